// Results of the OTP wrapper: the request comes back as OTPView.responseRequestOTP, the confirm as onConfirmOtpResult.
package com.pelleren.sdk.action.presenter.otp

import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.service.model.BzbsResponse

/**
 * Every method has an empty body, so a screen overrides only what it uses.
 */
interface OtpRequestListener : OTPView {
    /** The confirm's result; model is null when it failed. */
    fun onConfirmOtpResult(success: Boolean, response: BzbsResponse?, model: ConfirmOTPModel?) {
    }

    /** Sent after onConfirmOtpResult, once the confirm is over, with the same values. */
    fun onConfirmOtpCompleted(success: Boolean, response: BzbsResponse?, model: ConfirmOTPModel?) {
    }
}
