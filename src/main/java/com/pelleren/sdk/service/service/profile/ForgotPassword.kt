/*
 * Requests a password reset with a GET whose path embeds the user's email, with no token header
 * and no body parts. As in the other profile services, params() puts a fresh shared instance in
 * place, and the callback overloads reach a private callback that reads those params back from the
 * shared instance, builds the URL and sends it with HttpRequest.Builder.
 */
package com.pelleren.sdk.service.service.profile

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ForgotParams
import com.pelleren.sdk.service.service.BaseService

@Suppress("DEPRECATION")
class ForgotPassword: BaseService() {

    companion object {
        /**
         * Shared object that params() replaces and callback reads.
         */
        private var instance: ForgotPassword = ForgotPassword()
        fun instance( isNew: Boolean = false):ForgotPassword {
            if (isNew) {
                instance = ForgotPassword()
            }
            return instance
        }
    }

    private var params: ForgotParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null)
    }

    fun params(params: ForgotParams): ForgotPassword {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null,  listenerParse: Response<T>, service: Class<*>) {
        callback(context,null,listenerParse,service)
    }

    private fun callback(context: Context? = null, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {

        val params = instance().params
        // Without params on the shared instance nothing is sent.
        if (params != null) {
            // The email is inserted into the path as given, e.g. rootUrl R/ and email a give
            // R/profile/a/forget_password.
            var _url = "${params.rootUrl}profile/${params.email}/forget_password"

            val method =  HttpRequest.HttpMethod.GET

            // Any non-null moduleAppName, an empty one included, switches to the modules path and
            // overwrites the URL built above.
            if (params.moduleAppName != null) {
                _url = "${params.rootUrl}modules/${params.moduleAppName}/profile/${params.email}/forget_password"
            }

            _url = "$_url?locale=${params.locale}"

            if(params.appId!=null) {
                this@ForgotPassword.appId = params.appId!!
            }

            // Neither branch sets a token header, body parts or a cache option; only appId, method
            // and certificate pinning are applied.
            if (listener!=null) {
                HttpRequest.Builder(
                        context,
                        _url,
                        responseListener(listener)
                )
                        .appId(this@ForgotPassword.appId)
                        .method(method)
                        .sslPinning(params.cert)
                        .build()
            }else {
                HttpRequest.Builder(
                        context,
                        _url,
                        responseGeneticListener(listenerParse,service)
                )
                        .appId(this@ForgotPassword.appId)
                        .method(method)
                        .sslPinning(params.cert)
                        .build()
            }

        }
    }
}
