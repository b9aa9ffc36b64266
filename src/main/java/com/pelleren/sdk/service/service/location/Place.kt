/*
 * Fetches places with an HTTP GET, either as a filtered list around a center point or as one place
 * by locationId. Callers first pass a PlaceParams to params, which replaces the shared instance
 * and stores the params on it, and then call a callback overload. Both public overloads delegate
 * to the private callback. It reads the params from the shared instance and builds the query
 * string step by step. It then passes the URL with the token, appId, cache flag and certificate to
 * HttpRequest.Builder. If params was never set, nothing is built.
 */
package com.pelleren.sdk.service.service.location

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.PlaceParams
import com.pelleren.sdk.service.service.BaseService

class Place : BaseService() {

    companion object {
        private var instance: Place = Place()
        fun instance(newInstance: Boolean = false): Place {
            if (newInstance) {
                instance = Place()
            }
            return instance
        }
    }

    private var params: PlaceParams? = null
    fun params(params: PlaceParams): Place {
        // Each call creates a new shared instance, so the next callback reads these params and not
        // any earlier ones.
        Place.instance(true).params = params
        return Place.instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        this.callback(context, null, listenerParse, service)
    }

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        this.callback(context, listener, null, null)
    }

    /**
     * Optional filters are added only when their values are non-null, so a null mode,
     * province_code or category adds no key to the query.
     */
    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, s: Class<*>?) {
        Place.instance().params?.let {
            val distance = it.distance
            val top = it.top
            val center = it.center
            val agencyId = it.agencyId
            val baseUrl = it.rootUrl
            // In the list form, agencyId, center, distance and top are always present, and
            // require_campaign is fixed to false.
            var url = "${baseUrl}place?agencyId=$agencyId&require_campaign=false&center=$center&distance=$distance&top=$top"
            val locationId = it.locationId
            // A locationId switches to the single-place URL, which drops agencyId, distance and
            // top but keeps center.
            if (locationId != null) {
                url = "${baseUrl}place/$locationId?center=$center"
            }
            // Both base URLs already contain ?, so this and every later append take the & branch.
            it.mode?.let { itMode ->
                url = url.plus(if (url.contains("?")) "&mode=$itMode" else "?mode=$itMode")
            }
            val lang = it.locale
            url = url.plus(if (url.contains("?")) "&locale=$lang" else "?locale=$lang")

            // A non-null appId in params overwrites the inherited appId that both builders below
            // send.
            it.appId?.let { itAppId ->
                this.appId = itAppId
            }
            it.province_code?.let { province_code ->
                url = url.plus(if (url.contains("?")) "&province_code=$province_code" else "?province_code=$province_code")
            }
            it.category?.let { itCategory ->
                url = url.plus(if (url.contains("?")) "&category=$itCategory" else "?category=$itCategory")
            }
            // takeIf skips an empty list because reduce throws on an empty collection. Pairs are
            // joined as key=value with &, so [(a,1),(b,2)] gives &a=1&b=2.
            it.customParams?.takeIf { c -> c.keyValueModels.isNotEmpty() }?.let { itCustomParams ->
                val customParams = if (url.contains("?")) {
                    "&${itCustomParams.keyValueModels.map { acc -> "${acc.key}=${acc.value}" }.reduce { acc, s -> "$acc&$s" }}"
                } else {
                    "?${itCustomParams.keyValueModels.map { acc -> "${acc.key}=${acc.value}" }.reduce { acc, s -> "$acc&$s" }}"
                }
                url = url.plus(customParams)
                val index = url.indexOf("&")

                if(index > 0){
                    url.removeRange(0 until url.length)
                }

            }
            // The two branches differ only in the listener that wraps the response; both send a
            // GET with the cache flag from params.
            if (listener != null) {
                HttpRequest.Builder(context, url, responseListener(listener))
                        .tokenHeader(it.bzbsToken)
                        .appId(appId)
                        .cache(it.cache)
                        .method(HttpRequest.HttpMethod.GET)
                        .sslPinning(it.cert)
                        .build()
            } else {
                HttpRequest.Builder(context, url, responseGeneticListener(response, s))
                        .tokenHeader(it.bzbsToken)
                        .appId(appId)
                        .cache(it.cache)
                        .method(HttpRequest.HttpMethod.GET)
                        .sslPinning(it.cert)
                        .build()
            }
        }
    }
}
