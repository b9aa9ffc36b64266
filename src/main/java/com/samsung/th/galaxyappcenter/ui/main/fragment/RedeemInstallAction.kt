/*
 * Sends a redeem-install request for one market campaign when invoked with the Boolean result of
 * an account check. When permitted, it reads the device's first Google account and fills a
 * RedeemInstallParams with the encoded app id, campaign id, app name and account name, the wallet
 * card id and the session token. It posts the request through BzbsInstance, and
 * RedeemResponseCallback handles the reply. When not permitted, it only dismisses the fragment's
 * loading dialog.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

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

/**
 * Runs the redeem-install request with the device's Google account.
 */
internal class RedeemInstallAction(
    private val fragment: HomeFragment,
    private val marketDetail: MarketDetailModel
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        this.onAccountChecked(p1)
    }

    /**
     * When permitted is false, only the loading dialog is dismissed and no request is sent.
     */
    private fun onAccountChecked(permitted: Boolean) {
        if (permitted) {
            // Only the first account of type com.google is used; with no such account, firstOrNull
            // gives null.
            val googleAccount = AccountManager.get(fragment.mActivity)
                .getAccountsByType("com.google")
                .firstOrNull()
            // With no Google account, info2 is sent as an empty string instead of an encrypted
            // name.
            val accountName = googleAccount?.name
                ?.let { StringEncoder.encrypt(it) }
                ?: ""

            val install = BzbsInstance.redeemInstall()
            val params = RedeemInstallParams()
            val appId = BzbsInstance.instance.appId
            // A null appId stays null instead of being encrypted.
            params.appId = appId?.let { StringEncoder.encrypt(it) }
            params.rootUrl = AppConstants.REDEEM_URL
            // The campaign id goes through encryptEncode both here in the subUrl query and in the
            // campaignId field, while the other fields use plain encrypt.
            params.subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(marketDetail.id)
            params.campaignId = StringEncoder.encryptEncode(marketDetail.id)
            // The app name is wrapped in square brackets before encryption, so the plain text is
            // "[" + name + "]".
            params.info1 = StringEncoder.encrypt("[" + fragment.mActivity.getString(R.string.app_name) + "]")
            params.info2 = accountName
            params.walletCardId = CardStore.getCard().cardId.value()
            params.bzbsToken = token
            // Sent as a POST; the response callback dismisses the loading dialog on both success and
            // failure.
            params.isPost = true
            install.params(params)
                .callback(
                    fragment.mActivity,
                    RedeemResponseCallback(fragment, marketDetail),
                    RedeemModel::class.java
                )
        } else {
            fragment.progress.dismiss()
        }
    }
}
