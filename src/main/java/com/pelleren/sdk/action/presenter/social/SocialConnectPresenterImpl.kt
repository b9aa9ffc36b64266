// Social connect presenter: sends the connect or unlink through the SocialConnect service and reports to the view.
package com.pelleren.sdk.action.presenter.social

import android.content.Context
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.pref.save
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.SocialConnectParams
import com.pelleren.sdk.service.service.social.SocialConnect

/**
 * After a successful connect or unlink, the stored login's account is replaced by the one the
 * server returns, so screens that read getLogin() see the linked ids at once. With no view, the
 * requests still run and their results are dropped.
 */
class SocialConnectPresenterImpl(private val context: Context, private val view: SocialConnectView? = null) : SocialConnectPresenter {

    override fun callApiConnectFacebook(accessToken: String, appId: String?, bzbsToken: String?) {
        send(SocialConnectParams().apply {
            provider = "facebook"
            this.accessToken = accessToken
            this.appId = appId
            this.bzbsToken = bzbsToken
        }) { success, response, model -> view?.responseConnectFacebook(success, response, model) }
    }

    override fun callApiConnectLine(bzbsToken: String?, idToken: String?, appId: String?) {
        send(SocialConnectParams().apply {
            provider = "line"
            this.idToken = idToken
            this.appId = appId
            this.bzbsToken = bzbsToken
        }) { success, response, model -> view?.responseConnectLine(success, response, model) }
    }

    override fun callApiUnlink(isFacebook: Boolean, isLine: Boolean, appId: String?, bzbsToken: String?) {
        val providers = listOfNotNull("facebook".takeIf { isFacebook }, "line".takeIf { isLine })
        unlink(providers, appId, bzbsToken)
    }

    /**
     * Unlinks one provider after the other; the view hears once, after the last one or the first
     * failure.
     */
    private fun unlink(providers: List<String>, appId: String?, bzbsToken: String?) {
        val provider = providers.firstOrNull() ?: return
        send(SocialConnectParams().apply {
            this.provider = provider
            unlink = true
            this.appId = appId
            this.bzbsToken = bzbsToken
        }) { success, response, model ->
            if (success && providers.size > 1) {
                unlink(providers.drop(1), appId, bzbsToken)
            } else {
                view?.responseUnlinkAccount(success, response, model?.account)
            }
        }
    }

    private fun send(params: SocialConnectParams, result: (Boolean, BzbsResponse?, LoginModel?) -> Unit) {
        SocialConnect.instance().params(params).callback(context, object : Response<LoginModel>() {

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                result(false, response, null)
            }

            override fun onSuccessfully(response: BzbsResponse, model: LoginModel?) {
                model?.account?.let { account ->
                    getLogin()?.let { login ->
                        login.account = account
                        save(login)
                    }
                }
                result(true, response, model)
            }
        }, LoginModel::class.java)
    }
}
