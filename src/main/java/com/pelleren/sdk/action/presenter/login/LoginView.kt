/*
 * Callbacks through which the presenter delivers results to a login screen; only responseLogin
 * must be implemented, and its type argument tells which login kind answered.
 */
package com.pelleren.sdk.action.presenter.login

import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.login.LoginType

interface LoginView {

    // Optional callback; does nothing unless overridden
    fun responseRemoveFacebook(success: Boolean=false, response : BzbsResponse? = null) {}

    fun responseLogin(success: Boolean = false, response: BzbsResponse? = null, model: LoginModel? = null, type: LoginType?)


}
