/*
 * Receives OTP results; both methods have empty default bodies, so an implementer may override
 * only the one it needs.
 */
package com.pelleren.sdk.action.presenter.otp

import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.service.model.BzbsResponse

interface OTPView {
    fun responseRequestOTP(success: Boolean = false, response: BzbsResponse? = null, model: OTPModel? = null){
    }
    fun responseConfirmOTP(success: Boolean = false, response: BzbsResponse? = null, model: ConfirmOTPModel? = null){
    }
}
