// Deletes the account through the DeleteAccount service (DELETE profile/me) and reports to the view.
package com.pelleren.sdk.action.presenter.profile

import android.content.Context
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BaseParams
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.profile.DeleteAccount

/**
 * The server drops the account's tokens with it; clearing what the app stored is left to the
 * screen. With no view, the request still runs and its result is dropped.
 */
class DeleteAccountPresenterImpl(private val context: Context, private val view: DeleteAccountView? = null) : DeleteAccountPresenter {

    override fun deleteAccount(appId: String?, bzbsToken: String?) {
        DeleteAccount.instance().params(BaseParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
        }).callback(context, object : ResponseListener() {

            override fun onFailure(response: BzbsResponse?) {
                view?.responseDeleteAccount(false, response)
            }

            override fun onSuccessfully(response: BzbsResponse) {
                view?.responseDeleteAccount(true, response)
            }
        })
    }
}
