/*
 * Sends a reset-password request built from an email, a reference code and a new password, and
 * reports the outcome to an optional view. The arguments are copied into a ResetPasswordParams for
 * the request from BzbsInstance.resetPwd(), and a ResponseListener bound to the context receives
 * the reply. This listener yields no parsed body, so the view gets only a flag and the raw
 * response.
 */
package com.pelleren.sdk.action.presenter.profile.reset_pwd

import android.content.Context
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ResetPasswordParams

class ResetPasswordPresenterImpl(private val context: Context,
                                 private val view: ResetPasswordView? = null) : ResetPasswordPresenter {

    override fun callApiResetPassword(appId: String?,
                                      moduleAppName: String?,
                                      email: String,
                                      refcode: String,
                                      newPassword: String) {
        BzbsInstance.resetPwd()
            .params(ResetPasswordParams().apply {
                this.appId = appId
                this.email = email
                this.refCode = refcode
                this.newPwd = newPassword
                // Unlike the change-password call, a null module name is passed on unchanged.
                this.moduleAppName = moduleAppName
            })
            .callback(context,
                object : ResponseListener() {
                    override fun onFailure(response: BzbsResponse?) {
                        super.onFailure(response)
                        view?.responseResetPassword(false, response)
                    }
                    override fun onSuccessfully(response: BzbsResponse) {
                        view?.responseResetPassword(true, response)
                    }
                })
    }
}
