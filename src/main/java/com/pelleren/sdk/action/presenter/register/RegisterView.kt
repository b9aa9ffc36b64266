/*
 * Receives registration results. Both callbacks have empty default bodies and default arguments,
 * so an implementer overrides only the one it needs.
 */
package com.pelleren.sdk.action.presenter.register

import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.register.RegisterModel
import com.pelleren.sdk.service.model.BzbsResponse

interface RegisterView {

     fun responseRegister(success: Boolean = false, response: BzbsResponse? = null, model: RegisterModel? = null){}

     fun responseVerifyRegister(success: Boolean = false, response: BzbsResponse? = null, model: OTPModel? = null){}

}
