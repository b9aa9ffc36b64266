/*
 * Declares the change-password call; unless the caller passes them, the app id and token are read
 * from shared state at each call.
 */
package com.pelleren.sdk.action.presenter.profile.change_pwd

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface ChangePasswordPresenter {
    fun callApiChangePassword(appId: String? = BzbsInstance.instance.appId,
                              bzbsToken: String? = token,
                              oldPwd: String,
                              newPwd: String,
                              moduleAppName: String? = "")
}
