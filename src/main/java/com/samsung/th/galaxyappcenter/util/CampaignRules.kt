// The campaign rules the redeem flows share: caption markers, expiry, the max-redeem suggestion and wallet-card availability.
package com.samsung.th.galaxyappcenter.util

import android.app.Activity
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.pref.wToken
import com.pelleren.sdk.service.model.MarketDetailParams
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.RewardsApplication
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder

/**
 * Markers a campaign's Caption carries, matched without regard to case. A web-wallet caption also
 * holds the wallet marker, which is why the wallet requirement skips web-wallet campaigns.
 */
private const val CAPTION_WALLET = "wallet"
private const val CAPTION_WEB_WALLET = "web wallet"
private const val CAPTION_DOUBLE_REDEEM = "double redeem"

private fun String?.hasMarker(marker: String): Boolean = this?.contains(marker, ignoreCase = true) == true

/** The campaign needs the user's wallet card (its id goes into the redeem). */
fun isWalletCaption(caption: String?): Boolean = caption.hasMarker(CAPTION_WALLET)

/**
 * The campaign acts on the wallet card through the web: the card is refreshed after it, it opens
 * the detail screen when displayed as "web", and it needs an available card on the detail screen.
 */
fun isWebWalletCaption(caption: String?): Boolean = caption.hasMarker(CAPTION_WEB_WALLET)

/** A type 8 campaign redeemed a second time as type 0, with no result dialog for either redeem. */
fun isDoubleRedeemCaption(caption: String?): Boolean = caption.hasMarker(CAPTION_DOUBLE_REDEEM)

/** No whole second is left between the server's current date and the expire date (as the SDK's redeem check). */
fun isDateExpired(currentDate: Long, expireDate: Long): Boolean = expireDate - currentDate < 1

/** The user has redeemed the campaign as often as RedeemMostPerPerson allows (0 means no limit). */
fun isMaxRedeemReached(campaign: MarketDetailModel): Boolean =
    campaign.redeemMostPerPerson > 0 && campaign.redeemCount >= campaign.redeemMostPerPerson

/** Offers to continue in the Galaxy Rewards app once the campaign's redeem limit is reached. */
fun showGalaxyRewardsSuggestion(activity: Activity, onContinue: () -> Unit) {
    AlertDialogBuilder(activity).setDialogContent(
        activity.getString(R.string.app_name),
        activity.getString(R.string.redeem_alert_error_suggest_max_redeem),
        activity.getString(R.string.action_close),
        activity.getString(R.string.redeem_alert_error_continue),
        onPositiveClick = onContinue
    ).show()
}

/** Without a wallet session token no wallet card can be loaded or paid into. */
fun isCardUnavailable(): Boolean = wToken.isEmpty()

/** Tells the user that a web-wallet campaign cannot go on while the wallet card is unavailable. */
fun Activity.showCardUnavailable() {
    AlertDialogBuilder(this).setDialogContent(
        getString(R.string.app_name),
        getString(R.string.campaign_alert_card_unavailable),
        getString(R.string.action_close)
    ).show()
}

/**
 * A privilege campaign is sold through the cart for points and a price, and has its own detail
 * screen (PrivilegeDetailFragment). The app's list of those campaign ids is given by a setting
 * ("rewards.privilege.campaigns", ids separated by commas); without it no campaign is a privilege one.
 */
fun isPrivilegeCampaign(id: String): Boolean =
    id.isNotEmpty() && RewardsApplication.setting("rewards.privilege.campaigns", "")
        .split(',').any { it.trim() == id }

/**
 * What a campaign detail is asked with: the app's language and, when the user has a wallet card,
 * that card (the answer then holds the card's own redeem limits and next redeem date). The answer
 * comes from the network only, never from the cache, so each load reaches the screen once.
 */
fun campaignDetailParams(): MarketDetailParams = MarketDetailParams().apply {
    locale = AppConstants.language
    walletCard = CardStore.getCard().cardId?.takeIf { it.isNotEmpty() }
}
