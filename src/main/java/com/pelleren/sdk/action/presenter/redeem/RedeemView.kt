/*
 * Receives the redeem presenter's results: an alert for a failed pre-check, navigation to the
 * shipping address, the condition dialog or a web page, and the outcome of a redeem request.
 */
package com.pelleren.sdk.action.presenter.redeem

import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.service.model.BzbsResponse

interface RedeemView{
    fun alertNextRedeemDate(timeMillis: Long)
    fun alertConditionPass()
    fun alertRemainingDate()
    fun alertPointNotEnough()
    fun alertSoldOut()
    fun alertMaxPerPerson()
    fun openShippingAddress()
    fun openConditionDialog()
    fun openWebsite(url: String, model: MarketDetailModel, type: OpenWebType = OpenWebType.Type3)
    /**
     * Callers that omit success report a failure, because it defaults to false.
     */
    fun responseRedeem(success: Boolean = false, response: BzbsResponse? = null, model: RedeemModel? = null, type: ResponseRedeemType = ResponseRedeemType.ShowCode)
}
