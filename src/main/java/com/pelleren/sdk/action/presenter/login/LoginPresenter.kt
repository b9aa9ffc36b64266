/*
 * Declares the sign-in operations a presenter offers: device, Facebook, Google, username and
 * password, and LINE, plus unlinking Facebook. Most login methods share five leading identity
 * arguments (prefix, appId, uuid, macAddress, deviceToken) and end with optional HttpParams and a
 * useVersion flag that defaults to true. Paired overloads differ by an extra params object whose
 * optional fields the implementation copies. Every method returns Unit, so results must reach the
 * caller through some other channel.
 */
package com.pelleren.sdk.action.presenter.login

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.model.LoginDeviceParams
import com.pelleren.sdk.service.model.LoginFbParams
import com.pelleren.sdk.service.model.LoginGoogleParams
import com.pelleren.sdk.service.model.LoginUserParams

interface LoginPresenter {

    /**
     * Takes only the shared fields; the overload below adds a LoginDeviceParams that carries
     * optional extras such as locale and contactNumber.
     */
    fun callApiDevice(prefix: String, appId: String, uuid: String, macAddress: String, deviceToken: String, httpParams: HttpParams? = null, useVersion : Boolean = true)
    fun callApiDevice(prefix: String,
                      appId: String,
                      uuid: String,
                      macAddress: String,
                      deviceToken: String,
                      params: LoginDeviceParams? = null,
                      httpParams: HttpParams? = null,
                      useVersion : Boolean = true)

    fun callApiFacebook(prefix: String, appId: String, uuid: String, macAddress: String, deviceToken: String, fbToken: String, httpParams: HttpParams? = null, useVersion : Boolean = true)
    fun callApiFacebook(prefix: String,
                        appId: String,
                        uuid: String,
                        macAddress: String,
                        deviceToken: String,
                        fbToken: String,
                        params: LoginFbParams? = null,
                        httpParams: HttpParams? = null,
                        useVersion : Boolean = true)

    fun callApiGoogle(prefix: String,
                      appId: String,
                      uuid: String,
                      macAddress: String,
                      deviceToken: String,
                      ggToken: String,
                      params: LoginGoogleParams? = null,
                      httpParams: HttpParams? = null,
                      useVersion : Boolean = true)

    fun callApiUsername(prefix: String,
                        appId: String,
                        uuid: String,
                        macAddress: String,
                        deviceToken: String,
                        username: String,
                        password: String,
                        httpParams: HttpParams? = null,
                        useVersion : Boolean = true)

    /**
     * Here params sits between username and password, so a positional call must pass params before
     * password, or name password.
     */
    fun callApiUsername(prefix: String,
                        appId: String,
                        uuid: String,
                        macAddress: String,
                        deviceToken: String, username: String, params: LoginUserParams? = null, password: String, httpParams: HttpParams? = null, useVersion: Boolean = true)

    /**
     * Default expressions are evaluated on each call, so omitted arguments pick up the current
     * instance appId and saved token; overrides inherit these defaults.
     */
    fun callRemoveFacebook(url: String, appId : String? = BzbsInstance.instance.appId, accessToken : String? = token)

    /**
     * Unlike the other logins it takes no device identifiers, and both LINE tokens are optional.
     */
    fun callApiLineLogin(prefix: String, appId: String, lineAccessToken : String? = null, idToken : String? = null, useVersion: Boolean = true)


}
