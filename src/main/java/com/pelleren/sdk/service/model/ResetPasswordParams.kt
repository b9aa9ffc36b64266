/*
 * Password-reset inputs; only moduleAppName is nullable, and the rest start empty.
 */
package com.pelleren.sdk.service.model

class ResetPasswordParams : BaseParams() {
    var email: String = ""
    var refCode: String = ""
    var newPwd: String = ""
    var moduleAppName: String? = null
}
