/*
 * Receives results from RedeemedPresenterImpl. Both callbacks have empty default bodies and
 * default arguments, so a view implements only what it needs. A call with no arguments means
 * failure with nothing attached.
 */
package com.pelleren.sdk.action.presenter.history

import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.service.model.BzbsResponse
import java.util.ArrayList

interface RedeemedView {

    fun responseHistoryPurchase(
        isSuccess: Boolean = false,
        response: BzbsResponse? = null,
        model: ArrayList<PurchaseModel>? = null
    ) {}

    fun responsePurchaseUsed(
        isSuccess: Boolean = false,
        response: BzbsResponse? = null,
        model: RedeemModel? = null,
        redeemType: ResponseRedeemType = ResponseRedeemType.ShowCode,
        purchaseModel: PurchaseModel? = null
    ) {}
}
