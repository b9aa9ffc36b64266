package com.pelleren.sdk.service.service.config

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ConfigParams
import com.pelleren.sdk.service.service.BaseService

/**
 * Service for named config entries, shared through instance() like the other services.
 */
class Config private constructor() : BaseService() {

    companion object {
        private var instance = Config()

        /**
         * Generate new instance of class for call many time.
         * @param[new] pass boolean new to get new instance or current instance
         * @return Config [Config] return class Config
         */
        fun instance(new: Boolean = false): Config {
            if (new) {
                instance = Config()
            }
            return instance
        }
    }

    private var params: ConfigParams? = null
    /** Function for set global parameter to call API */

    /**
     * Set global parameter to call [get config] API.
     * @param[params] [com.pelleren.sdk.service.model.ConfigParams] use to set params to call [get config] API.
     *
     * @return Config [Config] return class Config
     */
    fun params(params: ConfigParams): Config {
        // Sets params on a newly created shared instance and returns it. Params held by the
        // previous instance are lost.
        instance(true).params = params
        return instance()
    }

    /** Function for run service */

    /**
     * This is [get config] API, return config all data on response json.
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
     * This is [get config] API, return config all data on response json.
     * @param[listenerParse] api callback response on listener
     * @param[service] class [Config]
     *
     * @param[context] context of activity
     */
    fun <T> callback(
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
     * This is [get config] API, return config all data on response json.
     * @param[listener] api callback response on listener
     * @param[listenerParse] api callback response on listener
     *
     * @param[service] class [Config]
     * @param[context] context of activity
     *
     */
    private fun callback(
        context: Context? = null,
        listener: ResponseListener? = null,
        listenerParse: Response<*>? = null,
        service: Class<*>? = null
    ) {
        // If the shared instance has no params, no request is made and no callback fires.
        instance(false).params?.let { params ->

            val rootUrl = params.rootUrl
            // The blob name, when set, takes precedence over the config name
            var urlConfig: String? = null
            params.configName?.let{
                urlConfig = "${rootUrl}config/${it}"
            }
            params.configBlobName?.let{
                urlConfig = "${rootUrl}config/${it}"
            }

            params.appId?.let { appId = it }

            val locale = params.locale
            val bzbsToken = params.bzbsToken
            // The cache flag from params is passed on to the request. Bank and Cart do not set
            // one.
            val isCache = params.cache
            val isCert = params.cert

            // If neither configName nor configBlobName is set, no request is made and neither
            // listener is called.
            if (urlConfig != null) {

                // urlConfig is a local var reassigned inside lambdas, so Kotlin cannot smart-cast
                // it and needs !! even after the null check. For example, config name "app" with
                // locale "en" gives "config/app?locale=en" after rootUrl.
                val url = urlConfig!!.let { "$it${if (it.contains("?")) "&locale=$locale" else "?locale=$locale"}" }

                // A non-null listener takes precedence over the parsing listener.
                if (listener != null) {
                    HttpRequest.Builder(
                        context,
                        url,
                        responseListener(listener)
                    )
                        .tokenHeader(bzbsToken)
                        .appId(appId)
                        .cache(isCache)
                        .method(HttpRequest.HttpMethod.GET)
                        .sslPinning(isCert)
                        .build()
                } else {
                    HttpRequest.Builder(
                        context,
                        url,
                        responseGeneticListener(listenerParse, service)
                    )
                        .tokenHeader(bzbsToken)
                        .appId(appId)
                        .cache(isCache)
                        .method(HttpRequest.HttpMethod.GET)
                        .sslPinning(isCert)
                        .build()
                }

            }

        }
    }

}
