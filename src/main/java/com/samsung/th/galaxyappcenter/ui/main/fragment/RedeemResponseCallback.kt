/*
 * Receives the redeem-install reply that RedeemInstallAction requests. Both outcomes dismiss the
 * loading dialog first. On success, the stored card is refreshed and the extra Galaxy rewards
 * screen opens. On failure, a redeem error dialog shows with the encoded campaign id and an
 * EmailIntentLauncher as its send-email listener.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper

/**
 * Handles the redeem-install response.
 */
class RedeemResponseCallback internal constructor(
    private val fragment: HomeFragment,
    private val marketDetail: MarketDetailModel
) : Response<RedeemModel>() {

    override fun onSuccessfully(response: BzbsResponse, model: RedeemModel?) {
        fragment.progress.dismiss()
        CardStore.refreshCard()
        fragment.openExtraGalaxyRewards()
    }

    override fun onFailure(response: BzbsResponse?) {
        // The base Response failure handling runs before the dialog is dismissed and the error is
        // shown.
        super.onFailure(response)
        fragment.progress.dismiss()
        ErrorDialogHelper.showRedeemInstallError(
            response,
            fragment.mActivity, StringEncoder.encryptEncode(marketDetail.id),
            EmailIntentLauncher(fragment)
        )
    }
}
