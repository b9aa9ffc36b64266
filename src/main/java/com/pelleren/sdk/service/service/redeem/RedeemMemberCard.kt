/*
 * Sends a POST that redeems a campaign for a member card. params() replaces the companion's shared
 * instance with a fresh one holding the request data. Both public callbacks route into the private
 * callback, which reads that shared instance, builds the URL with a locale query and hands it to
 * HttpRequest.Builder. The two paths differ only in which BaseService wrapper receives the result:
 * a plain ResponseListener, or a typed Response<T> with its class.
 */
package com.pelleren.sdk.service.service.redeem

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.RedeemMemberCardParams
import com.pelleren.sdk.service.service.BaseService

class RedeemMemberCard : BaseService() {
    /**
     * Set only through params() on the shared instance, and callback reads instance().params
     * rather than this receiver's field.
     */
    private var params: RedeemMemberCardParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun params(params: RedeemMemberCardParams): RedeemMemberCard {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?) {
        // If params() was not called first, this returns silently, so no request is sent and no
        // listener is called.
        val params = instance().params ?: return

        var url: String? = params.rootUrl + "campaign/" + params.campaignId + "/redeem"

        val httpParams = HttpParams()
        params.walletcard?.let {
            httpParams.addPart("walletcard", it)
        }
        httpParams.addPart("redeem_media", params.redeemMedia)

        val locale = params.locale
        // The path has no query at this point, so this adds ?locale=. For example, rootUrl r/,
        // campaignId 7 and locale en give r/campaign/7/redeem?locale=en.
        url += if (url!!.contains("?")) "&locale=$locale" else "?locale=$locale"

        // The appId inherited from BaseService is overwritten only when the params carry one.
        params.appId?.let {
            appId = it
        }

        if (listener != null) {
            HttpRequest.Builder(context, url, responseListener(listener))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .method(HttpRequest.HttpMethod.POST)
                    .sslPinning(params.cert)
                    .build()
        } else {
            HttpRequest.Builder(context, url, responseGeneticListener(response, c))
                    .tokenHeader(params.bzbsToken)
                    .appId(appId)
                    .method(HttpRequest.HttpMethod.POST)
                    .sslPinning(params.cert)
                    .build()
        }
    }

    companion object {
        private var instance = RedeemMemberCard()

        fun instance(b: Boolean = false): RedeemMemberCard {
            if (b) {
                instance = RedeemMemberCard()
            }
            return instance
        }
    }
}
