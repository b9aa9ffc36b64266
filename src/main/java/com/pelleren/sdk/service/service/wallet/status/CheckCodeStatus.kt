package com.pelleren.sdk.service.service.wallet.status

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.wallet.CheckCodeStatusParams
import com.pelleren.sdk.service.service.BaseService

/**
 * Params are read from the shared companion instance, so calling callback on any reference uses
 * the params from the latest params() call.
 */
class CheckCodeStatus: BaseService() {
    //Create Params Object
    private var params: CheckCodeStatusParams?= null

    //Create Instance
    companion object {
        /**
         * Begins without params; callback then sends no request and calls no listener.
         */
        private var instance: CheckCodeStatus = CheckCodeStatus()
        fun instance(isUpdate: Boolean = false): CheckCodeStatus {
            if(isUpdate){
                // Each update swaps in a new object, so earlier params are dropped.
                instance = CheckCodeStatus()
            }
            return instance
        }
    }

    /**
     * Send the request and deliver the raw response to [listener]
     * */
    fun callback(context: Context?= null, listener: ResponseListener?= null) {
        //For post data into callbackService function
        callback(context, listener, null, null)
    }

    /**
     * For inject the [params]
     * */
    fun params(params: CheckCodeStatusParams): CheckCodeStatus {
        //For set params into instance
        val instance = instance(true)
        // Assigned to the new instance so no field from a previous status check is reused.
        instance.params = params
        return instance()
    }

    //Send Params to api Service and parse the response into [service]
    fun <T> callback(context: Context?= null, listenerParse: Response<T>, service: Class<*>) {
        //For post data into callbackService function
        callback(context, null, listenerParse, service)
    }

    //Private function
    private fun callback(context: Context?= null, listener: ResponseListener?= null, response: Response<*>?= null, service: Class<*>?= null) {
        //Get Params object from instance
        val params = instance().params

        //Check object not null
        if(params != null) {
            //Add root api url and append new path
            //region url
            val url = params.rootUrl + "wallet/pay_status?code=${params.code}"

            //Define Locale for Localize
            val lang = params.locale
            //Append locale to url
            val newUrl = if(url.contains("?")){
                // The path already carries ?code=, so locale is always appended with "&", e.g.
                // code ABC, locale en gives wallet/pay_status?code=ABC&locale=en.
                url + "&locale=$lang"
            }else{
                url + "?locale=$lang"
            }
            //endregion

            //region Set app id
            params.appId?.let { appId ->
                this.appId = appId
            }
            //endregion

            //region Send Request With Raw ResponseBody
            if(listener != null) {
                // The code is inserted unencoded; a null code is sent as the text null.
                HttpRequest.Builder(context, newUrl, responseListener(listener))
                        .tokenHeader(params.walletToken)
                        .appId(appId)
                        .cache(params.cache)
                        .method(HttpRequest.HttpMethod.GET)
                        .sslPinning(params.cert)
                        .build()
            }
            //endregion
            else{
                // Chosen whenever listener is null, including when response and service are also
                // null.
                HttpRequest.Builder(context, newUrl, responseGeneticListener(response, service))
                        .tokenHeader(params.walletToken)
                        .appId(appId)
                        .cache(params.cache)
                        .method(HttpRequest.HttpMethod.GET)
                        .sslPinning(params.cert)
                        .build()
            }
        }
    }
}
