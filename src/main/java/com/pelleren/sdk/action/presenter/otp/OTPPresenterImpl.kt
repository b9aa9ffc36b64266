/*
 * Turns each OTP call into an OtpParams object, hands it with the context to the client returned
 * by BzbsInstance.otp(), and routes the reply to the optional view. Both request paths report
 * through responseRequestOTP and confirmation through responseConfirmOTP, so the view cannot tell
 * a notification request from a mobile one by the callback alone. With no view, the calls still go
 * out but nothing hears the outcome. A reply counts as success only when a model was parsed.
 */
package com.pelleren.sdk.action.presenter.otp

import android.content.Context
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.OtpParams

class OTPPresenterImpl(private val context: Context, private val view: OTPView? = null) : OTPPresenter {

    override fun callApiRequestOTP(appId: String?,
                                               uuid: String,
                                               mobileNumber: String,
                                               channel: String?,
                                               bzbsToken: String?) {
        BzbsInstance.otp().params(OtpParams().apply {
            this.appId = appId
            this.uuid = uuid
            contactNumber = mobileNumber
            // Null channel and token are sent as empty strings here, while the other two methods
            // pass nulls through unchanged.
            this.channel = channel ?: ""
            this.bzbsToken = bzbsToken ?: ""
        }).callback(context, object : Response<OTPModel>() {

            // The base handler runs first, then the view gets success false with the raw response
            // and no model.
            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseRequestOTP(response = response)
            }

            // A successful reply without a parsed model is reported like a failure: a null model
            // yields responseRequestOTP(false, response, null).
            override fun onSuccessfully(response: BzbsResponse, model: OTPModel?) {
                model?.apply {
                    view?.responseRequestOTP(true, response, model)
                } ?: view?.responseRequestOTP(response = response)
            }
        }, OTPModel::class.java)
    }

    override fun callApiRequestOTPNoti(appId: String?,
                                                              bzbsToken: String?,
                                                              channel: String,
                                                              uuid: String,
                                                              deviceToken: String?) {
        BzbsInstance.otp().params(OtpParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.uuid = uuid
            // Flags the request as a notification send; unlike the mobile path, no contact number
            // is set.
            noti = true
            this.channel = channel
            this.deviceToken = deviceToken
        }).callback(context, object : Response<OTPModel>() {

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseRequestOTP(response = response)
            }

            override fun onSuccessfully(response: BzbsResponse, model: OTPModel?) {
                model?.apply {
                    view?.responseRequestOTP(true, response, model)
                } ?: view?.responseRequestOTP(response = response)
            }
        }, OTPModel::class.java)
    }

    override fun callApiConfirmOTP(appId: String?,
                                   bzbsToken: String?,
                                   uuid: String,
                                   mobileNumber: String,
                                   refcode: String,
                                   otp: String) {
        BzbsInstance.otp().params(OtpParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.uuid = uuid
            contactNumber = mobileNumber
            // The refcode is passed alongside the otp value; both are required, non-null strings.
            this.refcode = refcode
            this.otp = otp
        }).callback(context, object : Response<ConfirmOTPModel>() {

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseConfirmOTP(response = response)
            }

            override fun onSuccessfully(response: BzbsResponse, model: ConfirmOTPModel?) {
                model?.apply {
                    view?.responseConfirmOTP(true, response, model)
                } ?: view?.responseConfirmOTP(response = response)
            }

        }, ConfirmOTPModel::class.java)
    }


}
