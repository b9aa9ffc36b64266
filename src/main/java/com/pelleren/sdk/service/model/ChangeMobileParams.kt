/*
 * Carries an OTP, a reference code and a new contact number, with an optional ID card.
 */
package com.pelleren.sdk.service.model

class ChangeMobileParams : BaseParams() {
    var otp: String = ""
    var refcode: String = ""
    var newContactNumber: String = ""
    var idCard: String? = null
}
