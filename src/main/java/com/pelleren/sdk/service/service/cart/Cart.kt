package com.pelleren.sdk.service.service.cart

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.AddCartParams
import com.pelleren.sdk.service.service.BaseService

/**
 * Service that adds a campaign to the cart or reads the cart count. It is held as one shared
 * instance reached through instance().
 */
class Cart private constructor() : BaseService() {

    companion object {
        private var instance = Cart()

        /**
         * Generate new instance of class for call many time.
         * @param[new] pass boolean new to get new instance or current instance
         * @return Cart [Cart] return class Cart
         */
        fun instance(new: Boolean = false): Cart {
            if (new) {
                instance = Cart()
            }
            return instance
        }
    }

    private var params: AddCartParams? = null
    /** Function for set global parameter to call API */

    /**
     * Set global parameter to call [add cart] API.
     * @param[params] [com.pelleren.sdk.service.model.AddCartParams] use to set params to call [add cart] API.
     *
     * @return Cart [Cart] return class Cart
     */
    fun params(params: AddCartParams): Cart {
        // Sets params on a new shared instance, replacing any earlier one, and returns it. The
        // receiver itself is left unchanged.
        instance(true).params = params
        return instance()
    }

    /** Function for run service */

    /**
     * This is [add cart] API, return all data on response json.
     * @param[listener] api callback response on listener
     *
     * @param[context] context of activity
     */
    fun callback(
        context: Context? = null,
        listener: ResponseListener? = null
    ) {
        this.callback(
            context,
            listener,
            null,
            null
        )
    }
    /**
     * This is [add cart] API, return all data on response json.
     * @param[listenerParse] api callback response on listener
     * @param[service] class [Cart]
     *
     * @param[context] context of activity
     */
    fun <T> callback(
        context: Context? = null,
        listenerParse: Response<T>,
        service: Class<*>
    ) {
        this.callback(
            context,
            null,
            listenerParse,
            service
        )
    }
    /**
     * This is [add cart] API, return all data on response json.
     * @param[listener] api callback response on listener
     * @param[listenerParse] api callback response on listener
     *
     * @param[service] class [Cart]
     * @param[context] context of activity
     *
     */
    private fun callback(
        context: Context? = null,
        listener: ResponseListener? = null,
        listenerParse: Response<*>? = null,
        service: Class<*>? = null
    ) {
        // Params come from the shared instance. When none are set, nothing is sent and no listener
        // is called.
        instance(false).params?.let { params ->

            var url = "${params.rootUrl}cart/${params.campaignId}/add"
            // The count request ignores campaignId and goes to cart/count instead of
            // cart/<campaignId>/add.
            if (params.isCountCart) {
                url = "${params.rootUrl}cart/count"
            }

            // Append locale as a query parameter
            params.locale.let {
                // Neither path has a query of its own, so this adds "?locale=" unless rootUrl
                // holds a "?". For example, "cart/count" becomes "cart/count?locale=en".
                url = "$url${if (url.contains("?")) "&locale=$it" else "?locale=$it"}"
            }

            params.appId?.let { appId = it }

            // The body is built on both paths but is only sent with the POST add request. Extra
            // key/value pairs are added after sideCampaignJson and remark.
            val body = HttpParams()
            params.sideCampaignJson?.let {
                body.addPart("sideCampaignJson", it)
            }
            params.remark?.let {
                body.addPart("remark", it)
            }
            params.params?.keyValueModels?.map {
                body.addPart(it.key, it.value)
            }

            // Count is a GET with no body. Add is a POST that carries the body.
            if (params.isCountCart) {
                // A non-null listener takes precedence. Otherwise the parsing listener and service
                // class handle the response.
                if (listener != null) {
                    HttpRequest.Builder(
                        context,
                        url,
                        responseListener(listener)
                    )
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .method(HttpRequest.HttpMethod.GET)
                        .sslPinning(params.cert)
                        .build()
                } else {
                    HttpRequest.Builder(
                        context,
                        url,
                        responseGeneticListener(listenerParse,service)
                    )
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .method(HttpRequest.HttpMethod.GET)
                        .sslPinning(params.cert)
                        .build()
                }
            }else{
                if (listener != null) {
                    HttpRequest.Builder(
                        context,
                        url,
                        responseListener(listener)
                    )
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .method(HttpRequest.HttpMethod.POST)
                        .params(body)
                        .sslPinning(params.cert)
                        .build()
                } else {
                    HttpRequest.Builder(
                        context,
                        url,
                        responseGeneticListener(listenerParse,service)
                    )
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .method(HttpRequest.HttpMethod.POST)
                        .params(body)
                        .sslPinning(params.cert)
                        .build()
                }
            }

        }
    }

}
