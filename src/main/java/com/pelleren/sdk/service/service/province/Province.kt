/*
 * Fetches the province list with a GET to a fixed path under rootUrl, sending the token header and
 * the cache setting. params() puts the data on a new shared companion instance, and callback reads
 * it back from there. The reply goes to a plain listener or to a typed Response parsed with the
 * given class. No request is made until params() has been called.
 */
package com.pelleren.sdk.service.service.province

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.http.HttpRequest.HttpMethod
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ProvinceParams
import com.pelleren.sdk.service.service.BaseService

class Province : BaseService() {
    private var params: ProvinceParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null)
    }

    fun params(params: ProvinceParams): Province {
        // Replaces the shared instance, so any earlier params are dropped.
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context? = null, listener: ResponseListener? = null, response: Response<*>? = null, service: Class<*>? = null) {
        // Reads from the companion's current instance, so the latest params() call decides the
        // request.
        val mparams = instance().params
        mparams?.let { params ->

            val keygenUrl = params.rootUrl + "main/province"
            val method = HttpMethod.GET

            // appId is not read from params here, so appId supplies whatever the service
            // already holds. The plain listener wins over the typed route.
            if (listener != null) {
                HttpRequest.Builder(context, keygenUrl,
                        responseListener(listener))
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .method(method)
                        .cache(params.cache)
                        .sslPinning(params.cert)
                        .build()
            } else {
                HttpRequest.Builder(context, keygenUrl,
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
        private var instance = Province()
        /**
         * true creates and keeps a fresh instance; false returns the existing one.
         */
        fun instance(isNew: Boolean = false): Province {
            if (isNew) {
                instance = Province()
            }
            return instance
        }
    }

}
