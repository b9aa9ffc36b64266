/*
 * Registers a wallet card with a POST that sends the device's imei, issuer, OS release, maker and
 * model, plus the carrier when known, using a CreateCardParams held by one shared CreateCard
 * object. Callers set params first, which replaces the shared instance, and then call callback.
 * The private callback builds the URL and body, applies any appId from params and passes the reply
 * to a ResponseListener or to a typed Response.
 */
package com.pelleren.sdk.service.service.wallet.create

import android.content.Context
import android.os.Build
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.wallet.CreateCardParams
import com.pelleren.sdk.service.service.BaseService

class CreateCard : BaseService() {

    private class Holder {
        companion object {
            var instance = CreateCard()
        }
    }

    companion object {
        fun instance(clear: Boolean = false): CreateCard {
            if (clear)
                Holder.instance =
                    CreateCard()
            return Holder.instance
        }
    }

    private var params: CreateCardParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null)
    }

    // Replaces the shared instance with a fresh one holding these params.
    fun params(params: CreateCardParams): CreateCard {
        instance(true).params = params
        return instance()
    }

    /**
     * With no ResponseListener, the private callback passes listenerParse and service to
     * responseGeneticListener.
     */
    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service : Class<*>) {
        callback(context, null, listenerParse,service)
    }


    private fun callback(
            context: Context? = null,
            listener: ResponseListener? = null,
            response: Response<*>? = null,
            c: Class<*>? = null
    ) {
        // Reads the params of the currently shared instance. Without them the block is skipped,
        // and no request or callback happens.
        instance().params?.apply {
            var url = "${rootUrl}${subUrl ?: "wallet/create"}"
            // Whether locale uses ? or & depends on the path. The default wallet/create gets
            // ?locale=en, while a subUrl that already holds a query, such as x?a=1, gets
            // x?a=1&locale=en.
            url = "$url${if(url.contains("?"))"&locale=$locale" else "?locale=$locale"}"
            // Applied before appId is read so a non-null appId from params is the one sent.
            appId?.let {
                this@CreateCard.appId = it
            }
            val method = HttpRequest.HttpMethod.POST

            val httpParam = HttpParams().apply {
                addPart("imei",imei)
                addPart("issuer",issuer)
                // The os and platform values come from the running device's Build fields, not from
                // params.
                addPart("os","android ${Build.VERSION.RELEASE}")
                addPart("platform","${Build.MANUFACTURER} ${Build.MODEL}")
                // The carrier is left out of the body when null, while imei and issuer are always
                // passed to addPart.
                carrier?.apply {
                    addPart("carrier", this)
                }
            }

            if (listener != null) {
                HttpRequest.Builder(context, url, responseListener(listener))
                        .tokenHeader(walletToken)
                        .appId(this@CreateCard.appId)
                        .cache(cache)
                        .method(method)
                        .params(httpParam)
                        .sslPinning(cert)
                        .build()
            } else {
                HttpRequest.Builder(context, url, responseGeneticListener(response, c))
                        .tokenHeader(walletToken)
                        .appId(this@CreateCard.appId)
                        .cache(cache)
                        .method(method)
                        .params(httpParam)
                        .sslPinning(cert)
                        .build()
            }
        }
    }
}
