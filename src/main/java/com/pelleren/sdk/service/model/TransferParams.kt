// Parameters of a point-transfer step: the receiving account (mobile number and ID card), the number that gets the OTP, and the OTP.
package com.pelleren.sdk.service.model

class TransferParams : BaseParams() {
    /** "status", "otp" or "confirm". */
    var step: String = "status"
    var contactNumber: String = ""
    var idCard: String = ""
    var receiveOtpMobile: String? = null
    var refcode: String? = null
    var otp: String? = null
}
