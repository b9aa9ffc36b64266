/*
 * Fetches sub-districts for a province and district code with a cached GET, reading the codes from
 * a SubDistrictParams held by one shared SubDistrict object. Callers set params first, which
 * replaces the shared instance, and then call callback. Both public overloads reach the private
 * callback, which builds the URL and sends the reply to a plain ResponseListener or to a typed
 * Response with a target class.
 */
package com.pelleren.sdk.service.service.sub_district

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.SubDistrictParams
import com.pelleren.sdk.service.service.BaseService

class SubDistrict : BaseService() {

    private class Holder {
        companion object {
            var instance = SubDistrict()
        }
    }

    companion object {
        fun instance(clear: Boolean = false): SubDistrict {
            if (clear)
                Holder.instance =
                    SubDistrict()
            return Holder.instance
        }
    }

    private var params: SubDistrictParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null)
    }

    // Replaces the shared instance with a fresh one holding these params.
    fun params(params: SubDistrictParams): SubDistrict {
        instance(true).params = params
        return instance()
    }

    /**
     * No ResponseListener is passed here, so the private callback hands listenerParse and service
     * to responseGeneticListener.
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
        // Uses the params of the currently shared instance. When none were set, nothing is sent
        // and no callback fires.
        instance().params?.apply {
            // Province and district codes are inserted as they are, without URL encoding. This
            // request adds no locale and applies no appId override, so appId returns the
            // service's current value.
            val url = "${rootUrl}main/subdistrict?province_code=$provinceCode&district_code=$districtCode"
            val method = HttpRequest.HttpMethod.GET

            // When both listener and response are null, as from callback() with its defaults, the
            // else branch still runs with null arguments.
            if (listener != null) {
                HttpRequest.Builder(context, url, responseListener(listener))
                        .tokenHeader(bzbsToken)
                        .appId(this@SubDistrict.appId)
                        .method(method)
                        .cache(cache)
                        .sslPinning(cert)
                        .build()
            } else {
                HttpRequest.Builder(context, url, responseGeneticListener(response, c))
                        .tokenHeader(bzbsToken)
                        .appId(this@SubDistrict.appId)
                        .method(method)
                        .cache(cache)
                        .sslPinning(cert)
                        .build()
            }
        }
    }
}
