/*
 * Declares the OTP operations a screen can start: sending a code to a mobile number, sending one
 * as a notification to a device, and confirming a received code with its reference code.
 */
package com.pelleren.sdk.action.presenter.otp

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface OTPPresenter {

    /**
     * Unlike the other two methods, bzbsToken here defaults to an empty string rather than the
     * stored token.
     */
    fun callApiRequestOTP(appId: String? =BzbsInstance.instance.appId,
                          uuid: String,
                          mobileNumber: String,
                          channel: String? ="",
                          bzbsToken: String? ="")

    fun callApiRequestOTPNoti(appId: String? =BzbsInstance.instance.appId,
                                      bzbsToken: String? = token,
                                      channel: String = "redeem",
                                      uuid: String,
                                      deviceToken: String? = null)


    fun callApiConfirmOTP(appId: String? =BzbsInstance.instance.appId,
                          bzbsToken: String?=token,
                          uuid: String,
                          mobileNumber: String,
                          refcode: String,
                          otp: String)
}
