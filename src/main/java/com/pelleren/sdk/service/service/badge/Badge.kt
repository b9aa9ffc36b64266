/*
 * Fetches badges with a GET, either from the badge path or from profile/{userId}/badges, as chosen
 * by badgeUser. First, params() installs a fresh shared instance holding BadgeParams; callback
 * then reads from that instance, so the two must be called in that order. The URL gets an optional
 * group filter and always a locale. It then goes to HttpRequest.Builder along with the token,
 * appId, cache flag and certificate.
 */
package com.pelleren.sdk.service.service.badge

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BadgeParams
import com.pelleren.sdk.service.service.BaseService

class Badge: BaseService() {
    companion object {
        private var instance = Badge()
        fun instance(reset: Boolean = false) : Badge {
            if (reset) instance = Badge()
            return instance
        }
    }

    private var params: BadgeParams? = null
    fun params(params: BadgeParams) : Badge {
        // Replaces the shared instance, so group or userId from a previous call cannot remain.
        instance(true).params = params
        return instance()
    }

    fun callback(context: Context? = null, listener: ResponseListener? = null) :
            Unit {
        callback(context, listener, null, null)
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) :
            Unit {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, service: Class<*>?) :
            Unit {
        // No request is made without params; when badgeUser is true, userId is not used at all.
        instance().params?.let { params ->
            var url = if(params.badgeUser) "${params.rootUrl}badge" else "${params.rootUrl}profile/${params.userId}/badges"

            params.group?.let {
                url += "?group=$it"
            }

            val locale = params.locale
            // Locale uses & only when group has already opened the query: group a gives
            // badges?group=a&locale=en, and no group gives badges?locale=en.
            url += if (url.contains("?")) "&locale=$locale" else "?locale=$locale"

            // Without an appId in params, the appId already held by this service is sent.
            params.appId?.let { this.appId = it }
            // A listener selects the ResponseListener path; otherwise the reply is handled by
            // responseGeneticListener with the given Response and class.
            listener?.let {
                HttpRequest.Builder(
                    context = context,
                    url = url,
                    listener = responseListener(it))
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .cache(params.cache)
                        .method(HttpRequest.HttpMethod.GET)
                        .sslPinning(params.cert)
                        .build()
            } ?: run {
                HttpRequest.Builder(
                    context = context,
                    url = url,
                    listener = responseGeneticListener(response, service))
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .cache(params.cache)
                        .method(HttpRequest.HttpMethod.GET)
                        .sslPinning(params.cert)
                        .build()
            }
        }
    }
}
