/*
 * Registration inputs; email and contact_number are non-null and start empty, and every other
 * field starts null, including the extra HttpParams.
 */
package com.pelleren.sdk.service.model

import com.pelleren.sdk.service.http.HttpParams

class RegisterParams : BaseParams() {
    var username: String? = null
    var email: String = ""
    var password: String? = null
    var confirmPwd: String? = null
    var dataPrivacy: String? = null
    var termAndCondition: String? = null
    var params: HttpParams? = null
    var otp: String? = null
    var contact_number: String = ""
    var refCode: String? = null
}
