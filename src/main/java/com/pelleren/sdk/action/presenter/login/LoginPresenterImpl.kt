/*
 * Turns each login request into a freshly built params object, records the login kind in
 * loginType, and hands the object to the matching BzbsInstance login service with one shared
 * Response listener. On success that listener stores the returned model, its token, e-wallet token
 * and version through the pref extensions, then passes the result and the recorded kind to the
 * view; on failure it only notifies the view. Both paths clear loginType after notifying, so the
 * field holds the kind of the latest call until an answer arrives. Unlinking Facebook bypasses
 * this flow with a direct DELETE request and its own listener.
 */
package com.pelleren.sdk.action.presenter.login

import android.content.Context
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.pref.save
import com.pelleren.sdk.action.pref.saveToken
import com.pelleren.sdk.action.pref.saveWToken
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.action.presenter.responseGeneticListener
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.LoginDeviceParams
import com.pelleren.sdk.service.model.LoginFbParams
import com.pelleren.sdk.service.model.LoginGoogleParams
import com.pelleren.sdk.service.model.LoginLineParams
import com.pelleren.sdk.service.model.LoginUserParams
import com.pelleren.sdk.service.service.login.LoginType

/**
 * context goes into every request; view may be null, in which case results are still saved on
 * success but nobody is told.
 */
class LoginPresenterImpl(private val context: Context, private val view: LoginView? = null) : LoginPresenter {

    //Private
    private var loginType: LoginType? = null

    //Login Listener
    private val response = object : Response<LoginModel>() {
        // Nothing is persisted on failure, so previously saved tokens stay in place; the view gets
        // success=false by default and a response that may be null.
        override fun onFailure(response: BzbsResponse?) {
            super.onFailure(response)
            view?.responseLogin(response = response, type = loginType)
            // Cleared only after the view has read it, so responseLogin still sees the kind of
            // login that failed.
            loginType = null
        }

        override fun onSuccessfully(response: BzbsResponse, model: LoginModel?) {
            // save is an extension on a nullable receiver, so this call and the following saves
            // run even when model is null, receiving null values.
            model.save()
            model?.token.saveToken()
            model?.detail?.ewalletToken.saveWToken()
            model?.version.save()
            // The positional true fills success; the view is told only after all four save calls
            // have returned.
            view?.responseLogin(true, response, model, loginType)
            loginType = null
        }
    }


    /**
     * Copies only the shared fields, leaving contactNumber, sponsorId, carrier, locale and the
     * URLs at their LoginDeviceParams defaults.
     */
    override fun callApiDevice(prefix: String, appId: String, uuid: String, macAddress: String, deviceToken: String,httpParams: HttpParams?, useVersion : Boolean) {
        this.loginType = LoginType.DEVICE
        val login = BzbsInstance.login().device()
        val loginParams = LoginDeviceParams()
        loginParams.prefix = prefix
        loginParams.appId = appId
        loginParams.uuid = uuid
        loginParams.deviceToken = deviceToken
        loginParams.macAddress = macAddress
        loginParams.params = httpParams
        loginParams.useVersion = useVersion
        // The request's answer arrives in the shared response listener above, not here.
        login.params(loginParams).callback(context, response, LoginModel::class.java)
    }

    /**
     * Builds a new LoginDeviceParams rather than sending the caller's object, so only the listed
     * fields of params are used; its own params and useVersion are replaced by the httpParams and
     * useVersion arguments.
     */
    override fun callApiDevice(prefix: String, appId: String, uuid: String, macAddress: String, deviceToken: String,params: LoginDeviceParams?,httpParams: HttpParams?, useVersion: Boolean) {
        this.loginType = LoginType.DEVICE
        val login = BzbsInstance.login().device()
        val loginParams = LoginDeviceParams()
        loginParams.prefix = prefix
        loginParams.appId = appId
        loginParams.uuid = uuid
        loginParams.deviceToken = deviceToken
        loginParams.macAddress = macAddress
        loginParams.params = httpParams
        loginParams.contactNumber = params?.contactNumber
        loginParams.sponsorId = params?.sponsorId
        loginParams.carrier = params?.carrier
        // Locale falls back to "-" when params or its locale is null; for params = null the
        // request carries locale "-" and null for the other optional fields.
        loginParams.locale = params?.locale ?: "-"
        loginParams.subUrl = params?.subUrl
        loginParams.rootUrl = params?.rootUrl
        loginParams.useVersion = useVersion
        login.params(loginParams).callback(context, response, LoginModel::class.java)
    }

    /**
     * Facebook form of the plain device login, adding fbToken.
     */
    override fun callApiFacebook(prefix: String, appId: String, uuid: String, macAddress: String, deviceToken: String, fbToken: String, httpParams: HttpParams?, useVersion: Boolean) {
        this.loginType = LoginType.FACEBOOK
        val login = BzbsInstance.login().facebook()
        val loginParams = LoginFbParams()
        loginParams.prefix = prefix
        loginParams.appId = appId
        loginParams.uuid = uuid
        loginParams.deviceToken = deviceToken
        loginParams.fbToken = fbToken
        loginParams.macAddress = macAddress
        loginParams.params = httpParams
        loginParams.useVersion = useVersion
        login.params(loginParams).callback(context, response, LoginModel::class.java)
    }


    /**
     * Copies the same optional fields as the device overload, except that bzbsToken is taken
     * instead of rootUrl.
     */
    override fun callApiFacebook(prefix: String,
                                 appId: String,
                                 uuid: String,
                                 macAddress: String,
                                 deviceToken: String,
                                 fbToken: String,
                                 params: LoginFbParams?,
                                 httpParams: HttpParams?,
                                 useVersion: Boolean) {
        this.loginType = LoginType.FACEBOOK
        val login = BzbsInstance.login().facebook()
        val loginParams = LoginFbParams()
        loginParams.prefix = prefix
        loginParams.appId = appId
        loginParams.uuid = uuid
        loginParams.deviceToken = deviceToken
        loginParams.fbToken = fbToken
        loginParams.macAddress = macAddress
        loginParams.params = httpParams
        loginParams.contactNumber = params?.contactNumber
        loginParams.sponsorId = params?.sponsorId
        loginParams.carrier = params?.carrier
        loginParams.locale = params?.locale ?: "-"
        loginParams.subUrl = params?.subUrl
        loginParams.bzbsToken = params?.bzbsToken
        loginParams.useVersion = useVersion
        login.params(loginParams).callback(context, response, LoginModel::class.java)
    }

    /**
     * url is joined directly to "auth/facebook", so it needs a trailing slash: a url ending in
     * "api/" becomes "api/auth/facebook". A null appId or accessToken falls back to the instance
     * appId and saved token, the same as omitting them. This path neither sets loginType nor saves
     * anything.
     */
    override fun callRemoveFacebook(url: String, appId : String?, accessToken : String?) {
        HttpRequest.Builder(context, "${url}auth/facebook", responseGeneticListener(object : Response<LoginModel>() {
            // The returned model is ignored; the view only learns of success and gets the raw
            // response.
            override fun onSuccessfully(response: BzbsResponse, model: LoginModel?) {
                view?.responseRemoveFacebook(true, response)
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseRemoveFacebook(false, response)
            }
        }, LoginModel::class.java)).tokenHeader(accessToken ?: token).method(HttpRequest.HttpMethod.DELETE).appId(appId ?: BzbsInstance.instance.appId).build()
    }

    /**
     * Same shape as the extended Facebook login, with ggToken as the provider credential and
     * LoginType.GOOGLE recorded.
     */
    override fun callApiGoogle(prefix: String, appId: String, uuid: String, macAddress: String, deviceToken: String, ggToken: String, params: LoginGoogleParams?, httpParams: HttpParams?, useVersion: Boolean) {
        this.loginType = LoginType.GOOGLE
        val login = BzbsInstance.login().google()
        val loginParams = LoginGoogleParams()
        loginParams.prefix = prefix
        loginParams.appId = appId
        loginParams.uuid = uuid
        loginParams.deviceToken = deviceToken
        loginParams.ggToken = ggToken
        loginParams.macAddress = macAddress
        loginParams.params = httpParams
        loginParams.contactNumber = params?.contactNumber
        loginParams.sponsorId = params?.sponsorId
        loginParams.carrier = params?.carrier
        loginParams.locale = params?.locale ?: "-"
        loginParams.subUrl = params?.subUrl
        loginParams.bzbsToken = params?.bzbsToken
        loginParams.useVersion = useVersion
        login.params(loginParams).callback(context, response, LoginModel::class.java)
    }

    /**
     * Username and password are copied as given; the extended overload adds the optional fields.
     */
    override fun callApiUsername(prefix: String, appId: String, uuid: String, macAddress: String, deviceToken: String, username: String, password: String, httpParams: HttpParams?, useVersion: Boolean) {
        this.loginType = LoginType.USERNAME
        val login = BzbsInstance.login().username()
        val loginParams = LoginUserParams()
        loginParams.prefix = prefix
        loginParams.appId = appId
        loginParams.uuid = uuid
        loginParams.deviceToken = deviceToken
        loginParams.macAddress = macAddress
        loginParams.params = httpParams
        loginParams.username = username
        loginParams.password = password
        loginParams.useVersion = useVersion
        login.params(loginParams).callback(context, response, LoginModel::class.java)
    }

    /**
     * Takes contactNumber, sponsorId, carrier, locale and subUrl from params, but neither rootUrl
     * nor bzbsToken.
     */
    override fun callApiUsername(prefix: String, appId: String, uuid: String, macAddress: String, deviceToken: String, username: String, params: LoginUserParams?, password: String, httpParams: HttpParams?, useVersion: Boolean) {
        this.loginType = LoginType.USERNAME
        val login = BzbsInstance.login().username()
        val loginParams = LoginUserParams()
        loginParams.prefix = prefix
        loginParams.appId = appId
        loginParams.uuid = uuid
        loginParams.deviceToken = deviceToken
        loginParams.macAddress = macAddress
        loginParams.params = httpParams
        loginParams.username = username
        loginParams.password = password
        loginParams.contactNumber = params?.contactNumber
        loginParams.sponsorId = params?.sponsorId
        loginParams.carrier = params?.carrier
        loginParams.locale = params?.locale ?: "-"
        loginParams.subUrl = params?.subUrl
        loginParams.useVersion = useVersion
        login.params(loginParams).callback(context, response, LoginModel::class.java)
    }

    /**
     * loginType is not set here, so the view receives whatever the field holds, which is null
     * unless another login is still awaiting its answer.
     */
    override fun callApiLineLogin(prefix: String, appId: String, lineAccessToken : String?, idToken : String?, useVersion: Boolean) {
        val login = BzbsInstance.login().line()
        val loginParams = LoginLineParams()
        // Null tokens are skipped rather than assigned, leaving the LoginLineParams values for
        // those fields unchanged.
        if(lineAccessToken != null){
            loginParams.line_access_token = lineAccessToken
        }
        if(idToken != null){
            loginParams.id_token = idToken
        }
        loginParams.appId = appId
        login.params(loginParams).callback(context, response, LoginModel::class.java)
    }


}
