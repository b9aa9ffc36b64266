/*
 * Declares the logout call; the app id and token default to shared values that are read at each
 * call.
 */
package com.pelleren.sdk.action.presenter.logout

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface LogoutPresenter {
    fun callApiLogout(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token, macAddress: String)
}
