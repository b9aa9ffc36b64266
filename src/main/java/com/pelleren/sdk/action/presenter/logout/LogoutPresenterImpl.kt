/*
 * Sends a logout request. The MAC address and token are packed into LogoutParams, and that object
 * is handed to the logout requester, whose callback gets only the context.
 */
package com.pelleren.sdk.action.presenter.logout

import android.content.Context
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.LogoutParams

class LogoutPresenterImpl(private val context: Context) : LogoutPresenter {

    override fun callApiLogout(appId: String?, bzbsToken: String?, macAddress: String) {
        val requester = BzbsInstance.logout()
        val params = LogoutParams().apply {
            this.macAddress = macAddress; this.bzbsToken = bzbsToken
        }
        requester.params(params).callback(context)
    }
}
