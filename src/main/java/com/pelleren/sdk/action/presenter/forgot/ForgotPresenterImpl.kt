/*
 * Sends a forgot-password request via the shared BzbsInstance builder and tells an optional view
 * the outcome as a success flag and response.
 */
package com.pelleren.sdk.action.presenter.forgot

import android.content.Context
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ForgotParams

class ForgotPresenterImpl(private val context: Context, private val view: ForgotView? = null): ForgotPresenter {
    override fun callApiForgotPassword(appId: String, params: ForgotParams) {
        // Overwrites any app ID already on params before the request is built.
        params.appId = appId

        BzbsInstance.forgotPwd().params(params).callback(context, object : ResponseListener() {
            override fun onSuccessfully(response: BzbsResponse) {
                view?.responseForgotPassword(true, response)
            }

            override fun onFailure(response: BzbsResponse?) {
                // Base handling runs first; the view then gets false and a possibly null response.
                super.onFailure(response)
                view?.responseForgotPassword(false, response)
            }
        })

    }

}
