// Moves the signed-in user's points to the account of a mobile number and ID card, after an OTP.
package com.pelleren.sdk.action.presenter.transfer

/**
 * The steps in order: checkStatus, startTransfer (sends the OTP), transferConfirmOtp; resendOtp
 * sends a new OTP for the same transfer.
 */
interface TransferStep1Presenter {
    fun checkStatus(mobileNo: String, idCard: String)

    /** destinationMobile is the number that receives the OTP. */
    fun startTransfer(mobileNumber: String, idCard: String, destinationMobile: String)

    fun transferConfirmOtp(mobile: String, id_card: String, refcode: String, otp: String, receive_otp_mobile: String)

    fun resendOtp(mobile: String, id_card: String, receive_otp_mobile: String)
}
