/*
 * Receives the result of the redeem request, and both paths dismiss the activity's progress. On
 * failure it shows a redeem install error with the encoded campaign id and an EmailIntentSender.
 * On success it refreshes the stored card and launches the extra app.
 */
package com.samsung.th.galaxyappcenter.ui.main

import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper

class RedeemResponseHandler internal constructor(
        private val activity: MainActivity,
        private val model: MarketDetailModel
) : Response<RedeemModel>() {
    /**
     * The superclass handler runs first, and then the progress is dismissed before the error
     * dialog opens.
     */
    override fun onFailure(response: BzbsResponse?) {
        super.onFailure(response)
        activity.progress.dismiss()
        ErrorDialogHelper.showRedeemInstallError(
            response,
            activity.baseActivity,
            StringEncoder.encryptEncode(model.id),
            EmailIntentSender(activity)
        )
    }

    /**
     * The RedeemModel parameter hides the constructor's model and is never read.
     */
    override fun onSuccessfully(response: BzbsResponse, model: RedeemModel?) {
        activity.progress.dismiss()
        CardStore.refreshCard()
        activity.launchExtraApp()
    }
}
