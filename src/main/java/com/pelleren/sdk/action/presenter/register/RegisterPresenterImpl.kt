/*
 * Sends sign-up and verification requests through BzbsInstance.register() and passes each outcome
 * to an optional RegisterView. Each method copies its arguments into a fresh RegisterParams,
 * attaches a Response callback and names the class that the reply is parsed into: RegisterModel
 * for sign-up, OTPModel for verification. The view is told success only when a parsed model
 * exists. With no view given, the results are dropped.
 */
package com.pelleren.sdk.action.presenter.register

import android.content.Context
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.register.RegisterModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.RegisterParams

internal class RegisterPresenterImpl(private val context: Context, private val view: RegisterView? = null) : RegisterPresenter {

    override fun callApiRegister(
        appId: String?, contactNumber: String,
        username: String?, email: String?,
        password: String?, confirmPwd: String?,
        otp: String?, refCode: String?,
        termAndCondition: String?, dataPrivacy: String?,
        params: HttpParams?
    ) {
        // A null email is sent as an empty string, while the other optional fields pass through
        // unchanged, nulls included.
        BzbsInstance.register().params(RegisterParams().apply {
            this.appId = appId
            this.contact_number = contactNumber
            this.email = email ?: ""
            this.username = username
            this.password = password
            this.confirmPwd = confirmPwd
            this.params = params
            this.otp = otp
            this.refCode = refCode
            this.termAndCondition = termAndCondition
            this.dataPrivacy = dataPrivacy
        }).callback(context,object : Response<RegisterModel>(){
            override fun onSuccessfully(response: BzbsResponse, model: RegisterModel?) {
                // A successful HTTP reply that yields no parsed model is still reported to the
                // view as a failure.
                if (model != null)
                    view?.responseRegister(true, response, model)
                else
                    view?.responseRegister(false, response)
            }
            override fun onFailure(response: BzbsResponse?) {
                // The base handler runs before the view is told, and the response passed on here
                // may be null.
                super.onFailure(response)
                view?.responseRegister(false, response)
            }
        },RegisterModel::class.java)
    }

    override fun callVerifyRegister(appId: String?, contactNumber: String, email: String, params: HttpParams?) {
        // Uses the same register endpoint as sign-up but sends only the app, contact and email
        // fields, and parses the reply as an OTPModel.
        BzbsInstance.register().params(RegisterParams().apply {
            this.appId = appId
            this.contact_number = contactNumber
            this.email = email
            this.params = params
        }).callback(context,object : Response<OTPModel>(){
            override fun onSuccessfully(response: BzbsResponse, model: OTPModel?) {
                if (model != null)
                    view?.responseVerifyRegister(true,response,model)
                else
                    view?.responseVerifyRegister(false, response)
            }
            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseVerifyRegister(false,response)
            }
        },OTPModel::class.java)
    }
}
