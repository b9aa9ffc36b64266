/*
 * Posts the user's current and new password to the change-password endpoint, choosing a
 * module-scoped path when a module app name is set. params() installs a fresh shared instance
 * holding the arguments, and the public callback overloads delegate to a private callback that
 * reads those params back, builds the URL and form parts, and sends them through
 * HttpRequest.Builder. The two send paths differ only in whether a ResponseListener or a typed
 * Response with its class receives the result.
 */
package com.pelleren.sdk.service.service.profile

import android.content.Context
import android.text.TextUtils
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ChangePasswordParams
import com.pelleren.sdk.service.service.BaseService

@Suppress("DEPRECATION")
class ChangePassword: BaseService() {
    companion object {
        /**
         * Shared object that params() replaces and callback reads.
         */
        private var instance: ChangePassword = ChangePassword()
        fun instance( isNew: Boolean = false):ChangePassword {
            if (isNew) {
                instance = ChangePassword()
            }
            return instance
        }
    }
    private var params: ChangePasswordParams? = null

    /**
     * Discards any earlier shared instance and its params before storing the new ones.
     */
    fun params(params: ChangePasswordParams): ChangePassword {
        instance(true).params = params
        return instance()
    }

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context,listener,null)
    }

    fun <T> callback(context: Context? = null,  listenerParse: Response<T>, service: Class<*>) {
        callback(context,null,listenerParse,service)
    }

    /**
     * If the shared instance has no params, no request is built and neither listener is called.
     */
    private fun callback(context: Context? = null, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {
        val method = HttpRequest.HttpMethod.POST
        val httpParams = HttpParams()
        var _url = ""
        val params = instance().params
        if (params != null) {
            // TextUtils.isEmpty treats both null and an empty name as absent, so both fall back to
            // profile/me/change_password.
            if (!TextUtils.isEmpty(params.moduleAppName)) {
                _url = "${params.rootUrl}modules/${params.moduleAppName}/profile/change_password"
            }else {
                _url = "${params.rootUrl}profile/me/change_password"
            }

            httpParams.addPart("current", params.oldPwd)
            httpParams.addPart("change", params.newPwd)

            // Locale is appended after the path is chosen, e.g. rootUrl R/, module M and locale en
            // give R/modules/M/profile/change_password?locale=en.
            _url = "$_url?locale=${params.locale}"

            if(params.appId!=null) {
                this@ChangePassword.appId = params.appId!!
            }

            // A non-null listener wins even if listenerParse was also passed.
            if (listener!=null) {
                HttpRequest.Builder(context, _url, responseListener(listener))
                        .tokenHeader(params.bzbsToken)
                        .params(httpParams)
                        .appId(this@ChangePassword.appId)
                        .method(method)
                        .sslPinning(params.cert)
                        .build()
            }else {
                HttpRequest.Builder(context, _url, responseGeneticListener(listenerParse,service))
                        .tokenHeader(params.bzbsToken)
                        .params(httpParams)
                        .appId(this@ChangePassword.appId)
                        .method(method)
                        .sslPinning(params.cert)
                        .build()
            }

        }
    }

}
