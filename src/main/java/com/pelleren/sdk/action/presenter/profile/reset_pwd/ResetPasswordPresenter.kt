/*
 * Declares the reset-password call; the app id defaults to shared state read at each call, and the
 * module name defaults to null.
 */
package com.pelleren.sdk.action.presenter.profile.reset_pwd

import com.pelleren.sdk.service.BzbsInstance

interface ResetPasswordPresenter {
    fun callApiResetPassword(appId: String? = BzbsInstance.instance.appId,
                             moduleAppName: String? = null,
                             email: String,
                             refcode: String,
                             newPassword: String)
}
