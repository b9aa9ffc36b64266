package com.samsung.th.galaxyappcenter.ui.main.fragment

import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import androidx.databinding.ViewDataBinding
import com.pelleren.sdk.action.model.login.LineLoginModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.RedeemInstallParams
import com.pelleren.sdk.utils.value
import com.linecorp.linesdk.LineIdToken
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.util.b_2
import com.samsung.th.galaxyappcenter.util.encrypt
import com.samsung.th.galaxyappcenter.helper.encryptEncode
import com.samsung.th.galaxyappcenter.util.getWalletCard
import com.samsung.th.galaxyappcenter.util.navigateToHome
import com.samsung.th.galaxyappcenter.util.refreshUser
import com.samsung.th.galaxyappcenter.util.OnSendEmailListener
import com.samsung.th.galaxyappcenter.util.showRedeemError

class GetCoinFragment : CustomBaseFragmentBinding<ViewDataBinding>() {

    // Redeems the item once the account permission answer arrives.
    private fun redeemCallback(item: MarketDetailModel): (Boolean) -> Unit = { allow ->
        if (allow) {
            // Only the first "com.google" account is used. With none, the account name falls back
            // to an empty string.
            val accountsByType = AccountManager.get(mActivity)
                .getAccountsByType("com.google")
            val accountName = accountsByType.firstOrNull()?.name?.encrypt() ?: ""
            BzbsInstance.redeemInstall()
                .params(RedeemInstallParams().apply {
                    appId = BzbsInstance.getInstance().appId?.encrypt()
                    rootUrl = "https://rewards-module.example/"
                    // The same encoded campaign id goes into the URL query and into its own field.
                    subUrl = "campaign/redeem?campaignId=" + item.id.encryptEncode()
                    campaignId = item.id.encryptEncode()
                    info1 = ("[" + mActivity.getString(R.string.app_name) + "]").encrypt()
                    info2 = accountName
                    walletCardId = getWalletCard().cardId.value()
                    bzbsToken = getToken()
                    isPost = true
                })
                .callback(
                    mActivity,
                    object : Response<RedeemModel>() {
                        override fun onFailure(response: BzbsResponse?) {
                            super.onFailure(response)
                            getProgress().dismiss()
                            // Progress is dismissed before the error is shown. The send-email
                            // action opens a SENDTO intent with the given address parsed as a URI.
                            showRedeemError(
                                response,
                                mActivity,
                                item.id.encryptEncode(),
                                object : OnSendEmailListener {
                                    override fun onSendEmail(to: String) {
                                        val sendIntent = Intent(Intent.ACTION_SENDTO)
                                        sendIntent.data = Uri.parse(to)
                                        startActivity(sendIntent)
                                    }
                                }
                            )
                        }

                        override fun onSuccessfully(
                            response: BzbsResponse,
                            model: RedeemModel?,
                        ) {
                            getProgress().dismiss()
                            // User data is refreshed before the extra intent is launched.
                            refreshUser()
                            launchExtraIntentOf()
                        }
                    },
                    RedeemModel::class.java
                )
        } else {
            // When permission is denied, progress is dismissed and nothing is redeemed.
            getProgress().dismiss()
        }
    }

    /**
     * Progress stays shown while the connect call runs.
     */
    private val onConnectSuccess: (b_2) -> Unit = {
        getProgress().show()
        connectPresenter.callApiConnect()
    }

    /**
     * Uses the generic error text when the exception has no message.
     */
    private val onConnectError: (Exception) -> Unit = {
        val dialog = AlertDialogBuilder(mActivity)
        val title = getString(R.string.app_name)
        val message = it.message ?: getString(R.string.text_error)
        dialog.build(title, message, positiveText = getString(R.string.action_ok)).show()
    }

    /**
     * If there is no LINE id token, idToken is passed as null.
     */
    private val onLineLoginSuccess: (LineLoginModel, LineIdToken?) -> Unit = { lineLoginModel, lineIdToken ->
        getProgress().show()
        lineConnectPresenter.callApiLineConnect(bzbsToken = getToken(), idToken = lineIdToken?.f())
    }

    /**
     * Progress is dismissed first, since the login path shows it. A null exception gives the
     * generic error text.
     */
    private val onLineLoginError: (Exception?) -> Unit = { e ->
        getProgress().dismiss()
        val dialog = AlertDialogBuilder(mActivity)
        val title = getString(R.string.app_name)
        val message = e?.message ?: getString(R.string.text_error)
        dialog.build(title, message, positiveText = getString(R.string.action_ok)).show()
    }

    private val openHome: () -> Unit = {
        mActivity.navigateToHome()
    }
}
