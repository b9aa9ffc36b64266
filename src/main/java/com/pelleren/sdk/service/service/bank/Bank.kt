package com.pelleren.sdk.service.service.bank

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BankParams
import com.pelleren.sdk.service.service.BaseService

/**
 * Service for the bank top-up list, held as one shared instance reached through instance(). The
 * constructor is private.
 */
class Bank private constructor() : BaseService() {

    companion object {
        private var instance = Bank()

        /**
         * Generate new instance of class for call many time.
         * @param[new] pass boolean new to get new instance or current instance
         * @return Bank [Bank] return class Bank
         */
        fun instance(new: Boolean = false): Bank {
            // Replacing the shared instance drops any params that were set on the old one.
            if (new) {
                instance = Bank()
            }
            return instance
        }
    }

    private var params: BankParams? = null

    /** Function for set global parameter to call API */

    /**
     * Set global parameter to call [get bank] API.
     * @param[params] [com.pelleren.sdk.service.model.BankParams] use to set params to call [get bank] API.
     *
     * @return Bank [Bank] return class Bank
     */
    fun params(params: BankParams): Bank {
        // Params go on a fresh shared instance, not on this. The call returns that instance, so
        // chain callback on the result.
        instance(true).params = params
        return instance()
    }

    /** Function for run service */

    /**
     * This is [get bank] API, return bank all data on response json.
     * @param[listener] api callback response on listener
     *
     * @param[context] context of activity
     */
    fun callback(
        context: Context? = null,
        listener: ResponseListener? = null
    ) {
        this.callback(
            context,
            listener,
            null,
            null
        )
    }
    /**
     * This is [get bank] API, return bank all data on response json.
     * @param[listenerParse] api callback response on listener
     * @param[service] class [Bank]
     *
     * @param[context] context of activity
     */
    fun <T>callback(
        context: Context? = null,
        listenerParse: Response<T>,
        service: Class<*>
    ) {
        this.callback(
            context,
            null,
            listenerParse,
            service
        )
    }
    /**
     * This is [get bank] API, return bank all data on response json.
     * @param[listener] api callback response on listener
     * @param[listenerParse] api callback response on listener
     *
     * @param[service] class [Bank]
     * @param[context] context of activity
     *
     */
    private fun callback(
        context: Context? = null,
        listener: ResponseListener? = null,
        listenerParse: Response<*>? = null,
        service: Class<*>? = null
    ) {
        // Params are read from the shared instance, not this. If none were set, no request is made
        // and no listener is called.
        instance(false).params?.let { params ->
            var url = "${params.rootUrl}main/bank_topup"
            // Append locale as a query parameter
            params.locale.let {
                // rootUrl is joined with no separator, so it must end in a slash. For example,
                // rootUrl "api/" with locale "en" gives "api/main/bank_topup?locale=en".
                url = "$url${if (url.contains("?")) "&locale=$it" else "?locale=$it"}"
            }

            params.appId?.let { appId = it }

            execute(
                context,
                url,
                params.bzbsToken,
                params.cert,
                listener,
                listenerParse,
                service,
                null,
                HttpRequest.HttpMethod.GET
            )
        }
    }

}
