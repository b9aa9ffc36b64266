package com.samsung.th.galaxyappcenter.ui.main

import android.accounts.AccountManager
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.RedeemInstallParams
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.encrypt
import com.samsung.th.galaxyappcenter.helper.encryptEncode

internal class RedeemAfterAccountCheck(
        private val activity: MainActivity,
        private val model: MarketDetailModel
) : (Boolean) -> Unit {

    /**
     * With no account, no request is sent and only the loading dialog is closed. Otherwise a
     * redeem-install request is posted.
     */
    fun onAccountChecked(accountExists: Boolean) {
        if (accountExists) {
            val accountManager = AccountManager.get(activity.mActivity)
            val accounts = accountManager.getAccountsByType("com.google")
            // Only the first Google account is used, and any others are ignored.
            val firstAccount = accounts.firstOrNull()
            // encrypted name of the first Google account, empty when there is none
            val email = firstAccount?.name?.encrypt() ?: ""
            BzbsInstance.redeemInstall()
                .params(
                    RedeemInstallParams().apply {
                        // A null appId is passed on as null, not encrypted.
                        appId = BzbsInstance.getInstance().appId?.encrypt()
                        rootUrl = "https://rewards.example/"
                        // subUrl and campaignId carry the same encoded campaign id.
                        subUrl = "campaign/redeem?campaignId=" + model.id.encryptEncode()
                        campaignId = model.id.encryptEncode()
                        info1 = ("[" + activity.mActivity.getString(R.string.app_name) + "]").encrypt()
                        info2 = email
                        // Uses whichever card CardStore reports as current when the request is
                        // built.
                        walletCardId = CardStore.currentCard().cardId.value()
                        bzbsToken = token
                        post = true
                    }
                )
                .callback(
                    activity.mActivity,
                    RedeemResponseHandler(activity, model),
                    RedeemModel::class.java
                )
        } else {
            activity.loadingDialog.dismiss()
        }
    }

    override fun invoke(accountExists: Boolean) {
        onAccountChecked(accountExists)
    }

}
