/*
 * Builds the GET request URL for a campaign list from parameters held by the shared singleton and
 * sends it through HttpRequest.Builder. The two public callbacks funnel into one private callback,
 * one passing only a ResponseListener and the other only a typed Response plus Class. Optional
 * filters are appended only when non-null, the keyword is URL-encoded, and skip is always appended
 * last. params() must run first, since it creates the fresh singleton that callback reads.
 */
package com.pelleren.sdk.service.service.market_list

import android.content.Context
import android.net.Uri
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.MarketListParams
import com.pelleren.sdk.service.service.BaseService

class MarketList : BaseService() {
    companion object {
        private var instance: MarketList =
            MarketList()
        /**
         * With newInstance true the old singleton and its params are discarded.
         */
        fun instance(newInstance: Boolean = false): MarketList {
            if (newInstance)  instance =
                MarketList()
            return instance
        }
    }

    /**
     * Read through instance(), not this, so the singleton's value is used.
     */
    private var params: MarketListParams? = null
    fun callback(context: Context? = null,listener: ResponseListener? = null) {
        // Passing null parser and class makes the private callback take the listener branch.
        callback(context,listener,null,null)
    }

    /**
     * A null listener sends the private callback to the typed-parser branch.
     */
    fun <T> callback(context: Context? = null,listenerParse: Response<T>,service: Class<*>) {
        callback(context,null,listenerParse,service)
    }



    private fun callback(context: Context? = null,listener: ResponseListener? = null,listenerParse: Response<*>? = null, clazz: Class<*>? = null) {
        // Null params yields an empty URL, a null token and tag, caching off and pinning on.
        val params = instance().params
        var bzbsToken: String? = null
        var tagRequest: String? = null
        val url = params?.let {
            bzbsToken = params.bzbsToken

            // Example: rootUrl "R/", config "c", byConfig true gives
            // "R/campaign?config=c&byConfig=true".
            var resultUrl = "${params.rootUrl}campaign?config=${params.config}&byConfig=${params.byConfig}"
            tagRequest = params.tag

            // A null appId keeps the object's existing appId for .appId(appId).
            params.appId?.let { appId ->
                this.appId = appId
            }

            params.categoryId?.let { categoryId ->
                resultUrl += "&cat=$categoryId"
            }

            // The keyword is URL-encoded: "red shoes" becomes q=red%20shoes, "a&b" q=a%26b.
            params.keyword?.let { keyword ->
                resultUrl += "&q=${
                    Uri.encode(keyword)
                }"
            }

            params.startDate?.let { startDate ->
                resultUrl += "&startdate=$startDate"
            }

            params.sponsorId?.let { sponsorId ->
                resultUrl += "&sponsorId=$sponsorId"
            }

            // The locale is always appended, even when null.
            resultUrl += "&locale=${params.locale}"


            params.maxpoints?.let { maxpoint ->
                resultUrl += "&maxpoints=$maxpoint"
            }

            params.minpoints?.let { minp ->
                resultUrl += "&minpoints=$minp"
            }

            params.sortby?.let { sort ->
                resultUrl += "&sortby=$sort"
            }

            params.top?.let { top ->
                resultUrl += "&top=$top"
            }

            params.center?.let { cent ->
                resultUrl += "&center=$cent"
            }

            params.hashTag?.let { hash ->
                resultUrl += "&tags=$hash"
            }

            params.locationAgencyId?.let { locationAgencyId ->
                resultUrl += "&locationAgencyId=$locationAgencyId"
            }

            // Extra pairs go in list order, added as given.
            params.params?.let {
                it.keyValueModels.forEach { keyValue ->
                    resultUrl += "&${keyValue.key}=${keyValue.value}"
                }
            }
            val skip = params.skip
            // The backslash escapes Kotlin templating, so skip 20 yields the literal "&$skip=20".
            resultUrl += "&\$skip=$skip"

            resultUrl
        } ?: ""

        // A plain listener takes precedence over a typed parser
        if (listener != null) {
            // Responses reach the listener through the inherited responseListener wrapper.
            HttpRequest
                .Builder(context,url, responseListener(listener))
                .tokenHeader(bzbsToken)
                .appId(appId)
                .tag(tagRequest)
                .cache(params?.cache ?: false)
                .method(HttpRequest.HttpMethod.GET)
                .sslPinning(params?.cert ?: true)
                .build()
        } else {
            // listenerParse and clazz are passed as received, possibly null.
            HttpRequest
                .Builder(context,url, responseGeneticListener(listenerParse, clazz))
                .tokenHeader(bzbsToken)
                .tag(tagRequest)
                .appId(appId)
                .cache(params?.cache ?: false)
                .method(HttpRequest.HttpMethod.GET)
                .sslPinning(params?.cert ?: true)
                .build()
        }
    }

    /**
     * Returns the new singleton so a chained callback uses these params.
     */
    fun params(params: MarketListParams): MarketList {
        instance(true).params = params
        return instance()
    }
}
