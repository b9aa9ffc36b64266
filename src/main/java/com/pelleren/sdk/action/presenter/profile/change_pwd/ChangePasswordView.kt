/*
 * Receives the change-password outcome; in calls from ChangePasswordPresenterImpl, the model is
 * non-null only when isSuccess is true.
 */
package com.pelleren.sdk.action.presenter.profile.change_pwd

import com.pelleren.sdk.action.model.SuccessModel
import com.pelleren.sdk.service.model.BzbsResponse

interface ChangePasswordView {
    fun responseChangePassword(isSuccess: Boolean = false, response: BzbsResponse? = null, model: SuccessModel? = null)
}
