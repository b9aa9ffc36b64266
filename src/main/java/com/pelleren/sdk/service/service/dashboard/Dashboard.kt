package com.pelleren.sdk.service.service.dashboard

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.DashboardParams
import com.pelleren.sdk.service.service.BaseService

/**
 * Service for the dashboard banners, shared through instance() like the other services.
 */
class Dashboard private constructor(): BaseService() {

    companion object {
        private var instance = Dashboard()

        /**
         * Generate new instance of class for call many time.
         * @param[new] pass boolean new to get new instance or current instance
         * @return Dashboard [Dashboard] return class Dashboard
         */
        fun instance(new: Boolean = false): Dashboard {
            if(new) {
                instance = Dashboard()
            }
            return instance
        }
    }

    private var params: DashboardParams? = null

    /** Function for set global parameter to call API */

    /**
     * Set global parameter to call [get dashboard] API.
     * @param[params] [DashboardParams] use to set params to call [get dashboard] API.
     *
     * @return Dashboard [Dashboard] return class Dashboard
     */
    fun params(params: DashboardParams): Dashboard{
        instance(true).params = params
        return instance()
    }

    /** Function for run service */

    /**
     * This is [get dashboard] API, return campaign banner on response json.
     * @param[listener] api callback response on listener
     *
     * @param[context] context of activity
     */
    fun callback(
        context: Context? = null,
        listener: ResponseListener? = null
    ){
        this.callback(
            context,
            listener,
            null,
            null
        )
    }
    /**
     * This is [get dashboard] API, return campaign banner on response json.
     * @param[listenerParse] api callback response on listener
     * @param[service] class [Dashboard]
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
     * This is [get dashboard] API, return campaign banner on response json.
     * @param[listener] api callback response on listener
     * @param[listenerParse] api callback response on listener
     *
     * @param[service] class [Dashboard]
     * @param[context] context of activity
     *
     */
    private fun callback(
        context: Context? = null,
        listener: ResponseListener? = null,
        listenerParse: Response<*>? = null,
        service: Class<*>? = null
    ){
        // Shadows the argument so that params.context can replace it.
        var context = context
        // Unlike the other services, the request below is built even when no params are set. It
        // then uses these defaults: empty url, no token, no cache, empty tag and no pinning.
        var url = ""
        var tokenHeader: String? = null
        var cache = false
        var tag = ""
        var isCert = false

        instance(false).params?.let { params ->

            cache = params.cache
            isCert = params.cert
            tokenHeader = params.bzbsToken
            // A context stored in params wins over the one passed to callback.
            context = params.context ?: context

            url = params.rootUrl.let {
                // Custom dashboards use the app name as a path segment and add locale with ? or &.
                // For example, appName "shop" with locale "en" gives "dashboard/shop?locale=en".
                // The default path already has app_name in its query, so locale always follows
                // with &, as in "main/dashboard?app_name=shop&locale=en".
                if(params.custom) {
                    (it + "dashboard/${params.appName}").let { url ->
                        url + if (url.contains("?")) "&locale=${params.locale}" else "?locale=${params.locale}"
                    }
                }else{
                    (it + "main/dashboard?app_name=${params.appName}").let { urls ->
                        urls + "&locale=${params.locale}"
                    }
                }
            }

            params.appId?.let { appId = it }
            // The tag stays empty unless params provide one.
            params.tag?.let {
                tag = it
            }

        }

        // A non-null listener takes precedence over the parsing listener and service class.
        if (listener != null) {
            HttpRequest.Builder(
                context,
                url,
                responseListener(listener)
            )
                .tag(tag)
                .tokenHeader(tokenHeader)
                .appId(appId)
                .cache(cache)
                .method(HttpRequest.HttpMethod.GET)
                .sslPinning(isCert)
                .build()

        } else {
            HttpRequest.Builder(
                context,
                url,
                responseGeneticListener(listenerParse, service)
            )
                .tag(tag)
                .tokenHeader(tokenHeader)
                .appId(appId)
                .cache(cache)
                .method(HttpRequest.HttpMethod.GET)
                .sslPinning(isCert)
                .build()

        }
    }

}
