/*
 * Sends a like or an unlike for a campaign or a buzz item as an HTTP request. Callers first pass a
 * LikeParams to params, which swaps in a fresh shared instance, and then call one of the public
 * callback overloads. Both overloads lead into the private callback, which reads the params from
 * the shared instance rather than from this. It picks the URL and the HTTP method, then hands them
 * to HttpRequest.Builder. If params was never set, nothing is built.
 */
package com.pelleren.sdk.service.service.like

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.LikeParams
import com.pelleren.sdk.service.service.BaseService

class Like : BaseService() {

    companion object {
        private var instance: Like = Like()
        fun instance(newInstance: Boolean = false): Like {
            if (newInstance) {
                instance = Like()
            }
            return instance
        }
    }

    private var params: LikeParams? = null
    fun params(params: LikeParams): Like {
        // Each call throws away the previous shared instance, so params stored on an older
        // reference are lost.
        Like.instance(true).params = params
        return Like.instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        this.callback(context, null, listenerParse, service)
    }

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        this.callback(context, listener, null, null)
    }

    /**
     * A non-null listener takes the first branch; otherwise response and s go to the generic
     * parser.
     */
    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, s: Class<*>?) {
        Like.instance().params?.let {
            var url = "${it.rootUrl}campaign/${it.campaignId}/likes"
            // like true gives POST and false gives DELETE, both on the same URL.
            val method = if (it.like) {
                HttpRequest.HttpMethod.POST
            } else {
                HttpRequest.HttpMethod.DELETE
            }
            // A buzzKey replaces the campaign URL entirely, so campaignId is ignored whenever
            // buzzKey is set.
            it.buzzKey?.let { itUrl ->
                url = "${it.rootUrl}buzz/${itUrl}/likes"
            }
            val params = it.locale
            // Neither URL form holds a ?, so this always appends ?locale=, e.g.
            // campaign/5/likes?locale=en.
            url = url.plus(if (url.contains("?")) "&locale=$params" else "?locale=$params")

            // A non-null appId in params overwrites the inherited appId that both builders below
            // send.
            it.appId?.let { itAppId ->
                this.appId = itAppId
            }
            if (listener != null) {
                HttpRequest.Builder(context, url, responseListener(listener))
                        .tokenHeader(it.bzbsToken)
                        .appId(appId)
                        .method(method)
                        .sslPinning(it.cert)
                        .build()
            } else {
                HttpRequest.Builder(context, url, responseGeneticListener(response, s))
                        .tokenHeader(it.bzbsToken)
                        .appId(appId)
                        .method(method)
                        .sslPinning(it.cert)
                        .build()
            }
        }
    }
}
