/*
 * Sends a logout request for the current session as a POST to auth/logout. Callers set
 * LogoutParams through params and then call callback with a non-null context. params keeps the
 * existing shared instance rather than replacing it. callback reads the params from that instance
 * and builds a form body with the OS release and the MAC address. The success handler is empty, so
 * no result reaches the caller.
 */
package com.pelleren.sdk.service.service.logout

import android.content.Context
import android.os.Build
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.LogoutParams
import com.pelleren.sdk.service.service.BaseService

class Logout : BaseService() {

    companion object {
        private var instance: Logout = Logout()
        fun instance(newInstance: Boolean = false): Logout {
            if (newInstance) {
                instance = Logout()
            }
            return instance
        }
    }

    private var params: LogoutParams? = null

    fun callback(context: Context? = null) {
        // With a null context the method returns at once, and no request is built.
        context ?: return
        Logout.instance().params?.let {
            val url = "${it.rootUrl}auth/logout"
            val httpParams = HttpParams().apply {
                // os is sent as android followed by the platform release, e.g. android 13.
                addPart("os", "android ${Build.VERSION.RELEASE}")
            }
            // No request is sent without a MAC address
            val mac = it.macAddress
            mac?.let { itMac -> httpParams.addPart("mac_address", itMac) } ?: return

            // A non-null appId in params overwrites the inherited appId sent with the request.
            it.appId?.let { itAppId ->
                this.appId = itAppId
            }

            // The anonymous listener does nothing with a successful response.
            HttpRequest.Builder(context, url, object : ResponseListener() {
                override fun onSuccessfully(response: BzbsResponse) {
                }
            }).params(httpParams)
                    .appId(this.appId)
                    .tokenHeader(it.bzbsToken)
                    .method(HttpRequest.HttpMethod.POST)
                    .sslPinning(it.cert)
                    .build()
        }
    }

    /**
     * The params are stored on the current shared instance, so a later call overwrites them on the
     * same object.
     */
    fun params(params: LogoutParams): Logout {
        instance().params = params
        return instance()
    }
}
