/*
 * Builds and sends a wallet top-up POST request from the TopupParams held by the shared Topup
 * singleton. A caller first passes parameters through params(), which replaces the singleton with
 * a new object that carries them. The caller then calls one of the public callback overloads. Both
 * overloads lead to the private callback, which reads the singleton's params, builds the URL and
 * form parts, and hands them to execute from BaseService. If no params were set, the callback
 * sends nothing.
 */
package com.pelleren.sdk.service.service.wallet.topup

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.wallet.TopupParams
import com.pelleren.sdk.service.service.BaseService

class Topup: BaseService() {
    /**
     * Only the singleton's copy is read by callback, so a value held by any other Topup object is
     * ignored.
     */
    private var params: TopupParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    /**
     * The singleton is reset first, so parameters from an earlier call cannot carry over into this
     * one. The returned object is that new singleton.
     */
    fun params(params: TopupParams): Topup {
        instance(true).params = params
        return instance()
    }

    /**
     * In this typed variant the result goes to listenerParse, and service is passed on to execute
     * instead of a plain listener.
     */
    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(
        context: Context? = null,
        listener: ResponseListener? = null,
        response: Response<*>? = null,
        service: Class<*>? = null
    ) {
        instance().params?.let {
            //API
            val baseUrl = it.rootUrl
            // Without subUrl the path is built from the campaign, so campaignId 12 gives
            // "campaign/12/topup".
            val urlSub: String = it.subUrl ?: "campaign/" + it.campaignId + "/topup"
            val locale = it.locale
            val _url = baseUrl + urlSub
            // The locale is added as an extra query parameter when the path already has one, and
            // otherwise starts the query. For example, "a/b?x=1" becomes "a/b?x=1&locale="
            // followed by the locale.
            val url =
                if (_url.contains("?")) _url + "&locale=" + locale else _url + "?locale=" + locale

            //APP id
            it.appId?.let { id ->
                appId = id
            }

            //Params
            val arrayPart = HttpParams()
            // campaignId becomes a form part only when subUrl is set and lacks "campaignId=". With
            // a null subUrl the test is null == false, which is false, so no part is added.
            if (it.subUrl?.contains("campaignId=") == false) {
                arrayPart.addPart("campaignId", it.campaignId)
            }
            arrayPart.addPart(
                "walletcard",
                it.walletcard
            )
            arrayPart.addPart(
                "otp",
                it.otp
            )
            arrayPart.addPart(
                "refcode",
                it.refcode
            )
            it.contact_number?.let {
                arrayPart.addPart(
                    "contact_number",
                    it
                )
            }
            // The account number is sent under the key "bank_account", not under the field's own
            // name.
            it.bank_account_no?.let {
                arrayPart.addPart(
                    "bank_account",
                    it
                )
            }
            it.bank_account_name?.let {
                arrayPart.addPart(
                    "bank_account_name",
                    it
                )
            }
            it.bank_code?.let {
                arrayPart.addPart(
                    "bank_code",
                    it
                )
            }
            it.dest?.let {
                arrayPart.addPart("dest", it)
            }

            //Action
            execute(
                context, url, it.bzbsToken,
                it.cert, listener, response, service,
                arrayPart, HttpRequest.HttpMethod.POST
            )
        }
    }

    companion object {
        private var instance = Topup()
        /**
         * Returns the shared object. When reset is true, it first replaces that object with a new
         * Topup.
         */
        fun instance(reset: Boolean = false): Topup {
            if (reset)
                instance = Topup()
            return instance
        }
    }
}
