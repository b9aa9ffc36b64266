/*
 * Sends a forgotten-password request as a POST to a profile endpoint built from the email. The
 * reference code and new password go as form parts, and the locale goes in the query. params()
 * stores the data on a fresh shared companion instance, and either callback overload then builds
 * and fires the request from it. The result goes to a plain listener or to a typed Response parsed
 * with the given class.
 */
package com.pelleren.sdk.service.service.profile

import android.content.Context
import android.text.TextUtils

import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.http.HttpRequest.HttpMethod
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ResetPasswordParams
import com.pelleren.sdk.service.service.BaseService

class ResetPassword : BaseService() {
    private var params: ResetPasswordParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null)
    }

    /**
     * Replaces the shared instance, so params from any earlier call are dropped; chain callback on
     * the returned object.
     */
    fun params(params: ResetPasswordParams): ResetPassword{
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    /**
     * Reads params from the companion's current instance, not from this object, so it uses
     * whatever the latest params() call stored. If params() was never called, it returns without
     * sending or notifying anyone.
     */
    private fun callback(context: Context? = null, listener: ResponseListener? = null, response: Response<*>? = null, service: Class<*>? = null) {
        val mparams = instance().params
        mparams?.let { params ->
            val method = HttpMethod.POST
            val httpParams = HttpParams()

            // Example: moduleAppName "shop" and email "e" give rootUrl +
            // "modules/shop/profile/e/forget_password"; an empty or null name drops the
            // "modules/shop/" segment.
            val keygenUrl = if (TextUtils.isEmpty(params.moduleAppName)) {
                params.rootUrl + "profile/${params.email}/forget_password"
            } else {
                params.rootUrl + "modules/${params.moduleAppName}/profile/${params.email}/forget_password"
            }
            //more data
            httpParams.addPart("refcode", params.refCode)
            httpParams.addPart("change", params.newPwd)

            var url = keygenUrl + "?locale=${params.locale}"
            // A null appId leaves the service's current appId unchanged.
            params.appId?.let { appId = it }

            // A non-null plain listener wins; the typed Response route is used only when listener
            // is null.
            if (listener != null) {
                HttpRequest.Builder(context, url,
                        responseListener(listener))
                        .params(httpParams)
                        .tokenHeader(params.bzbsToken)
                        .method(method)
                        .appId(appId)
                        .method(method)
                        .sslPinning(params.cert)
                        .build()
            } else {
                HttpRequest.Builder(context, url,
                        responseGeneticListener(response, service))
                        .params(httpParams)
                        .tokenHeader(params.bzbsToken)
                        .method(method)
                        .appId(appId)
                        .method(method)
                        .sslPinning(params.cert)
                        .build()
            }
        }
    }

    companion object {
        private var instance = ResetPassword()
        fun instance(isNew: Boolean = false): ResetPassword {
            if (isNew) {
                instance = ResetPassword()
            }
            return instance
        }
    }

}
