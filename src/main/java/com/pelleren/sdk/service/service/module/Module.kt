/*
 * Sends a configurable request to a module endpoint whose path, form params, JSON body, image and
 * multipart files all come from a ModuleParams object. As with the sibling services, params()
 * installs a fresh singleton carrying those params. The callback overloads default to GET and
 * route to one private callback that reads the singleton's params. That method adds a locale query
 * to the URL, picks the auth token and hands everything to the HttpRequest builder with either a
 * plain or a typed listener.
 */
package com.pelleren.sdk.service.service.module

import android.content.Context

import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest.Builder
import com.pelleren.sdk.service.http.HttpRequest.HttpMethod
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ModuleParams
import com.pelleren.sdk.service.service.BaseService

import java.io.File

/**
 * @usage : Get Module Content
 */

class Module private constructor() : BaseService() {

  companion object {
    private var instance = Module()

    fun instance(refresh: Boolean = false): Module {
      if (refresh) instance = Module()
      return instance
    }
  }

  private var params: ModuleParams? = null

  fun callback(context: Context? = null, listener: ResponseListener? = null, method: HttpMethod = HttpMethod.GET) {
    callback(context, listener, null, null, method)
  }

  fun params(params: ModuleParams): Module {
    // A new instance per params() call means no token, image or body from a previous request
    // carries over.
    instance(true).params = params
    return instance()
  }

  fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>, method: HttpMethod = HttpMethod.GET) {
    callback(context, null, listenerParse, service, method)
  }

  private fun callback(
      context: Context? = null,
      listener: ResponseListener? = null,
      response: Response<*>? = null,
      service: Class<*>? = null,
      method: HttpMethod = HttpMethod.GET
  ) {
    var bzbsToken: String? = null
    var post_there: HttpParams? = null
    var urlServer: String = ""
    var image: String? = null
    var body_image: File? = null
    var cert = true
    var jsonBody: String? = null

    // If no params were set, nothing is built and no request is sent.
    instance().params?.let { it ->
              urlServer = it.rootUrl + it.urlPath
              post_there = it.params
              // The wallet token is used only when bzbsToken is null.
              bzbsToken = if (it.bzbsToken == null) it.walletToken else it.bzbsToken
              val multipart = it.multipartFiles
              it.appId?.let { appId = it }
              val locale = "&locale=${it.locale}"
              // The locale joins with an ampersand when the URL already has a query string, so
              // urlPath items?x=1 with locale L gives items?x=1&locale=L, while items gives
              // items?locale=L.
              urlServer += if (urlServer.contains("?")) {
                locale
              } else {
                "?locale=${it.locale}"
              }

              // imageFile is a pair of a name and a File, and both stay null when it is absent.
              image = it.imageFile?.first
              body_image = it.imageFile?.second
              cert = it.cert
              jsonBody = it.jsonBody

              listener?.let {
                Builder(context, urlServer, responseListener(it))
                    .tokenHeader(bzbsToken)
                    .appId(appId)
                    .params(post_there)
                    .jsonBody(jsonBody)
                    .postImage(image, body_image)
                    .MultipartFormData(multipart)
                    .method(method)
                    .sslPinning(cert)
                    .build()
              } ?: run {
                Builder(context, urlServer, responseGeneticListener(response, service))
                    .tokenHeader(bzbsToken)
                    .appId(appId)
                    .params(post_there)
                    .jsonBody(jsonBody)
                    .postImage(image, body_image)
                    .MultipartFormData(multipart)
                    .method(method)
                    .sslPinning(cert)
                    .build()
              }
            }
  }

}
