/*
 * Fetches or posts campaign reviews from ReviewParams kept on a shared singleton. params() resets
 * that singleton and stores the params, and callback reads them back to build the URL. It sends a
 * GET unless a message is present, in which case it POSTs the message, an optional rating and the
 * image under "source".
 */
package com.pelleren.sdk.service.service.review

import android.content.Context

import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ReviewParams
import com.pelleren.sdk.service.service.BaseService

class Review : BaseService() {

    private var params: ReviewParams? = null

    fun callback(context : Context? = null, listener: ResponseListener? = null){
        callback(context, listener, null, null)
    }

    /**
     * Replacing the singleton first keeps stale params out of the next request.
     */
    fun params(params: ReviewParams): Review {
        instance(true).params = params
        return instance()
    }

    fun<T> callback (context : Context? = null, listenerParse: Response<T>, service: Class< *>) = callback(context, null, listenerParse, service)

    private fun callback(context : Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?){
        instance().params?.run {

            // These three pieces make the default path carry campaignId as a segment. A custom
            // subUrl carries it as a query value instead and is the only case where rowKey is
            // used.
            val id = if(subUrl.isNullOrEmpty()) "$campaignId/" else ""
            val order = if(subUrl.isNullOrEmpty()) "" else "&campaignId=$campaignId"
            val r = if(!subUrl.isNullOrEmpty()){
                if(rowKey.isNullOrEmpty()) "" else "&rowkey=$rowKey"
            }else{
                ""
            }
            // For example, no subUrl, campaignId 7 and lastRowKey "k" give
            // "R/campaign/7/buzz?format=json&lastRowKey=k" for rootUrl "R/". lastRowKey is added
            // in both forms.
            var baseUrl = "${rootUrl}${subUrl?.takeIf { it.isNotEmpty() } ?: "campaign/${id}buzz"}?format=json${order}${r}${if (lastRowKey.isNullOrEmpty()) "" else "&lastRowKey=${lastRowKey}"}"

            var method = HttpRequest.HttpMethod.GET
            val file = HttpParams()

            this.message?.run {
                method = HttpRequest.HttpMethod.POST
                file.addPart("message", this@run)
            }

            // The URL always contains "?" after format=json, so this always takes the "&" form.
            baseUrl += if (baseUrl.contains("?")) "&locale=$locale" else "?locale=$locale"
            // A rating is added as a part but does not change the method; only a message triggers
            // POST.
            this.rating?.run {
                file.addPart("rating", this@run)
            }

            appId?.let {
                // Copies the params' appId onto the receiving service object, which the builder
                // then uses.
                this@Review.appId = it
            }
            if (listener != null) {
                HttpRequest.Builder(context, baseUrl, responseListener(listener)).tokenHeader(bzbsToken).appId(this@Review.appId).cache(cache).method(method).params(file).postImage("source", image).sslPinning(cert).build()
            } else {
                HttpRequest.Builder(context, baseUrl, responseGeneticListener(response, c)).tokenHeader(bzbsToken).appId(this@Review.appId).cache(cache).method(method).params(file).postImage("source", image).sslPinning(cert).build()
            }

        }

    }

    companion object {
        private var instance = Review()

        fun instance(reset: Boolean = false): Review {
            if (reset) {
                instance = Review()
            }
            return instance
        }
    }

}
