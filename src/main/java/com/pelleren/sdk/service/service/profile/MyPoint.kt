/*
 * Retrieves the user's updated point balance with a GET to profile/me/updated_points that carries
 * the token header. It follows the same order as the other profile services: params() creates a
 * new shared instance holding a BaseParams, then either callback overload sends the request built
 * from that shared instance's params, with the cache flag and certificate pinning taken from them.
 */
package com.pelleren.sdk.service.service.profile

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BaseParams
import com.pelleren.sdk.service.service.BaseService

@Suppress("DEPRECATION")
class MyPoint: BaseService() {
    companion object {
        /**
         * Shared object that params() replaces and callback reads.
         */
        private var instance: MyPoint = MyPoint()

        fun instance( isNew: Boolean = false): MyPoint {
            if (isNew) {
                instance = MyPoint()
            }
            return instance
        }
    }

    private var params: BaseParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context,listener,null)
    }

    /**
     * Returns the freshly created shared instance, not this.
     */
    fun params(params: BaseParams): MyPoint {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context,null,listenerParse,service)
    }

    /**
     * Sends nothing when the shared instance has no params.
     */
    private fun callback(context: Context? = null, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {
        val params = instance().params
        if (params != null) {
            val method = HttpRequest.HttpMethod.GET
            // For rootUrl R/ and locale en this gives R/profile/me/updated_points?locale=en.
            var _url = "${params.rootUrl}profile/me/updated_points?locale=${params.locale}"

            if(params.appId!=null) {
                this@MyPoint.appId = params.appId!!
            }

            // A non-null listener wins; otherwise listenerParse and service build the typed
            // handler.
            if (listener!=null) {
                HttpRequest.Builder(context, _url, responseListener(listener))
                        .tokenHeader(params.bzbsToken)
                        .appId(this@MyPoint.appId)
                        .method(method)
                        .cache(params.cache)
                        .sslPinning(params.cert)
                        .build()
            } else {
                HttpRequest.Builder(context, _url, responseGeneticListener(listenerParse,service))
                        .tokenHeader(params.bzbsToken)
                        .appId(this@MyPoint.appId)
                        .method(method)
                        .cache(params.cache)
                        .sslPinning(params.cert)
                        .build()
            }

        }
    }

}
