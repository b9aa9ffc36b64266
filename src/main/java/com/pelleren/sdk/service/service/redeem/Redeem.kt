/*
 * Posts a redeem request for a campaign, or a request to use an already redeemed item. Shipping
 * details, an optional wallet card and extra key-value parts go in the form body. The locale and
 * optional query fragments are appended to the URL. params() installs the data on a new shared
 * companion instance, and callback reads it back from there. The result goes to a plain listener
 * or to a typed Response.
 */
package com.pelleren.sdk.service.service.redeem

import android.content.Context

import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.http.HttpRequest.HttpMethod
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.RedeemParams
import com.pelleren.sdk.service.service.BaseService

class Redeem : BaseService() {
    private var params: RedeemParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null)
    }

    fun params(params: RedeemParams): Redeem {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context? = null, listener: ResponseListener? = null, response: Response<*>? = null, service: Class<*>? = null) {
        val mparams = instance().params
        mparams?.let { params ->
            var keygenUrl = params.rootUrl + (params.subUrl ?: "campaign/${params.campaignId}/redeem")
            var httpParams = HttpParams()

            httpParams.addPart("address", params.shippingAddress)
            httpParams.addPart("zipcode", params.shippingZipcode)
            httpParams.addPart("shippingFirstName", params.shippingFirstName)
            httpParams.addPart("shippingLastName", params.shippingLastName)
            // The same contact number is sent under two part names.
            params.shippingContactNumber?.let {
                httpParams.addPart("shippingContactNumber", it)
                httpParams.addPart("contact_number", it)
            }
            params.walletcard?.let {
                httpParams.addPart("walletcard", it)
            }

            //other
            if (params.use) {
                params.redeemKey?.let {
                    httpParams = HttpParams()
                    keygenUrl = params.rootUrl + "redeem/$it/use"
                }
            }

            // These extra parts are added after any use-mode reset, so they are sent in both
            // modes.
            params.params?.keyValueModels?.forEach {
                httpParams.addPart(it.key, it.value)
            }
            //more data
            keygenUrl += if (keygenUrl.contains("?")) {
                "&locale=${params.locale}"
            } else {
                "?locale=${params.locale}"
            }
            // These fragments start with "&", which relies on the locale step having already
            // opened a query string.
            params.redeemMedia?.let {
                keygenUrl += "&redeem_media=${it}"
            }
            params.info?.let {
                keygenUrl += "&${it}"
            }

            params.extra_get_params?.let {
                keygenUrl += "&${it}"
            }

            // A null appId keeps the service's current appId.
            params.appId?.let { appId = it }

            if (listener != null) {
                HttpRequest.Builder(context, keygenUrl,
                        responseListener(listener))
                        .tokenHeader(params.bzbsToken)
                        .params(httpParams)
                        .appId(appId)
                        .method(HttpMethod.POST)
                        .sslPinning(params.cert)
                        .build()
            } else {
                HttpRequest.Builder(context, keygenUrl,
                        responseGeneticListener(response, service))
                        .tokenHeader(params.bzbsToken)
                        .params(httpParams)
                        .appId(appId)
                        .method(HttpMethod.POST)
                        .sslPinning(params.cert)
                        .build()
            }

        }
    }

    companion object {
        private var instance = Redeem()
        fun instance(isNew: Boolean = false): Redeem {
            if (isNew) {
                instance = Redeem()
            }
            return instance
        }
    }

}
