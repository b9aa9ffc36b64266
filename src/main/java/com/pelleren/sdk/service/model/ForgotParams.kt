/*
 * Carries an email and an optional module app name.
 */
package com.pelleren.sdk.service.model

class ForgotParams : BaseParams() {
    var email: String = ""
    var moduleAppName: String? = null
}
