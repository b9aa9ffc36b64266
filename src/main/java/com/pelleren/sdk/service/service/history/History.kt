/*
 * Sends a GET for redeem records under a caller-given sub-path, filtered by config, with optional
 * skip, top, startdate and enddate query values. Settings come from one shared object that
 * params() replaces. The public callback overloads end in the private callback, which builds the
 * URL and picks the listener.
 */
package com.pelleren.sdk.service.service.history

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.HistoryParams
import com.pelleren.sdk.service.service.BaseService

class History : BaseService() {
    companion object {
        private var instance = History()

        fun instance(create: Boolean = false): History {
            if (create) {
                instance = History()
            }
            return instance
        }
    }

    private var params: HistoryParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun params(params: HistoryParams): History {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?) {
        // Without params from an earlier params() call, no request is built.
        instance().params?.let { params ->
            val locale = params.locale
            val subUrl = params.subUrl ?: ""
            var url = "${params.rootUrl}$subUrl/redeem?config=${params.config}&byConfig=true"
            // skip and top pass through toInt(), so only whole numbers reach the query.
            params.skip?.let { url = "$url&skip=${it.toInt()}" }
            params.top?.let { url = "$url&top=${it.toInt()}" }
            // The URL already has "?", so locale always joins with "&": config "c", skip 0, top 25
            // and locale "en" give "...redeem?config=c&byConfig=true&skip=0&top=25&locale=en".
            url += if (url.contains("?")) "&locale=$locale" else "?locale=$locale"
            // A non-null appId overwrites this object's appId and stays there for later calls.
            params.appId?.let { appId = it }
            // The date bounds come after locale, and each is added only when non-null.
            params.startDate?.let { url = "$url&startdate=$it" }
            params.endDate?.let { url = "$url&enddate=$it" }

            // The listener choice matches the other services: raw when listener is non-null,
            // parsed otherwise.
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
