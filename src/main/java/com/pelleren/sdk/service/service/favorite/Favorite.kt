/*
 * Lists favourite campaigns with a GET or, when a favourite flag is set, sends POST or DELETE for
 * one campaign, using settings on one shared object. params() installs a new shared object holding
 * the settings, and a public callback overload then runs the private callback, which builds the
 * URL and the request.
 */
package com.pelleren.sdk.service.service.favorite

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.FavoriteParams
import com.pelleren.sdk.service.service.BaseService

class Favorite : BaseService() {
    companion object {
        private var instance = Favorite()

        fun instance(create: Boolean = false): Favorite {
            if (create) {
                instance = Favorite()
            }
            return instance
        }
    }

    private var params: FavoriteParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun params(params: FavoriteParams): Favorite {
        // Stores params on a new shared object, and callbacks made through any older reference
        // also read this one.
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?) {
        // Nothing is sent when params() was never called.
        instance().params?.let { params ->
            val rootUrl = params.rootUrl
            var url = "${rootUrl}profile/me/favourite_campaign"
            var method = HttpRequest.HttpMethod.GET
            val campaignId = params.campaignId
            var cache = params.cache
            val favourite = params.favourite
            // A null flag keeps the listing request; true gives POST and false gives DELETE to
            // campaign/{campaignId}/favourite, and these requests are never cached whatever
            // params.cache says.
            if (favourite != null) {
                url = "${rootUrl}campaign/$campaignId/favourite"
                method = if (favourite) HttpRequest.HttpMethod.POST else HttpRequest.HttpMethod.DELETE
                cache = false
            }
            val locale = params.locale
            // Neither URL holds "?", so with locale "en" the favourite URL ends in
            // "favourite?locale=en".
            url += if (url.contains("?")) "&locale=$locale" else "?locale=$locale"
            // A non-null appId overwrites this object's appId field, and it stays set for later
            // calls on the same object.
            params.appId?.let { appId = it }

            // A non-null listener gets the raw response; otherwise response and c are passed to
            // responseGeneticListener.
            if (listener != null) {
                HttpRequest.Builder(context, url, responseListener(listener))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .cache(cache)
                    .method(method)
                    .sslPinning(params.cert)
                    .build()
            } else {
                HttpRequest.Builder(context, url, responseGeneticListener(response, c))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .cache(cache)
                    .method(method)
                    .sslPinning(params.cert)
                    .build()
            }
        }
    }
}
