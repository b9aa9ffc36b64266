/*
 * Builds and sends a GET request for campaign menu items through one shared singleton. A caller
 * first passes a MarketMenuParams to params(), which replaces the singleton with a fresh one
 * holding those params, then calls a public callback overload on the returned object. Both
 * overloads funnel into the private callback, which reads the current singleton's params to
 * assemble the URL, token, cache and pinning settings. The result goes either to a plain
 * ResponseListener or to a typed Response parsed against the given class.
 */
package com.pelleren.sdk.service.service.market_menu

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest.Builder
import com.pelleren.sdk.service.http.HttpRequest.HttpMethod
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.MarketMenuParams
import com.pelleren.sdk.service.service.BaseService

/**
 * @usage : Get Campaign Market Menu Items
 */

class MarketMenu private constructor() : BaseService() {

  companion object {
    private var instance = MarketMenu()

    fun instance(refresh: Boolean = false): MarketMenu {
      if (refresh) instance = MarketMenu()
      return instance
    }
  }

  private var params: MarketMenuParams? = null

  fun callback(context: Context? = null, listener: ResponseListener? = null) {
    callback(context, listener, null, null)
  }

  fun params(params: MarketMenuParams): MarketMenu {
    // Replacing the singleton first drops params left from an earlier call, and the later callback
    // reads instance(), so it sees these params even if invoked on an older reference.
    instance(true).params = params
    return instance()
  }

  fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
    callback(context, null, listenerParse, service)
  }

  private fun callback(
    context: Context? = null,
    listener: ResponseListener? = null,
    response: Response<*>? = null,
    service: Class<*>? = null
  ) {
    var url: String
    var dataToken: String? = null
    var cache = false
    var cert = true
    // When params is null the URL stays empty and a request is still built with it.
    instance().params?.let { it ->
              dataToken = it.bzbsToken
              cache = it.cache
              // Example: rootUrl R, config C, top 5 and locale L give
              // Rcampaigncat/menu?config=C&top=5&locale=L, and top is left out when it is null.
              url = if (it.menuCampaign) it.rootUrl + "campaigncat/menu_campaigns?config=" + it.config
              else it.rootUrl + "campaigncat/menu?config=" + it.config
              it.appId?.let { appId = it }
              it.top?.let {
                url += "&top=$it"
              }
              url += "&locale=${it.locale}"
              cert = it.cert
            } ?: run { url = "" }

    // A non-null listener takes precedence; otherwise the typed response and service class are
    // used.
    listener?.let {
      Builder(context, url, responseListener(it))
          .tokenHeader(dataToken)
          .appId(appId)
          .cache(cache)
          .method(HttpMethod.GET)
              .sslPinning(cert)
          .build()
    } ?: run {
      Builder(context, url, responseGeneticListener(response, service))
          .tokenHeader(dataToken)
          .appId(appId)
          .cache(cache)
          .method(HttpMethod.GET)
              .sslPinning(cert)
          .build()
    }
  }
}
