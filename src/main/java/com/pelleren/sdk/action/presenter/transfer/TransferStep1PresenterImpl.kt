// Point-transfer presenter: the steps through the Transfer service, reported to the view.
package com.pelleren.sdk.action.presenter.transfer

import android.content.Context
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.TransferParams
import com.pelleren.sdk.service.service.transfer.Transfer
import com.samsung.th.galaxyappcenter.model.TransferStatusModel

/**
 * Every step is sent with the current app id and the stored token: the points move from that
 * user. With no view, the requests still run and their results are dropped.
 */
class TransferStep1PresenterImpl(private val context: Context, private val view: TransferStep1View? = null) : TransferStep1Presenter {

    /**
     * Sends step "status". On success the view gets onRequestSuccess with the result; on failure
     * it gets onRequestFailure with a null result. onStatusResult follows in both cases, with the
     * same success flag.
     */
    override fun checkStatus(mobileNo: String, idCard: String) {
        send(params("status", mobileNo, idCard)) { success, response, result ->
            if (success) view?.onRequestSuccess(true, response, result) else view?.onRequestFailure(false, response, null)
            view?.onStatusResult(success, response, result)
        }
    }

    /**
     * Sends step "otp", with destinationMobile as the number that receives the code. onRequestSent
     * comes only on success, and onUpdateResponse always follows it.
     */
    override fun startTransfer(mobileNumber: String, idCard: String, destinationMobile: String) {
        send(params("otp", mobileNumber, idCard).apply { receiveOtpMobile = destinationMobile }) { success, response, result ->
            if (success) view?.onRequestSent(true, response, result)
            view?.onUpdateResponse(success, response, result)
        }
    }

    /**
     * Sends step "confirm" with the refcode and the code the user typed. onConfirmOtpResponse
     * always comes first, and onOtpError follows it only on failure.
     */
    override fun transferConfirmOtp(mobile: String, id_card: String, refcode: String, otp: String, receive_otp_mobile: String) {
        send(params("confirm", mobile, id_card).apply {
            receiveOtpMobile = receive_otp_mobile
            this.refcode = refcode
            this.otp = otp
        }) { success, response, result ->
            view?.onConfirmOtpResponse(success, response, result)
            if (!success) view?.onOtpError(false, response, null)
        }
    }

    override fun resendOtp(mobile: String, id_card: String, receive_otp_mobile: String) {
        // Builds the request exactly as startTransfer does; only the view callbacks differ.
        send(params("otp", mobile, id_card).apply { receiveOtpMobile = receive_otp_mobile }) { success, response, result ->
            view?.onResendOtpResponse(success, response, result)
            if (!success) view?.onOtpError(false, response, null)
        }
    }

    /**
     * Fields shared by every step. The app id and token are read each time params are built, so
     * each step uses the values current at its own call, not those of the first step.
     */
    private fun params(step: String, mobile: String, idCard: String) = TransferParams().apply {
        this.step = step
        contactNumber = mobile
        this.idCard = idCard
        appId = BzbsInstance.instance.appId
        bzbsToken = token
    }

    /**
     * Turns the two Response callbacks into one result: false with a null model on failure, or
     * true with the parsed model (which may be null) on success.
     */
    private fun send(params: TransferParams, result: (Boolean, BzbsResponse?, TransferStatusModel?) -> Unit) {
        Transfer.instance().params(params).callback(context, object : Response<TransferStatusModel>() {

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                result(false, response, null)
            }

            override fun onSuccessfully(response: BzbsResponse, model: TransferStatusModel?) {
                result(true, response, model)
            }
        }, TransferStatusModel::class.java)
    }
}
