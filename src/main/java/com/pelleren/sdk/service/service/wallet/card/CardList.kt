/*
 * Requests the wallet card list with a cached GET, filtered by mode, card type and issuer from a
 * CardListParams held by one shared CardList object. Calling params swaps in a fresh shared
 * instance. After that, callback builds the URL, applies any appId from params and sends the
 * request with walletToken as the token header. The reply comes back through a ResponseListener or
 * a typed Response.
 */
package com.pelleren.sdk.service.service.wallet.card

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.wallet.CardListParams
import com.pelleren.sdk.service.service.BaseService

class CardList : BaseService() {

    private class Holder {
        companion object {
            var instance = CardList()
        }
    }

    companion object {
        fun instance(clear: Boolean = false): CardList {
            if (clear)
                Holder.instance =
                    CardList()
            return Holder.instance
        }
    }

    private var params: CardListParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null)
    }

    // Replaces the shared instance with a fresh one holding these params.
    fun params(params: CardListParams): CardList {
        instance(true).params = params
        return instance()
    }

    /**
     * Passes no ResponseListener, so the request takes the typed path through
     * responseGeneticListener with listenerParse and service.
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
        // Params come from the currently shared instance. If none were set, no request is made and
        // neither listener is called.
        instance().params?.apply {
            var url = "${rootUrl}card?mode=$mode&cardtype=$cardType&issuer=$issuer"
            // The base URL already holds a ?, so locale is always appended with &, giving for
            // example card?mode=...&issuer=...&locale=en.
            url = "$url${if(url.contains("?"))"&locale=$locale" else "?locale=$locale"}"
            // Set before appId is read in the builders, so a non-null appId in params takes
            // effect.
            appId?.let {
                this@CardList.appId = it
            }
            val method = HttpRequest.HttpMethod.GET

            if (listener != null) {
                HttpRequest.Builder(context, url, responseListener(listener))
                        .tokenHeader(walletToken)
                        .appId(this@CardList.appId)
                        .cache(cache)
                        .method(method)
                        .sslPinning(cert)
                        .build()
            } else {
                HttpRequest.Builder(context, url, responseGeneticListener(response, c))
                        .tokenHeader(walletToken)
                        .appId(this@CardList.appId)
                        .cache(cache)
                        .method(method)
                        .sslPinning(cert)
                        .build()
            }
        }
    }
}
