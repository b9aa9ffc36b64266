// Point-transfer service: checks the receiving account (GET transfer/status), sends the OTP for the
// transfer (POST transfer/otp) and moves the points once the OTP is confirmed (POST transfer/confirm).
// Shares one instance through instance(), like the other services.
package com.pelleren.sdk.service.service.transfer

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.TransferParams
import com.pelleren.sdk.service.service.BaseService
import java.net.URLEncoder

class Transfer : BaseService() {

    companion object {
        private var instance: Transfer = Transfer()

        fun instance(isNew: Boolean = false): Transfer {
            if (isNew) {
                instance = Transfer()
            }
            return instance
        }
    }

    private var params: TransferParams? = null

    /**
     * Swaps in a fresh shared instance, so params set earlier are dropped.
     */
    fun params(params: TransferParams): Transfer {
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
     * The status step is a GET with the account in the query; the other steps post it. With no
     * params set, nothing is sent.
     */
    private fun callback(context: Context? = null, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {
        val params = instance().params ?: return

        params.appId?.let { appId = it }

        val url: String
        val method: HttpRequest.HttpMethod
        var httpParams: HttpParams? = null
        if (params.step == "status") {
            val query = "contact_number=${URLEncoder.encode(params.contactNumber, "UTF-8")}&idcard=${URLEncoder.encode(params.idCard, "UTF-8")}"
            url = "${params.rootUrl}transfer/status?$query&locale=${params.locale}"
            method = HttpRequest.HttpMethod.GET
        } else {
            url = "${params.rootUrl}transfer/${params.step}?locale=${params.locale}"
            method = HttpRequest.HttpMethod.POST
            httpParams = HttpParams()
            httpParams.addPart("contact_number", params.contactNumber)
            httpParams.addPart("idcard", params.idCard)
            params.receiveOtpMobile?.let { httpParams.addPart("receive_otp_mobile", it) }
            params.refcode?.let { httpParams.addPart("refcode", it) }
            params.otp?.let { httpParams.addPart("otp", it) }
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
