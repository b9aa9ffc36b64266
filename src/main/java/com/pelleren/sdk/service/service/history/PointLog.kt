/*
 * Sends a GET for point log entries of a given month and type, with an optional lastRowKey, using
 * settings kept on one shared object. params() installs a fresh shared object holding the
 * settings. A public callback overload then reaches the private callback, which builds the URL and
 * the request.
 */
package com.pelleren.sdk.service.service.history

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.PointLogParams
import com.pelleren.sdk.service.service.BaseService

class PointLog : BaseService() {
    companion object {
        private var instance = PointLog()

        fun instance(create: Boolean = false): PointLog {
            if (create) {
                instance = PointLog()
            }
            return instance
        }
    }

    private var params: PointLogParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun params(params: PointLogParams): PointLog {
        // Only the new shared object gets params; callback ignores any params left on an older
        // reference.
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?) {
        // If no params are set, no request is made and no listener is called.
        instance().params?.let { params ->
            val locale = params.locale
            var url = "${params.rootUrl}log/points?month=${params.month}&type=${params.type}"
            // lastRowKey is added only when non-null, and always before locale.
            params.lastRowKey?.let { url = "$url&lastRowKey=$it" }
            // The URL holds "?", so month 3, type "t" and locale "en" give
            // "log/points?month=3&type=t&locale=en" after rootUrl.
            url += if (url.contains("?")) "&locale=$locale" else "?locale=$locale"
            // A non-null appId replaces this object's appId for this call and the ones after it.
            params.appId?.let { appId = it }

            if (listener != null) {
                HttpRequest.Builder(context, url, responseListener(listener))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .cache(params.cache)
                    .method(HttpRequest.HttpMethod.GET)
                    .sslPinning(params.cert)
                    .build()
            } else {
                HttpRequest.Builder(context, url, responseGeneticListener(response, c))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .cache(params.cache)
                    .method(HttpRequest.HttpMethod.GET)
                    .sslPinning(params.cert)
                    .build()
            }
        }
    }
}
