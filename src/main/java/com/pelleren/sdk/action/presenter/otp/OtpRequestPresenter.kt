// A thin wrapper over OTPPresenter for the wallet screens: request an OTP for a number, then confirm it.
package com.pelleren.sdk.action.presenter.otp

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

/**
 * uuid defaults to the device's id when left null. Defaults are read again on each call.
 */
interface OtpRequestPresenter {
    fun requestOtp(mobileNumber: String,
                   uuid: String? = null,
                   channel: String? = "",
                   appId: String? = BzbsInstance.instance.appId,
                   bzbsToken: String? = token)

    fun confirmOtp(appId: String? = BzbsInstance.instance.appId,
                   bzbsToken: String? = token,
                   contactNumber: String,
                   otp: String,
                   refCode: String,
                   uuid: String? = null)
}
