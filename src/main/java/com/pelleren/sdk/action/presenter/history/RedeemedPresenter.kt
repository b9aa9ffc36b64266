/*
 * Declares three network calls for a redeemed-purchase history screen: list the history, verify a
 * purchase, and mark a purchase as used. The appId and bzbsToken defaults are read at each call,
 * so omitting them uses the current BzbsInstance appId and stored token. Implementations inherit
 * these defaults.
 */
package com.pelleren.sdk.action.presenter.history

import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams

interface RedeemedPresenter {

    fun callApiHistoryList(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        config: String,
        skip: Int? = null,
        subUrl: String? = null,
        top: Int? = null,
        startDate: String? = null,
        endDate: String? = null,
        rootUrl: String? = null
    )

    fun callApiPurchaseVerify(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        purchaseId: String,
        isAuto: Boolean = false
    )

    /**
     * The implementation does not send redeemType or purchaseModel to the server; it hands them
     * back to the view with a successful result.
     */
    fun callApiPurchaseUsed(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        redeemKey: String,
        params: HttpParams? = null,
        redeemType: ResponseRedeemType = ResponseRedeemType.ShowCode,
        purchaseModel: PurchaseModel? = null
    )
}
