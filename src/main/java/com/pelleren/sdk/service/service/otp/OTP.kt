// OTP service: requests a one-time password for a contact number (GET auth/otp, or its
// notification variant with noti=true and the device token), or confirms a received code
// (POST auth/bzbs_authen). Shares one instance through instance(), like the other services.
package com.pelleren.sdk.service.service.otp

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.OtpParams
import com.pelleren.sdk.service.service.BaseService

class OTP : BaseService() {

    companion object {
        private var instance: OTP = OTP()

        fun instance(isNew: Boolean = false): OTP {
            if (isNew) {
                instance = OTP()
            }
            return instance
        }
    }

    private var params: OtpParams? = null

    /**
     * Swaps in a fresh shared instance, so params set earlier are dropped.
     */
    fun params(params: OtpParams): OTP {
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
     * Params with an otp confirm that code; without one they request a new code. With no params
     * set, nothing is sent.
     */
    private fun callback(context: Context? = null, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {
        val params = instance().params ?: return

        params.appId?.let { appId = it }

        val url: String
        val method: HttpRequest.HttpMethod
        var httpParams: HttpParams? = null
        if (params.otp != null) {
            url = "${params.rootUrl}auth/bzbs_authen?locale=${params.locale}"
            method = HttpRequest.HttpMethod.POST
            httpParams = HttpParams()
            httpParams.addPart("contact_number", params.contactNumber)
            httpParams.addPart("otp", params.otp)
            params.refcode?.let { httpParams.addPart("refcode", it) }
            httpParams.addPart("uuid", params.uuid)
        } else {
            var query = "contact_number=${params.contactNumber}&uuid=${params.uuid}&app_id=$appId&channel=${params.channel}"
            // The notification variant sends the code to the device by push instead of SMS.
            if (params.noti) {
                query += "&noti=true"
                params.deviceToken?.let { query += "&device_token=$it" }
            }
            url = "${params.rootUrl}auth/otp?$query&locale=${params.locale}"
            method = HttpRequest.HttpMethod.GET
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
