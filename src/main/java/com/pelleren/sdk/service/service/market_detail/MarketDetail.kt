/*
 * Builds the GET request URL for one campaign from the parameters held by the shared singleton,
 * then sends it through HttpRequest.Builder with app id, token header, cache flag and SSL pinning.
 * params() replaces the singleton with a fresh instance and stores the parameters there, so
 * params(...) must run before callback(...). Both callback overloads build the same URL: one
 * forwards raw ResponseListener events, the other hands a typed Response and Class to
 * responseGeneticListener. With no params set, the URL is empty, caching is off and pinning is on.
 */
package com.pelleren.sdk.service.service.market_detail

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.MarketDetailParams
import com.pelleren.sdk.service.service.BaseService

class MarketDetail : BaseService() {
    companion object {
        /**
         * Shared instance; it is swapped for a new object whenever instance(true) runs, dropping
         * the old params.
         */
        private var instance: MarketDetail = MarketDetail()
        /**
         * With newInstance false the current singleton is returned unchanged; with true it is
         * replaced first.
         */
        fun instance(newInstance: Boolean = false): MarketDetail {
            if (newInstance) {
                instance = MarketDetail()
            }
            return instance
        }
    }
    /**
     * Only ever read through instance(), so the singleton's value is the one used, even when
     * callback runs on another object.
     */
    private var params: MarketDetailParams? = null
    /**
     * Stores the listener on the inherited field before the request so it is set while the call is
     * in flight.
     */
    fun callback(context: Context? = null,listener: ResponseListener? = null) {
        this.listener = listener
        var bzbsToken: String? = null
        // These defaults apply when params is null: no caching, SSL pinning enabled.
        var calculation = false
        var certification = true
        val params = instance().params
        var url = params?.let {
            // Example: rootUrl "R/", campaignId 5, relate true gives
            // "R/campaign/5?format=json&type=full&with_relate=true".
            var resultUrl = "${params.rootUrl}campaign/${params.campaignId}?format=json&type=full&with_relate=${params.relate}"

            // A null appId keeps whatever appId the object already had, which is what
            // .appId(appId) below sends.
            params.appId?.let { appId ->
                this.appId = appId
            }

            bzbsToken = params.bzbsToken

            params.walletCard?.let { walletCard ->
                resultUrl += "&walletcard=$walletCard"
            }

            params.redeemMedia?.let {media ->
                resultUrl += "&redeem_media=$media"
            }

            params.relateConfig?.let { config ->
                resultUrl += "&relate_config=$config"
            }

            params.topRelate?.let { topRelate ->
                resultUrl += "&top_relate=$topRelate"
            }

            resultUrl += "&device_locale=${params.locale}"
            // Each pair is appended as given, in list order, as "&key=value".
            params.customParams?.keyValueModels?.map { customModel ->
                resultUrl += "&" + customModel.key + "=" + customModel.value
            }
            // Copied out of the let block so the builder chain below, which runs outside it, sees
            // them.
            calculation = params.cache
            certification = params.cert
            resultUrl

        } ?: ""
        // Wrapper that forwards each event to the caller's listener, which may be null; failure
        // and cache call super first.
        HttpRequest.Builder(context,url, object : ResponseListener() {
            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                listener?.onFailure(response)
            }

            override fun onSuccessfully(response: BzbsResponse) {
                listener?.onSuccessfully(response)
            }

            override fun cache(responseCache: String?) {
                super.cache(responseCache)
                listener?.cache(responseCache)
            }
        })
            .appId(appId)
            .tokenHeader(bzbsToken)
            .cache(calculation)
            .method(HttpRequest.HttpMethod.GET)
            .sslPinning(certification).build()
    }

    /**
     * Typed variant: builds the same URL inline but does not store a ResponseListener on this
     * object.
     */
    fun <T> callback(mContext: Context, response: Response<T>? = null, service: Class<T>) {
        var bzbsToken: String? = null
        var calculation = false
        var certification = true
        val params = instance().params

        HttpRequest.Builder(mContext,params?.let {

            var resultUrl = "${params.rootUrl}campaign/${params.campaignId}?format=json&type=full&with_relate=${params.relate}"

            params.appId?.let { appId ->
                this.appId = appId
            }

            bzbsToken = params.bzbsToken

            params.walletCard?.let { walletCard ->
                resultUrl += "&walletcard=$walletCard"
            }

            params.redeemMedia?.let {media ->
                resultUrl += "&redeem_media=$media"
            }

            params.relateConfig?.let { config ->
                resultUrl += "&relate_config=$config"
            }

            params.topRelate?.let { topRelate ->
                resultUrl += "&top_relate=$topRelate"
            }

            resultUrl += "&device_locale=${params.locale}"
            params.customParams?.keyValueModels?.map { customModel ->
                resultUrl += "&" + customModel.key + "=" + customModel.value
            }
            calculation = params.cache
            certification = params.cert
            resultUrl
        } ?: "", responseGeneticListener(response,service))
            .appId(appId)
            .tokenHeader(bzbsToken)
            .cache(calculation)
            .method(HttpRequest.HttpMethod.GET)
            .sslPinning(certification)
            .build()
    }

    /**
     * Returns the new singleton, so a chained callback reads exactly these params.
     */
    fun params(params: MarketDetailParams): MarketDetail {
        instance(true).params = params
        return instance()
    }
}
