/*
 * Receives the reset-password outcome as a success flag, the raw response and an optional profile
 * model.
 */
package com.pelleren.sdk.action.presenter.profile.reset_pwd

import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.service.model.BzbsResponse

interface ResetPasswordView {
    fun responseResetPassword(isSuccess: Boolean = false,
                              response: BzbsResponse? = null,
                              model: ProfileModel? = null)
}
