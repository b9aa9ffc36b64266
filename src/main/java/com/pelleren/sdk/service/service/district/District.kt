/*
 * Sends a GET for the districts of one province, using settings kept on one shared object. Callers
 * pass a DistrictParams to params(), then call a public callback overload on the returned object,
 * and both overloads end in the private callback that builds the request.
 */
package com.pelleren.sdk.service.service.district

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.DistrictParams
import com.pelleren.sdk.service.service.BaseService

class District : BaseService() {
    companion object {
        /**
         * The shared object that params() replaces and every callback reads; it starts with no
         * params.
         */
        private var instance = District()

        fun instance(create: Boolean = false): District {
            if (create) {
                instance = District()
            }
            return instance
        }
    }

    private var params: DistrictParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun params(params: DistrictParams): District {
        // Sets params on a fresh shared object, not on this one, and callback reads only the
        // shared object's params.
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?) {
        // Without a prior params() call nothing is sent and no listener is called.
        instance().params?.let { params ->
            val url: String = "${params.rootUrl}main/district?province_code=${params.provinceCode}"
            val method = HttpRequest.HttpMethod.GET
            // A non-null listener takes the raw path; otherwise response and c go to
            // responseGeneticListener.
            if (listener != null) {
                HttpRequest.Builder(context, url, responseListener(listener))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .method(method)
                    .cache(params.cache)
                    .sslPinning(params.cert)
                    .build()
            } else {
                HttpRequest.Builder(context, url, responseGeneticListener(response, c))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .method(method)
                    .cache(params.cache)
                    .sslPinning(params.cert)
                    .build()
            }
        }
    }
}
