/*
 * Sends a redeem request for one market detail after an account check has answered. When an
 * account is reported, it builds RedeemInstallParams from the first Google account, the app id,
 * model's id and the stored card. It sends them with BzbsInstance.redeemInstall as a POST, and
 * RedeemResponseHandler receives the result. When no account is reported, it only dismisses the
 * progress that the caller showed.
 */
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
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.AppConstants

internal class RedeemAfterAccountCheck(
        private val activity: MainActivity,
        private val model: MarketDetailModel
) : (Boolean) -> Unit {

    fun onAccountChecked(accountExists: Boolean) {
        if (accountExists) {
            val accountManager = AccountManager.get(activity.baseActivity)
            val accounts = accountManager.getAccountsByType("com.google")
            val firstAccount = accounts.firstOrNull()
            // encrypted name of the first Google account, empty when there is none
            val email = firstAccount?.name?.let { StringEncoder.encrypt(it) } ?: ""
            BzbsInstance.redeemInstall()
                .params(
                    RedeemInstallParams().apply {
                        // appId stays null when the instance has no app id. Otherwise the id is
                        // passed through StringEncoder.encrypt.
                        appId = BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) }
                        rootUrl = AppConstants.REDEEM_URL
                        // The same encryptEncode value of model.id is used in the sub URL's query
                        // string and as campaignId.
                        subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(model.id)
                        campaignId = StringEncoder.encryptEncode(model.id)
                        info1 = StringEncoder.encrypt("[" + activity.baseActivity.getString(R.string.app_name) + "]")
                        info2 = email
                        walletCardId = CardStore.getCard().cardId.value()
                        bzbsToken = token
                        isPost = true
                    }
                )
                .callback(
                    activity.baseActivity,
                    RedeemResponseHandler(activity, model),
                    RedeemModel::class.java
                )
        } else {
            // With no account, the progress is dismissed and no request or dialog follows.
            activity.progress.dismiss()
        }
    }

    override fun invoke(accountExists: Boolean) {
        onAccountChecked(accountExists)
    }

}
