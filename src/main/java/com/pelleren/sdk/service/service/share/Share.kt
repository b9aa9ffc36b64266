/*
 * Sends a POST to the facebook/share/ endpoint carrying a type and post id from a ShareParams held
 * by one shared Share object. Callers call params first, which swaps in a fresh shared instance,
 * and then call callback on it. Both public callback overloads lead to the private one, which
 * builds the URL and body and hands the reply to a plain ResponseListener or to a typed Response.
 */
package com.pelleren.sdk.service.service.share

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ShareParams
import com.pelleren.sdk.service.service.BaseService

class Share : BaseService() {

    private class Holder {
        companion object {
            var instance = Share()
        }
    }

    companion object {
        fun instance(clear: Boolean = false): Share {
            if (clear)
                Holder.instance = Share()
            return Holder.instance
        }
    }

    private var params: ShareParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null)
    }

    // Replaces the shared instance with a fresh one holding these params.
    fun params(params: ShareParams): Share {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service : Class<*>) {
        callback(context, null, listenerParse,service)
    }


    private fun callback(context: Context? = null, listener: ResponseListener? = null, response : Response<*>? = null,c:Class<*>? = null) {
        // Reads params from whichever instance is shared now, not from this object. If params was
        // never set, the block is skipped, so no request is built and no listener is ever called.
        instance().params?.apply {
            var url = "${rootUrl}facebook/share/"
            val method = HttpRequest.HttpMethod.POST
            // Locale goes in as the first query parameter unless the URL already has one. The path
            // facebook/share/ has no ?, so locale en gives facebook/share/?locale=en.
            url = "$url${if(url.contains("?"))"&locale=$locale" else "?locale=$locale"}"
            // Must run before appId below so that a non-null appId in params overrides the
            // service's value.
            appId?.let {
                this@Share.appId = it
            }
            val httpParam = HttpParams().apply {
                addPart("type",type)
                addPart("post_id",postId)
            }

            // A non-null listener wins. Calling callback() with no listener runs the else branch
            // with a null response and a null class.
            if (listener != null) {
                HttpRequest.Builder(context, url, responseListener(listener))
                        .tokenHeader(bzbsToken)
                        .appId(this@Share.appId)
                        .method(method)
                        .params(httpParam)
                        .sslPinning(cert)
                        .build()
            } else {
                HttpRequest.Builder(context, url, responseGeneticListener(response,c))
                        .tokenHeader(bzbsToken)
                        .appId(this@Share.appId)
                        .method(method)
                        .params(httpParam)
                        .sslPinning(cert)
                        .build()
            }


        }
    }
}
