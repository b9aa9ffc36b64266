/*
 * Sends an authenticated POST with no form parts to the profile help endpoint and passes the cache
 * setting through. params() installs a fresh shared instance that holds the data. Either public
 * callback routes into the private one, which reads that shared instance. A ResponseListener gets
 * the raw wrapper, and a Response<T> with a class gets the typed one.
 */
package com.pelleren.sdk.service.service.request_help

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BaseParams
import com.pelleren.sdk.service.service.BaseService

class HelpCode : BaseService() {
    private var params: BaseParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun params(params: BaseParams): HelpCode {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?) {
        // No request is made if params() was not called first.
        val params = instance().params ?: return

        var url: String? = params.rootUrl + "profile/me/help"

        val locale = params.locale
        // The fixed path has no query, so rootUrl r/ and locale th give
        // r/profile/me/help?locale=th.
        url += if (url!!.contains("?")) "&locale=$locale" else "?locale=$locale"

        // appId changes only when the params supply one; otherwise the inherited value is sent.
        params.appId?.let {
            appId = it
        }

        if (listener != null) {
            HttpRequest.Builder(context, url, responseListener(listener))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .cache(params.cache)
                    .method(HttpRequest.HttpMethod.POST)
                    .sslPinning(params.cert)
                    .build()
        } else {
            HttpRequest.Builder(context, url, responseGeneticListener(response, c))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .cache(params.cache)
                    .method(HttpRequest.HttpMethod.POST)
                    .sslPinning(params.cert)
                    .build()
        }
    }

    companion object {
        private var instance = HelpCode()

        fun instance(b: Boolean = false): HelpCode {
            if (b) {
                instance = HelpCode()
            }
            return instance
        }
    }
}
