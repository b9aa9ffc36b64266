/*
 * Contact number, UUID and channel default to empty strings, while OTP, device token and reference
 * code stay null until set.
 */
package com.pelleren.sdk.service.model

class OtpParams : BaseParams() {
    var noti: Boolean = false
    var contactNumber: String = ""
    var uuid: String = ""
    var otp: String? = null
    var deviceToken: String? = null
    var refcode: String? = null
    var channel: String = ""
}
