/*
 * Posts to the auth verify endpoint with the caller's token header and the locale in the query,
 * and sends no body. params() installs the data on a new shared companion instance, and callback
 * reads it back from there. The result is delivered to a plain listener or to a typed Response
 * parsed with the given class. Nothing is sent if params() was never called.
 */
package com.pelleren.sdk.service.service.profile

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.http.HttpRequest.HttpMethod
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BaseParams
import com.pelleren.sdk.service.service.BaseService

class VerifyAuthentication : BaseService() {
    private var params: BaseParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null)
    }

    fun params(params: BaseParams): VerifyAuthentication{
        // Each call swaps in a new companion instance, so earlier params are discarded.
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context? = null, listener: ResponseListener? = null, response: Response<*>? = null, service: Class<*>? = null) {
        // Uses the companion's current instance, so the params from the most recent params() call
        // apply even when callback is invoked on an older object.
        val mparams = instance().params
        mparams?.let { params ->
            var subUrl = "auth/verify_authen"
            var url = params.rootUrl + subUrl

            val method = HttpMethod.POST

            // Example: locale "en" gives rootUrl + "auth/verify_authen?locale=en".
            url += "?locale=${params.locale}"
            // Without an appId in params, appId keeps whatever value it already returns.
            params.appId?.let { appId = it }

            // The plain listener takes precedence over the typed Response route.
            if (listener != null) {
                HttpRequest.Builder(context, url,
                        responseListener(listener))
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .method(method)
                        .cache(params.cache)
                        .sslPinning(params.cert)
                        .build()
            } else {
                HttpRequest.Builder(context, url,
                        responseGeneticListener(response, service))
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .method(method)
                        .cache(params.cache)
                        .sslPinning(params.cert)
                        .build()
            }

        }
    }

    companion object {
        private var instance = VerifyAuthentication()
        fun instance(isNew: Boolean = false): VerifyAuthentication {
            if (isNew) {
                instance = VerifyAuthentication()
            }
            return instance
        }
    }

}
