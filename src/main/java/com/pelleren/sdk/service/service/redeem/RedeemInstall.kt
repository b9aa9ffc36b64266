/*
 * Posts a redeem request that carries two info values and an optional wallet card. isPost only
 * chooses whether those values go in the form body or in the URL query; the HTTP method is always
 * POST. params() installs the data on a new shared companion instance, and callback reads it back
 * from there. The result goes to a plain listener or to a typed Response.
 */
package com.pelleren.sdk.service.service.redeem

import android.content.Context
import android.net.Uri

import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.http.HttpRequest.HttpMethod
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.RedeemInstallParams
import com.pelleren.sdk.service.service.BaseService

class RedeemInstall : BaseService() {
    private var params: RedeemInstallParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null)
    }

    fun params(params: RedeemInstallParams): RedeemInstall {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context? = null, listener: ResponseListener? = null, response: Response<*>? = null, service: Class<*>? = null) {
        val mparams = instance().params
        mparams?.let { params ->

            // info1 is sent bracketed unless a custom sub url is given
            var replaceInfo =
                    if (params.subUrl == null) {
                        null
                    } else {
                        params.info1
                    }
            // Example: with no subUrl, info1 "a" is sent as "[a]"; with a subUrl, it is sent as
            // "a".
            val intentInfo = replaceInfo ?: "[${params.info1}]"
            var info2Url = params.info2

            val httpParams = HttpParams()

            var keygenUrl = if (params.isPost) {
                // Empty info values and an empty or null wallet card are left out of the body.
                if (params.info1.length > 0) {
                    httpParams.addPart("info1", intentInfo)
                }
                if (params.info2.length > 0) {
                    httpParams.addPart("info2", info2Url)
                }
                if (params.walletCardId != null && params.walletCardId!!.length > 0) {
                    httpParams.addPart("walletcard", params.walletCardId!!)
                }
                // In body mode the URL has no query yet, so the locale step below adds "?locale=".
                params.rootUrl + (params.subUrl ?: "campaign/${params.campaignId}/redeem")
            } else {
                // The default path ends in "?", so the values follow as
                // "redeem?&info1=...&info2=...". They are URL-encoded before insertion.
                params.rootUrl + (params.subUrl?.let { if (it.contains("?")) it else "$it?" } ?: "campaign/${params.campaignId}/redeem?") +
                        "&info1=${Uri.encode(intentInfo)}&info2=${Uri.encode(info2Url)}"
            }

            // In query mode the wallet card is appended without URL encoding, even when it is
            // empty.
            if (!params.isPost && params.walletCardId != null) {
                keygenUrl += "&walletcard=" + params.walletCardId
            }

            //more data
            keygenUrl += if (keygenUrl.contains("?")) {
                "&locale=${params.locale}"
            } else {
                "?locale=${params.locale}"
            }
            // A null appId keeps the service's current appId.
            params.appId?.let { appId = it }

            // The plain listener wins over the typed Response route.
            if (listener != null) {
                HttpRequest.Builder(context, keygenUrl,
                        responseListener(listener))
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .method(HttpMethod.POST)
                        .params(httpParams)
                        .sslPinning(params.cert)
                        .build()
            } else {
                HttpRequest.Builder(context, keygenUrl,
                        responseGeneticListener(response, service))
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .method(HttpMethod.POST)
                        .params(httpParams)
                        .sslPinning(params.cert)
                        .build()
            }
        }
    }

    companion object {
        private var instance = RedeemInstall()
        fun instance(isNew: Boolean = false): RedeemInstall {
            if (isNew) {
                instance = RedeemInstall()
            }
            return instance
        }
    }

}
