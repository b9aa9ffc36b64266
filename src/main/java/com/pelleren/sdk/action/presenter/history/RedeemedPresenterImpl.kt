/*
 * Carries out RedeemedPresenter's calls. Each method fills a params object from its arguments,
 * passes it to the matching BzbsInstance request builder, and routes the callback to the optional
 * view. The methods return at once, and results arrive only through RedeemedView callbacks, so a
 * null view silently drops them. Verify and use both report through responsePurchaseUsed.
 */
package com.pelleren.sdk.action.presenter.history

import android.content.Context
import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.HistoryParams
import com.pelleren.sdk.service.model.PurchaseVerifyParams
import com.pelleren.sdk.service.model.RedeemParams
import java.util.ArrayList

/**
 * context is handed to every request callback. view may be null, which lets the presenter fire
 * calls with no receiver.
 */
class RedeemedPresenterImpl(
    private val context: Context,
    private val view: RedeemedView? = null
) : RedeemedPresenter {

    override fun callApiHistoryList(appId: String?, bzbsToken: String?, config: String, skip: Int?, subUrl: String?, top: Int?, startDate: String?, endDate: String?, rootUrl: String?) {
        BzbsInstance.history()
            .params(
                HistoryParams()
                    .apply {
                        this.appId = appId
                        this.bzbsToken = bzbsToken
                        this.config = config
                        this.skip = skip
                        this.top = top
                        this.subUrl = subUrl
                        this.startDate = startDate
                        this.endDate = endDate
                        // A null rootUrl keeps BzbsInstance's base path.
                        this.rootUrl = rootUrl
                    }
            )
            .callback(context, object : Response<ArrayList<PurchaseModel>>() {
                override fun onSuccessfully(
                    response: BzbsResponse,
                    model: ArrayList<PurchaseModel>?
                ) {
                    // On success the view gets true plus the raw response; the list itself may
                    // still be null.
                    view?.responseHistoryPurchase(true, response, model)
                }

                override fun onFailure(response: BzbsResponse?) {
                    // A failure carries no response or list to the view, only false.
                    view?.responseHistoryPurchase(false)
                }
            }, PurchaseModel::class.java)
    }

    override fun callApiPurchaseVerify(appId: String?, bzbsToken: String?, purchaseId: String, isAuto: Boolean) {
        BzbsInstance.purchaseVerify()
            .params(
                PurchaseVerifyParams()
                    .apply {
                        this.appId = appId
                        this.bzbsToken = bzbsToken
                        // The purchase id is sent in the campaignId field.
                        this.campaignId = purchaseId
                        // With the default isAuto = false, the request is sent with verifyType
                        // "manual".
                        this.verifyType = if (isAuto) "auto" else "manual"
                    }
            )
            .callback(context, object : ResponseListener() {
                // A successful verify triggers no view callback.
                override fun onSuccessfully(response: BzbsResponse) {
                }

                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    // Verify failures arrive as responsePurchaseUsed(false, response) with
                    // purchaseModel null. Use failures also carry the purchaseModel, so the view
                    // can tell the two apart.
                    view?.responsePurchaseUsed(false, response)
                }
            })
    }

    override fun callApiPurchaseUsed(appId: String?, bzbsToken: String?, redeemKey: String, params: HttpParams?, redeemType: ResponseRedeemType, purchaseModel: PurchaseModel?) {
        BzbsInstance.redeem()
            .params(
                RedeemParams()
                    .apply {
                        this.appId = appId
                        this.bzbsToken = bzbsToken
                        // Every call through this method sets use to true.
                        this.use = true
                        this.redeemKey = redeemKey
                        this.params = params
                    }
            )
            .callback(context, object : Response<RedeemModel>() {
                override fun onSuccessfully(
                    response: BzbsResponse,
                    model: RedeemModel?
                ) {
                    // redeemType and purchaseModel are echoed from the caller unchanged, so the
                    // view knows how to present this particular redeem.
                    view?.responsePurchaseUsed(true, response, model, redeemType, purchaseModel)
                }

                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    // Named arguments leave isSuccess false and model null. redeemType falls back
                    // to ShowCode whatever the caller passed, while purchaseModel is still
                    // returned.
                    view?.responsePurchaseUsed(response = response, purchaseModel = purchaseModel)
                }
            }, RedeemModel::class.java)
    }
}
