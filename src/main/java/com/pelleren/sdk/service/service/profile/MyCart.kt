/*
 * Fetches the number of items in the user's cart with a GET to cart/count that carries the token
 * header. params() stores a BaseParams on a newly created shared instance, and the callback
 * overloads, through a private callback, read it back, build the URL and send it via
 * HttpRequest.Builder with the token, appId, cache setting and certificate taken from those
 * params.
 */
package com.pelleren.sdk.service.service.profile

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BaseParams
import com.pelleren.sdk.service.service.BaseService

@Suppress("DEPRECATION")
class MyCart : BaseService() {

    companion object {
        /**
         * Shared object that params() replaces and callback reads.
         */
        private var instance: MyCart = MyCart()
        fun instance( isNew: Boolean = false): MyCart {
            if (isNew) {
                instance = MyCart()
            }
            return instance
        }
    }

    private var params: BaseParams? = null

    /**
     * Each call replaces the shared instance, so params set earlier through another reference are
     * no longer seen by callback.
     */
    fun params(params: BaseParams): MyCart {
        instance(true).params = params
        return instance()
    }

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context,listener,null)
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context,null,listenerParse,service)
    }

    /**
     * Reads params from the shared instance rather than this one, and sends nothing when they are
     * null.
     */
    private fun callback(context: Context? = null, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {
        val params = instance().params
        if (params != null) {
            val method = HttpRequest.HttpMethod.GET
            // Locale is built straight into the URL, e.g. rootUrl R/ and locale en give
            // R/cart/count?locale=en.
            var _url = "${params.rootUrl}cart/count?locale=${params.locale}"

            // Without an appId in params, the appId already held by this object is sent unchanged.
            if(params.appId!=null) {
                this@MyCart.appId = params.appId!!
            }


            // The two branches differ only in the response handler; params.cache is passed to the
            // builder in both.
            if (listener!=null) {
                HttpRequest.Builder(
                        context,
                        _url,
                        responseListener(listener)
                )
                        .tokenHeader(params.bzbsToken)
                        .appId(this@MyCart.appId)
                        .method(method)
                        .cache(params.cache)
                        .sslPinning(params.cert)
                        .build()
            }else {
                HttpRequest.Builder(
                        context,
                        _url,
                        responseGeneticListener(listenerParse,service)
                )
                        .tokenHeader(params.bzbsToken)
                        .appId(this@MyCart.appId)
                        .method(method)
                        .cache(params.cache)
                        .sslPinning(params.cert)
                        .build()
            }

        }
    }

}
