/*
 * Sends a change-password request and reports the outcome to an optional view. The arguments are
 * copied into a ChangePasswordParams for the request from BzbsInstance.changePwd(), and a Response
 * callback bound to the context receives the reply. Each outcome ends in one view call with a
 * success flag, the response and any model; with no view the result is dropped.
 */
package com.pelleren.sdk.action.presenter.profile.change_pwd

import android.content.Context
import com.pelleren.sdk.action.model.SuccessModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ChangePasswordParams

class ChangePasswordPresenterImpl(private val context: Context,
                                  private val view: ChangePasswordView? = null) : ChangePasswordPresenter {

    override fun callApiChangePassword(appId: String?,
                                       bzbsToken: String?,
                                       oldPwd: String,
                                       newPwd: String,
                                       moduleAppName: String?) {
        BzbsInstance.changePwd()
            .params(ChangePasswordParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
                this.oldPwd = oldPwd
                this.newPwd = newPwd
                // A null moduleAppName throws here before the request is sent; the interface
                // default is an empty string.
                this.moduleAppName = moduleAppName!!
            })
            .callback(context,
                object : Response<SuccessModel>() {
                    override fun onFailure(response: BzbsResponse?) {
                        super.onFailure(response)
                        view?.responseChangePassword(false, response, null)
                    }
                    override fun onSuccessfully(response: BzbsResponse, model: SuccessModel?) {
                        // A reply that parses to no model is still reported with isSuccess false,
                        // as (false, response, null).
                        if (model == null) view?.responseChangePassword(false, response, null)
                        else view?.responseChangePassword(true, response, model)
                    }
                }, SuccessModel::class.java)
    }
}
