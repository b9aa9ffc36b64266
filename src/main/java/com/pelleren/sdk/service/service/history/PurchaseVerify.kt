/*
 * Sends a POST to the verify path of one campaign, with the verify type and locale in the query,
 * using settings kept on one shared object. params() replaces that object with one holding the
 * settings. A public callback overload then runs the private callback, which builds the request
 * with either a raw or a parsing listener.
 */
package com.pelleren.sdk.service.service.history

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.PurchaseVerifyParams
import com.pelleren.sdk.service.service.BaseService

class PurchaseVerify : BaseService() {
    companion object {
        private var instance = PurchaseVerify()

        fun instance(create: Boolean = false): PurchaseVerify {
            if (create) {
                instance = PurchaseVerify()
            }
            return instance
        }
    }

    private var params: PurchaseVerifyParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun params(params: PurchaseVerifyParams): PurchaseVerify {
        instance(true).params = params
        // Returns the new shared object, which is the one that callback reads.
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?) {
        instance().params?.let { params ->
            val locale = params.locale
            // With campaignId 7, verifyType "v" and locale "en", the URL is rootUrl +
            // "campaign/7/verify?type=v&locale=en"; the "?" check always picks "&" here.
            var url = "${params.rootUrl}campaign/${params.campaignId}/verify?type=${params.verifyType}"
            url += if (url.contains("?")) "&locale=$locale" else "?locale=$locale"
            // A non-null appId overwrites this object's appId, and it stays set for later calls.
            params.appId?.let { appId = it }

            // Both branches send a POST with params.cache; only the listener differs: raw when
            // listener is non-null, else responseGeneticListener with response and c.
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
    }
}
