package com.pelleren.sdk.service.service.wallet.pay

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.wallet.PayGetCodeParams
import com.pelleren.sdk.service.service.BaseService

/**
 * Every callback reads params through instance(), so whichever params() call came last decides the
 * request.
 */
class PayGetCode: BaseService() {
    //Create Params Object
    private var params: PayGetCodeParams?= null

    //Create Instance
    companion object {
        /**
         * Until params() runs, this instance has no params and callback returns without sending
         * anything.
         */
        private var instance: PayGetCode = PayGetCode()
        fun instance(isUpdate: Boolean = false): PayGetCode {
            if(isUpdate){
                // A new object replaces the old one, so its params and any earlier reference to it
                // stop being used.
                instance = PayGetCode()
            }
            return instance
        }
    }

    /**
     * Send the request and deliver the raw response to [listener]
     * */
    fun callback(context: Context?= null, listener: ResponseListener?=null) {
        //For post data into callbackService function
        callback(context, listener, null, null)
    }

    /**
     * For inject the [params]
     * */
    fun params(params: PayGetCodeParams): PayGetCode {
        //For set params into instance
        val instance = instance(true)
        // Params go onto the fresh instance only, so each request starts without leftover fields.
        instance.params = params
        return instance()
    }

    //Send Params to api Service and parse the response into [service]
    fun <T> callback(context: Context?= null, listenerParse: Response<T>, service: Class<*>) {
        //For post data into callbackService function
        callback(context, null, listenerParse, service)
    }

    //Private function
    private fun callback(context: Context?= null, listener: ResponseListener?=null, response: Response<*>?= null, service: Class<*>?= null) {
        //Get Params object from instance
        val params = instance().params

        //Check object not null
        if(params != null){
            //Add root api url and append new path
            //region url
            var url = params.rootUrl + "wallet/paycode?cardId=${params.cardId}&mode=${params.mode}"

            //Append mac address to url
            url += "&mac_address=${params.macAddress}"

            //Define Locale for Localize
            val lang = params.locale
            //Append locale to url
            url = if(url.contains("?")){
                // The query already starts with cardId, so locale is always joined with "&", e.g.
                // cardId 12, mode 1, macAddress AA, locale en gives
                // wallet/paycode?cardId=12&mode=1&mac_address=AA&locale=en.
                url + "&locale=$lang"
            }else{
                url + "?locale=$lang"
            }
            //endregion

            //region Set app id
            params.appId?.let { appId->
                this.appId = appId
            }
            //endregion

            //region Send Request With Raw ResponseBody
            if(listener != null) {
                // Values are inserted as they are without encoding; a null field appears as the
                // text null.
                HttpRequest.Builder(context, url, responseListener(listener))
                        .tokenHeader(params.walletToken)
                        .appId(appId)
                        .cache(params.cache)
                        .method(HttpRequest.HttpMethod.GET)
                        .sslPinning(params.cert)
                        .build()
            }
            //endregion
            else{
                // Used whenever no raw listener is given, even if response is also null.
                HttpRequest.Builder(context, url, responseGeneticListener(response, service))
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
