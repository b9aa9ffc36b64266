/*
 * Decides which redeem step or blocking reason applies to a campaign, using the points and token
 * stored in CorePreference plus the campaign's counts, dates and flags. Checks run in a fixed
 * order and the first match wins, so only a campaign passing every check reaches shipping or
 * confirm.
 */
package com.pelleren.sdk.domain.usecase

import com.pelleren.sdk.action.model.market_place.DeliveryJsonModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.domain.model.RedeemCondition
import com.pelleren.sdk.domain.model.RedeemCondition.*
import com.pelleren.sdk.pref.CorePreference
import com.pelleren.sdk.utils.value
import java.util.Date

class CheckRedeemConditionUseCase(private val corePreference: CorePreference) {

    fun execute(
        campaign: MarketDetailModel,
        extra: String? = null,
        currentDate: Date
    ): RedeemCondition {
        // Missing stored points count as zero, so any positive per-unit price then fails the
        // points check.
        val point = corePreference.pointsModel()?.points
        val pointNow = point ?: 0L
        return when {
            !campaign.isConditionPass -> {
                // The server's alert id picks the reason, and unlisted ids fall back to the
                // generic failure.
                when (campaign.conditionAlertId) {
                    "1" -> SOLD_OUT
                    "2" -> MAX_PER_PERSON
                    "3" -> NEXT_REDEEM
                    "1301", "1302" -> POINT_NOT_ENOUGH
                    else -> CONDITION_NOT_PASS
                }
            }
            // This uses the campaign's own current date, not the passed one, and any gap under 1,
            // negatives included, counts as expired.
            campaign.expireDate - campaign.currentDate < 1 -> REMAINING_DATE
            // The timestamp is moved back 25200 seconds before it becomes milliseconds, and the
            // user must wait while currentDate is not after that moment.
            campaign.nextRedeemDate.let {
                it != null && it.toLong() > 0 && !currentDate.after(
                    Date((it.toLong() - 25200) * 1000)
                )
            } -> NEXT_REDEEM
            // Unlike the check above, zero or negative values are not skipped here.
            campaign.nextRedeemDatePerCard.let {
                it != null && !currentDate.after(
                    Date((it.toLong() - 25200) * 1000)
                )
            } -> NEXT_REDEEM
            campaign.redeemMostPerPerson > 0 && campaign.redeemCount >= campaign.redeemMostPerPerson -> MAX_PER_PERSON
            campaign.redeemMostPerPerson > 0 && campaign.redeemCount >= campaign.redeemMostPerCard && extra != null && corePreference.token().value().isNotEmpty() -> MAX_PER_PERSON
            campaign.pointType.value("use") == "use" && campaign.pointPerUnit > 0 && pointNow < campaign.pointPerUnit -> POINT_NOT_ENOUGH
            campaign.itemCountSold >= campaign.quantity -> SOLD_OUT
            // without a parsed delivery list, shipping depends only on the delivery flag and type
            campaign.type != "3" && (campaign.deliveryJson?.let {
                DeliveryJsonModel.parseList(it)
            }?.map {
                it.id != 4
            }?.any { it } ?: true) && (campaign.isDelivered && (campaign.type == "0" || campaign.type == "1" || campaign.type == "2" || campaign.type == "8")) -> SHOW_SHIPPING
            else -> SHOW_CONFIRM
        }

    }

}
