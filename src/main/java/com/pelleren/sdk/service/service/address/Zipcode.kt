/*
 * Looks up a postcode with a GET to main/postcode. It uses the same chained pattern as the
 * shipping call: params() installs a fresh shared instance holding ZipcodeParams, and callback
 * builds the request from that instance's params. Unlike the shipping call, it sends no body parts
 * and passes the params' cache setting to the builder.
 */
package com.pelleren.sdk.service.service.address

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ZipcodeParams
import com.pelleren.sdk.service.service.BaseService

class Zipcode: BaseService() {
    companion object {
        private var instance = Zipcode()
        fun instance(reset: Boolean = false) : Zipcode {
            if (reset) instance = Zipcode()
            return instance
        }
    }

    private var params: ZipcodeParams? = null
    fun params(params: ZipcodeParams) : Zipcode {
        // Resetting first means each lookup starts from a new shared instance, and callback reads
        // only that one.
        instance(true).params = params
        return instance()
    }

    fun callback(context: Context? = null, listener: ResponseListener? = null) :
            Unit {
        callback(context, listener, null, null)
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) :
            Unit {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, service: Class<*>?) :
            Unit {
        // Does nothing unless params() ran first.
        instance().params?.let { params ->
            var url = "${params.rootUrl}main/postcode?zip_code=${params.zipCode}"
            val method = HttpRequest.HttpMethod.GET

            // The query already holds zip_code, so locale joins with &, as in
            // main/postcode?zip_code=10110&locale=th.
            url += "&locale=${params.locale}"

            // When params carries no appId, the appId already held by this service is used.
            params.appId?.let { this.appId = it }

            // As in the shipping call, a given listener picks the ResponseListener path; otherwise
            // the reply goes to the typed Response and class.
            listener?.let {
                HttpRequest.Builder(
                    context = context,
                    url = url,
                    listener = responseListener(it)
                )
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .method(method)
                        .cache(params.cache)
                        .sslPinning(params.cert)
                        .build()
            } ?: run {
                HttpRequest.Builder(
                    context = context,
                    url = url,
                    listener = responseGeneticListener(response, service)
                )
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
