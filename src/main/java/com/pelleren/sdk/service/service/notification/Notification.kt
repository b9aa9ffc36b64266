/*
 * Fetches the notification list, marks notifications as read or posts a push-notification tracking
 * event, depending on which params object was installed. Each params() overload replaces the
 * singleton and sets only its own field, so after any one such call exactly one of params and
 * trackParams is non-null on the current instance. The private callback checks params first and
 * falls back to trackParams. Both branches then build the request the same way, with a plain
 * listener when one is given and a typed listener otherwise.
 */
package com.pelleren.sdk.service.service.notification

import android.content.Context

import com.pelleren.sdk.service.http.HttpRequest.Builder
import com.pelleren.sdk.service.http.HttpRequest.HttpMethod
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.NotificationParams
import com.pelleren.sdk.service.model.TrackNotificationParams
import com.pelleren.sdk.service.service.BaseService

/**
 * @usage : Get Notification List, mark as read
 */

class Notification private constructor() : BaseService() {

  companion object {
    private var instance = Notification()

    fun instance(refresh: Boolean = false): Notification {
      if (refresh) instance = Notification()
      return instance
    }
  }

  private var params: NotificationParams? = null
  /**
   * Set only by the TrackNotificationParams overload of params().
   */
  private var trackParams: TrackNotificationParams? = null

  fun callback(context: Context? = null, listener: ResponseListener? = null) {
    callback(context, listener, null, null)
  }

  fun params(params: NotificationParams): Notification {
    instance(true).params = params
    return instance()
  }

  fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
    callback(context, null, listenerParse, service)
  }

  private fun callback(context: Context? = null, listener: ResponseListener? = null, response: Response<*>? = null, service: Class<*>? = null) {
    // The list or read request runs only when params is set; otherwise the tracking branch runs,
    // and if neither is set nothing is sent.
    instance().params?.let { it ->
              val cert: Boolean
              var url = "${it.rootUrl}noti?format=json&sortby=${it.sortBy}"
              var method: HttpMethod = HttpMethod.GET
              // Non-null rowKeys switch to the mark-as-read endpoint with POST and drop the sortby
              // query, so rowKeys a,b with root R and locale L gives
              // Rnoti/read?ids=a,b&format=json&locale=L.
              it.rowKeys?.let { rowKeys ->
                url = it.rootUrl + "noti/read?ids=$rowKeys&format=json"
                method = HttpMethod.POST
              }
              // Locale is appended to whichever of the two URLs was chosen.
              url += "&locale=${it.locale}"

              // appId is left unchanged when these params carry none.
              it.appId?.let { appId = it }
              cert = it.cert
              val bzbsToken = it.bzbsToken
              val cache = it.cache
              listener?.let {
                Builder(context, url, responseListener(it))
                    .tokenHeader(bzbsToken)
                    .appId(appId)
                    .cache(cache)
                    .method(method)
                    .sslPinning(cert)
                    .build()
              } ?: run {
                Builder(context, url, responseGeneticListener(response, service))
                    .tokenHeader(bzbsToken)
                    .appId(appId)
                    .cache(cache)
                    .method(method)
                    .sslPinning(cert)
                    .build()
              }
            }
            ?: run {
              // Tracking posts to rootUrl plus pushnoti/{id}/{type}, always with POST and without
              // a locale query.
              instance().trackParams?.let { it ->
                val url = it.rootUrl + "pushnoti/" + it.id + "/" + it.type
                it.appId?.let { appId = it }
                val bzbsToken = it.bzbsToken
                val cache = it.cache
                val cert = it.cert
                listener?.let {
                  Builder(context, url, responseListener(it))
                      .tokenHeader(bzbsToken)
                      .appId(appId)
                      .cache(cache)
                      .method(HttpMethod.POST)
                      .sslPinning(cert)
                      .build()
                } ?: run {
                  Builder(context, url, responseGeneticListener(response, service))
                      .tokenHeader(bzbsToken)
                      .appId(appId)
                      .cache(cache)
                      .method(HttpMethod.POST)
                      .sslPinning(cert)
                      .build()
                }
              }
            }
  }

  fun params(params: TrackNotificationParams): Notification {
    instance(true).trackParams = params
    return instance()
  }
}
