// Consent service: reads the user's marketing consents (GET consent) or stores them (POST consent with
// personal_info, marketing, third_party). Shares one instance through instance(), like the other services.
package com.pelleren.sdk.service.service.pdpa

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ConsentParams
import com.pelleren.sdk.service.service.BaseService

class Consent : BaseService() {

    companion object {
        private var instance: Consent = Consent()

        fun instance(isNew: Boolean = false): Consent {
            if (isNew) {
                instance = Consent()
            }
            return instance
        }
    }

    private var params: ConsentParams? = null

    /**
     * Swaps in a fresh shared instance, so params set earlier are dropped.
     */
    fun params(params: ConsentParams): Consent {
        instance(true).params = params
        return instance()
    }

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    /**
     * A save sends only the choices that are set. With no params set, nothing is sent.
     */
    private fun callback(context: Context? = null, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {
        val params = instance().params ?: return

        params.appId?.let { appId = it }

        var httpParams: HttpParams? = null
        val method = if (params.save) {
            httpParams = HttpParams()
            params.personalInfo?.let { httpParams.addPart("personal_info", it) }
            params.marketing?.let { httpParams.addPart("marketing", it) }
            params.thirdParty?.let { httpParams.addPart("third_party", it) }
            HttpRequest.HttpMethod.POST
        } else {
            HttpRequest.HttpMethod.GET
        }

        // A non-null listener wins over the typed listener.
        val responseListener = if (listener != null) responseListener(listener) else responseGeneticListener(listenerParse, service)
        HttpRequest.Builder(context, "${params.rootUrl}consent?locale=${params.locale}", responseListener)
                .tokenHeader(params.bzbsToken)
                .appId(appId)
                .method(method)
                .params(httpParams)
                .sslPinning(params.cert)
                .build()
    }
}
