/*
 * Builds and sends a request for review comments from ReplyReviewParams held on a shared
 * singleton. params() resets the singleton and stores the params, and callback then reads them
 * from that singleton. It lists comments with a GET, and switches to a POST that carries the text
 * when a message is set.
 */
package com.pelleren.sdk.service.service.review

import android.content.Context

import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ReplyReviewParams
import com.pelleren.sdk.service.service.BaseService

class ReplyReview : BaseService() {

    private var params: ReplyReviewParams? = null

    fun callback(context : Context? = null , listener: ResponseListener? = null){
        callback(context,listener, null, null)
    }

    /**
     * Must run before callback; a fresh instance discards any earlier params.
     */
    fun params(params: ReplyReviewParams): ReplyReview {
        instance(true).params = params
        return instance()
    }

    fun<T> callback (context : Context? = null, listenerParse: Response<T>, service: Class< *>) = callback(context, null, listenerParse, service)

    private fun callback(context : Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?){
        // Skipped entirely when no params were set.
        instance().params?.run {

            // With no subUrl, the path is buzz/{buzzKey}/comments, e.g. rootUrl "R/", buzzKey "b1"
            // and no rowKey give "R/buzz/b1/comments?format=json". A custom subUrl instead passes
            // buzzKey as rowkey plus campaignId. rowKey, when present, becomes lastRowKey in both
            // forms.
            var baseUrl: String = if (subUrl.isNullOrEmpty())
                "${rootUrl}buzz/${buzzKey}/comments?format=json${if (rowKey.isNullOrEmpty()) "" else "&lastRowKey=${rowKey}"}"
            else
                "$rootUrl${subUrl}?format=json&rowkey=${buzzKey}&campaignId=${campaignId}${if (rowKey.isNullOrEmpty()) "" else "&lastRowKey=${rowKey}"}"

            var method = HttpRequest.HttpMethod.GET
            val file = HttpParams()

            this.message?.run {
                method = HttpRequest.HttpMethod.POST
                file.addPart("message", this@run)
            }

            // Both URL forms already contain "?", so locale is always appended with "&".
            baseUrl += if (baseUrl.contains("?")) "&locale=${locale}" else "?locale=${locale}"

            appId?.let {
                // Copies the params' appId onto the receiving service object, which the builder
                // below reads.
                this@ReplyReview.appId = it
            }
            if (listener != null)
                // The listener branch and the typed-response branch differ only in the response
                // handler they pass.
                HttpRequest.Builder(context, baseUrl, responseListener(listener)).tokenHeader(bzbsToken).appId(this@ReplyReview.appId).cache(cache).params(file).method(method).sslPinning(cert).build()
            else
                HttpRequest.Builder(context, baseUrl, responseGeneticListener(response, c)).tokenHeader(bzbsToken).appId(this@ReplyReview.appId).cache(cache).params(file).method(method).sslPinning(cert).build()

        }

    }

    companion object {
        private var instance = ReplyReview()

        fun instance(reset: Boolean = false): ReplyReview {
            if (reset) {
                instance = ReplyReview()
            }
            return instance
        }
    }

}
