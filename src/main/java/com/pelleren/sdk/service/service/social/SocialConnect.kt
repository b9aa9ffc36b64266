// Social connect service: links a Facebook account (POST auth/facebook with access_token) or a LINE
// account (POST auth/line with id_token) to the signed-in user, or removes that link (DELETE).
// Shares one instance through instance(), like the other services.
package com.pelleren.sdk.service.service.social

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.SocialConnectParams
import com.pelleren.sdk.service.service.BaseService

class SocialConnect : BaseService() {

    companion object {
        private var instance: SocialConnect = SocialConnect()

        fun instance(isNew: Boolean = false): SocialConnect {
            if (isNew) {
                instance = SocialConnect()
            }
            return instance
        }
    }

    private var params: SocialConnectParams? = null

    /**
     * Swaps in a fresh shared instance, so params set earlier are dropped.
     */
    fun params(params: SocialConnectParams): SocialConnect {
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
     * The user is the one whose token goes in the header. Only the tokens that are set are sent; an
     * unlink sends none. With no params set, nothing is sent.
     */
    private fun callback(context: Context? = null, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {
        val params = instance().params ?: return

        params.appId?.let { appId = it }

        val url = "${params.rootUrl}auth/${params.provider}?locale=${params.locale}"
        var httpParams: HttpParams? = null
        val method = if (params.unlink) {
            HttpRequest.HttpMethod.DELETE
        } else {
            httpParams = HttpParams()
            params.accessToken?.let { httpParams.addPart("access_token", it) }
            params.idToken?.let { httpParams.addPart("id_token", it) }
            HttpRequest.HttpMethod.POST
        }

        // A non-null listener wins over the typed listener.
        val responseListener = if (listener != null) responseListener(listener) else responseGeneticListener(listenerParse, service)
        HttpRequest.Builder(context, url, responseListener)
                .tokenHeader(params.bzbsToken)
                .appId(appId)
                .method(method)
                .params(httpParams)
                .sslPinning(params.cert)
                .build()
    }
}
