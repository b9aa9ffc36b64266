/*
 * Carries old and new passwords plus a module app name.
 */
package com.pelleren.sdk.service.model

class ChangePasswordParams : BaseParams() {
    var oldPwd: String = ""
    var newPwd: String = ""
    var moduleAppName: String = ""
}
