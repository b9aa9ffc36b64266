/*
 * Sends a POST that changes the account's contact number, carrying the new number, an OTP and its
 * refcode as form parts. Callers first call params(), which replaces the shared companion instance
 * with a fresh one holding the arguments, then call a public callback overload on the returned
 * object. Both overloads funnel into the private callback, which reads the params back from the
 * shared instance, builds the URL and parts, and hands them to HttpRequest.Builder with either a
 * plain ResponseListener or a typed Response plus its target class.
 */
package com.pelleren.sdk.service.service.profile

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ChangeMobileParams
import com.pelleren.sdk.service.service.BaseService

@Suppress("DEPRECATION")
class ChangeMobile: BaseService() {

    companion object {
        /**
         * Shared object that params() replaces and every callback reads; it stays in place until
         * the next instance(true).
         */
        private var instance: ChangeMobile = ChangeMobile()

        fun instance( isNew: Boolean = false):ChangeMobile {
            if (isNew) {
                instance = ChangeMobile()
            }
            return instance
        }
    }

    private var params: ChangeMobileParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null)
    }

    /**
     * Returns the new shared instance rather than this, so chaining params(...).callback(...) acts
     * on the object that actually holds the values.
     */
    fun params(params: ChangeMobileParams): ChangeMobile {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null,  listenerParse: Response<T>, service: Class<*>) {
        callback(context,null,listenerParse,service)
    }

    /**
     * Does nothing when the shared instance has no params; a non-null listener is used, otherwise
     * listenerParse and service build the typed handler.
     */
    private fun callback(context: Context? = null, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {
        val params = instance().params
        if (params != null) {
            val url = "${params.rootUrl}auth/change_authen"
            val method = HttpRequest.HttpMethod.POST
            val httpParams = HttpParams()

            httpParams.addPart("contact_number",params.newContactNumber)
            httpParams.addPart("otp",params.otp)
            httpParams.addPart("refcode",params.refcode)

            // idCard is sent only when present.
            if (params.idCard!=null) {
                httpParams.addPart("idCard",params.idCard)
            }

            // Locale goes in the query string while the other values travel as parts, e.g. rootUrl
            // R/ and locale en give R/auth/change_authen?locale=en.
            val _url = "$url?locale=${params.locale}"

            // Without an appId in params, the appId already held by this object is sent unchanged.
            if(params.appId!=null) {
                this@ChangeMobile.appId = params.appId!!
            }

            if (listener!=null) {
                HttpRequest.Builder(context, _url, responseListener(listener))
                        .tokenHeader(params.bzbsToken)
                        .appId(this@ChangeMobile.appId)
                        .method(method)
                        .params(httpParams)
                        .sslPinning(params.cert)
                        .build()
            }else {
                HttpRequest.Builder(context, _url, responseGeneticListener(listenerParse,service))
                        .tokenHeader(params.bzbsToken)
                        .appId(this@ChangeMobile.appId)
                        .method(method)
                        .params(httpParams)
                        .sslPinning(params.cert)
                        .build()
            }

        }
    }
}
