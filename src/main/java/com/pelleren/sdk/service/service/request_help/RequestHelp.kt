/*
 * Lists a user's help requests, reads one thread, or posts a new request, all from one params
 * object. params() installs a fresh shared instance, and the callbacks read it. The URL is rebuilt
 * in a fixed order (user list, then buzzKey, then message), so later steps override earlier ones.
 * A message turns the call into a POST with the message and an optional image under source;
 * otherwise the call is a GET.
 */
package com.pelleren.sdk.service.service.request_help

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.RequestHelpParams
import com.pelleren.sdk.service.service.BaseService

class RequestHelp : BaseService() {
    private var params: RequestHelpParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun params(params: RequestHelpParams): RequestHelp {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?) {
        val params = instance().params ?: return

        // subUrl is used whenever it is non-null, even if empty. With userId 5 and rowKey r9 this
        // gives r/buzz/f-5/list?format=json&lastRowKey=r9.
        var url = params.rootUrl + (params.subUrl ?: "buzz/f-" + params.userId + "/list") + "?format=json"
        url += if (params.rowKey.isNullOrEmpty()) "" else "&lastRowKey=${params.rowKey}"
        var method = HttpRequest.HttpMethod.GET

        val paramsRequest = HttpParams()
        // A buzzKey replaces the whole URL built above, so lastRowKey is dropped. With a non-empty
        // subUrl, the rowKey (else the buzzKey) goes in as rowkey instead.
        params.buzzKey?.let {
            url = params.rootUrl + (params.subUrl?.takeIf { s -> s.isNotEmpty() } ?: "buzz/$it/") + "?format=json"
            url += if (params.subUrl.isNullOrEmpty()) "" else "&rowkey=${if (params.rowKey.isNullOrEmpty()) it else params.rowKey}"
        }

        // A message discards any URL built above, including the buzzKey one. A non-null subUrl is
        // then used bare, without format=json.
        params.message?.let {
            method = HttpRequest.HttpMethod.POST
            url = params.rootUrl + (params.subUrl ?: "buzz/f-" + params.userId + "/buzz?format=json")

            paramsRequest.addPart("message", it)
        }

        val locale = params.locale
        // Only the case of a message posted to a subUrl can lack a query, so locale gets ? there
        // and & in every other case.
        url += if (url.contains("?")) "&locale=$locale" else "?locale=$locale"

        // appId is replaced only when the params carry one.
        params.appId?.let {
            appId = it
        }

        if (listener != null) {
            HttpRequest.Builder(context, url, responseListener(listener))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .cache(params.cache)
                    .params(paramsRequest)
                    .postImage("source", params.image)
                    .method(method)
                    .sslPinning(params.cert)
                    .build()
        } else {
            HttpRequest.Builder(context, url, responseGeneticListener(response, c))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .cache(params.cache)
                    .params(paramsRequest)
                    .postImage("source", params.image)
                    .method(method)
                    .sslPinning(params.cert)
                    .build()
        }
    }

    companion object {
        private var instance = RequestHelp()

        fun instance(b: Boolean = false): RequestHelp {
            if (b) {
                instance = RequestHelp()
            }
            return instance
        }
    }
}
