// PDPA service: posts the user's consent (terms and conditions, data privacy and marketing option
// versions) to consent. Shares one instance through instance(), like the other services.
package com.pelleren.sdk.service.service.pdpa

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.PDPAParams
import com.pelleren.sdk.service.service.BaseService

class PDPA : BaseService() {

    companion object {
        private var instance: PDPA = PDPA()

        fun instance(isNew: Boolean = false): PDPA {
            if (isNew) {
                instance = PDPA()
            }
            return instance
        }
    }

    private var params: PDPAParams? = null

    /**
     * Swaps in a fresh shared instance, so params set earlier are dropped.
     */
    fun params(params: PDPAParams): PDPA {
        instance(true).params = params
        return instance()
    }

    /**
     * Sends only the consent values that are set. With no params set, nothing is sent.
     */
    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        val params = instance().params ?: return

        params.appId?.let { appId = it }

        val httpParams = HttpParams()
        params.termandcondition?.let { httpParams.addPart("termandcondition", it) }
        params.dataprivacy?.let { httpParams.addPart("dataprivacy", it) }
        params.marketingoption?.let { httpParams.addPart("marketingoption", it) }

        HttpRequest.Builder(context, "${params.rootUrl}consent?locale=${params.locale}", responseListener(listener))
                .tokenHeader(params.bzbsToken)
                .appId(appId)
                .method(HttpRequest.HttpMethod.POST)
                .params(httpParams)
                .sslPinning(params.cert)
                .build()
    }
}
