package com.pelleren.sdk.service.service.wallet.history

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.wallet.CardHistoryParams
import com.pelleren.sdk.service.service.BaseService

/**
 * Requests read params from the shared companion instance, not from the object they are called on,
 * so the latest params() call decides what is sent.
 */
class CardHistory: BaseService() {
    //Create Params Object
    private var params: CardHistoryParams?= null

    companion object {
        /**
         * Holds the state for the next request; until params() is called its params stay null and
         * callback sends nothing and notifies no listener.
         */
        private var instance: CardHistory = CardHistory()
        fun instance(isUpdate: Boolean = false): CardHistory {
            if(isUpdate){
                // Replacing the instance drops the old params, so references taken before this
                // point no longer see later updates.
                instance = CardHistory()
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
    fun params(params: CardHistoryParams): CardHistory {
        //For set params into instance
        val instance = instance(true)
        // Set on the fresh instance, so no field from an earlier request carries over.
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
            var url = params.rootUrl + "card/${params.cardId}/history?type=${params.type}"

            //Define Locale for Localize
            val lang = params.locale

            //Append locale to url
            url = if(url.contains("?")){
                // The path already has a query, so this branch is always taken, e.g. cardId 5,
                // type 1, locale en gives card/5/history?type=1&locale=en.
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
                // A non-null raw listener wins; any parsed Response and service class are then
                // ignored.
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
                // Also reached when neither listener nor response was given; the request is still
                // sent.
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
