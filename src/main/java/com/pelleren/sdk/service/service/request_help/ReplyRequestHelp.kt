/*
 * Lists or posts comments on a help thread. With no message it sends a GET for the comments, and
 * with a message it switches to a POST carrying the message and an optional image under source.
 * params() installs a fresh shared instance, and the public callbacks route into the private one.
 * That method reads the shared instance, rewrites the URL step by step and hands it to
 * HttpRequest.Builder.
 */
package com.pelleren.sdk.service.service.request_help

import android.content.Context
import android.text.TextUtils
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ReplyRequestHelpParams
import com.pelleren.sdk.service.service.BaseService

class ReplyRequestHelp : BaseService() {
    private var params: ReplyRequestHelpParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun params(params: ReplyRequestHelpParams): ReplyRequestHelp {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?) {
        val params = instance().params ?: return

        // A non-empty subUrl replaces the buzz/keyBuzz path. For keyBuzz k this gives
        // r/buzz/k/comments?format=json.
        var url = params.rootUrl + (params.subUrl?.takeIf { it.isNotEmpty() } ?: "buzz/${params.keyBuzz}") + "/comments?format=json"
        var method = HttpRequest.HttpMethod.GET

        val paramsRequest = HttpParams()
        params.message?.let {
            method = HttpRequest.HttpMethod.POST
            // Unlike the GET URL, a non-empty subUrl here stands alone, without
            // /comments?format=json. After the next step, subUrl s posts to r/s?rowkey=k.
            url = params.rootUrl + (params.subUrl?.takeIf { s -> s.isNotEmpty() } ?: "buzz/${params.keyBuzz}/comments?format=json")

            paramsRequest.addPart("message", it)
        }

        // TextUtils treats null as empty, so rowkey is added only for a non-empty subUrl. This
        // step also ensures the URL contains ? before lastRowKey is joined with &.
        if (!TextUtils.isEmpty(params.subUrl)) {
            url += if (url.contains("?")) "&rowkey=${params.keyBuzz}" else "?rowkey=${params.keyBuzz}"
        }

        params.rowKey?.let {
            url += "&lastRowKey=$it"
        }

        val locale = params.locale
        // By this point the URL always has a query, so locale is always appended with &.
        url += if (url.contains("?")) "&locale=$locale" else "?locale=$locale"

        params.appId?.let {
            appId = it
        }

        if (listener != null) {
            HttpRequest.Builder(context, url, responseListener(listener))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .cache(params.cache)
                    .method(method)
                    .params(paramsRequest)
                    .postImage("source", params.image)
                    .sslPinning(params.cert)
                    .build()
        } else {
            HttpRequest.Builder(context, url, responseGeneticListener(response, c))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .cache(params.cache)
                    .method(method)
                    .params(paramsRequest)
                    .postImage("source", params.image)
                    .sslPinning(params.cert)
                    .build()
        }
    }

    companion object {
        private var instance = ReplyRequestHelp()

        fun instance(b: Boolean = false): ReplyRequestHelp {
            if (b) {
                instance = ReplyRequestHelp()
            }
            return instance
        }
    }
}
