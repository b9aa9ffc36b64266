// OTP wrapper: passes the calls to OTPPresenterImpl and its answers on to the listener.
package com.pelleren.sdk.action.presenter.otp

import android.content.Context
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.getUUID

/**
 * With no listener, the requests still run and their results are dropped.
 */
class OtpRequestPresenterImpl(private val context: Context, private val listener: OtpRequestListener? = null) : OtpRequestPresenter {

    /**
     * Built once with the presenter. Its OTPView turns each answer into listener calls, so results
     * reach the screen through this object rather than through a view given to OTPPresenterImpl.
     */
    private val otpPresenter: OTPPresenter = OTPPresenterImpl(context, object : OTPView {
        override fun responseRequestOTP(success: Boolean, response: BzbsResponse?, model: OTPModel?) {
            // The request result goes to the listener's own OTPView method unchanged.
            listener?.responseRequestOTP(success, response, model)
        }

        override fun responseConfirmOTP(success: Boolean, response: BzbsResponse?, model: ConfirmOTPModel?) {
            // Result is called before Completed for every confirm answer, success or failure, with
            // the same three values.
            listener?.onConfirmOtpResult(success, response, model)
            listener?.onConfirmOtpCompleted(success, response, model)
        }
    })

    override fun requestOtp(mobileNumber: String, uuid: String?, channel: String?, appId: String?, bzbsToken: String?) {
        // A null uuid is replaced by getUUID(context) here, at call time; the other values are
        // passed on as given, nulls included.
        otpPresenter.callApiRequestOTP(appId = appId,
                uuid = uuid ?: getUUID(context),
                mobileNumber = mobileNumber,
                channel = channel,
                bzbsToken = bzbsToken)
    }

    override fun confirmOtp(appId: String?, bzbsToken: String?, contactNumber: String, otp: String, refCode: String, uuid: String?) {
        otpPresenter.callApiConfirmOTP(appId = appId,
                bzbsToken = bzbsToken,
                uuid = uuid ?: getUUID(context),
                mobileNumber = contactNumber,
                refcode = refCode,
                otp = otp)
    }
}
