package com.pelleren.sdk.service.service.wallet.stamp

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.wallet.StampParams
import com.pelleren.sdk.service.service.BaseService

/**
 * The request is built from params on the shared companion instance, so the last params() call
 * decides the URL for every caller.
 */
class Stamp: BaseService() {
    //Create Params Object
    private var params: StampParams?= null

    companion object {
        /**
         * Starts with null params; callback is a no-op until params() has been called.
         */
        private var instance: Stamp = Stamp()
        fun instance(isUpdate: Boolean = false): Stamp {
            if(isUpdate){
                // Replaced on each params() call, discarding the previous params.
                instance = Stamp()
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
    fun params(params: StampParams): Stamp {
        //For set params into instance
        val instance = instance(true)
        // Stored on the new instance so fields from an earlier stamp request cannot leak in.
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
            var method = HttpRequest.HttpMethod.GET
            // Plain stamp path, used unless the lambda below replaces it; with locale en this
            // gives stamp?locale=en.
            var url = params.rootUrl + "stamp"

            //Use the stamp profile path when both card id and stamp id are set
            ifNotNull(params.cardId, params.stampId) { cardId, stampId ->
                method = HttpRequest.HttpMethod.GET
                // Example: stampId 7, cardId 3, top 10, skip 0 gives
                // stamp/7/profile?cardId=3&top=10&skip=0, then &locale is added.
                url = params.rootUrl + "stamp/${stampId}/profile?cardId=${cardId}&top=${params.top}&skip=${params.skip}"
            }

            //Define Locale for Localize
            val lang = params.locale

            //Append locale to url
            url = if(url.contains("?")){
                // Taken for the profile path, which already has a query.
                url + "&locale=$lang"
            }else{
                // Taken for the plain stamp path, which has no query yet.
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
                // The raw listener takes precedence over response and service when both are
                // passed.
                HttpRequest.Builder(context, url, responseListener(listener))
                        .tokenHeader(params.walletToken)
                        .appId(appId)
                        .cache(params.cache)
                        .method(method)
                        .sslPinning(params.cert)
                        .build()
            }
            //endregion
            else{
                HttpRequest.Builder(context, url, responseGeneticListener(response, service))
                        .tokenHeader(params.walletToken)
                        .appId(appId)
                        .cache(params.cache)
                        .method(method)
                        .sslPinning(params.cert)
                        .build()
            }
        }
    }
}
