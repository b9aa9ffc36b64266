/*
 * Sends HTTP requests through HttpRequest.Builder and hands results back either as raw
 * BzbsResponse callbacks or as values parsed with Gson. execute picks the path: a given
 * ResponseListener is passed through responseListener unchanged, otherwise responseGeneticListener
 * parses response.result by the kind that isJSONValid reports. appId is sent with every request,
 * so set it before calling execute.
 */
package com.pelleren.sdk.service.service

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BzbsResponse
import com.google.gson.Gson

open class BaseService {
    var listener : ResponseListener? = null
    var responseListener: Response<*>? = null
    var appId = ""

    /**
     * Adapts a typed Response to a ResponseListener. When c is null every callback is dropped,
     * including onFailure. On success an object body becomes one c, an array body becomes a list
     * of c, and any other body gives null data.
     */
    fun <T> responseGeneticListener(listenerParse: Response<T>? = null, c: Class<*>? = null): ResponseListener {
        return object : ResponseListener() {
            override fun cache(response: String?) {
                if (c != null) {
                    listenerParse?.cache(response)
                }
            }

            override fun onFailure(response: BzbsResponse?) {
                if (c != null) {
                    listenerParse?.onFailure(response)
                }
            }

            override fun onSuccessfully(response: BzbsResponse) {
                if (c != null) {
                    try {
                        when (isJSONValid(response.result)) {
                            JSON_TYPE.Object -> {
                                listenerParse?.onSuccessfully(response, parseObject(response.result, c))
                            }
                            JSON_TYPE.Array -> {
                                listenerParse?.onSuccessfully(response, parseList(response.result, c) as T)
                            }
                            else -> {
                                listenerParse?.onSuccessfully(response, null)
                            }
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                        listenerParse?.onSuccessfully(response, null)
                    }
                }
            }
        }
    }

    /**
     * Forwards each callback unchanged; a null listener turns all callbacks into no-ops.
     */
    fun responseListener(listener: ResponseListener? = null):ResponseListener {
        return object : ResponseListener() {
            override fun cache(strCache: String?) {
                listener?.cache(strCache)
            }

            override fun onFailure(response: BzbsResponse?) {
                listener?.onFailure(response)
            }

            override fun onSuccessfully(response: BzbsResponse) {
                listener?.onSuccessfully(response)
            }
        }
    }

    fun execute(context: Context?=null, url:String, token: String? = null, quickPass: Boolean = false,
                listener: ResponseListener? = null, listenerParse: Response<*>? = null, c: Class<*>? =null, params: HttpParams? =null, method: HttpRequest.HttpMethod) {
        // A raw listener wins, so when both listener and listenerParse are given, listenerParse
        // and c are ignored.
        if (listener != null){
            HttpRequest.Builder(context, url, responseListener(listener)).tokenHeader(token).appId(appId).method(method).params(params).sslPinning(quickPass).build()
        } else {
            HttpRequest.Builder(context, url, responseGeneticListener(listenerParse,c)).tokenHeader(token).appId(appId).method(method).params(params).sslPinning(quickPass).build()
        }
    }

    /**
     * A Class object alone carries no element type at runtime, so clazz is wrapped in ListOfJson
     * to give Gson a list Type.
     */
    fun <T> parseList(json:String, clazz: Class<T>): List<T> {
        return Gson().fromJson<List<T>>(json, ListOfJson<T>(clazz) )
    }

    /**
     * The cast to T is unchecked because T is erased, so a mismatch between clazz and T only fails
     * where the caller uses the value.
     */
    fun <T> parseObject(json:String, clazz: Class<*>): T {
        return Gson().fromJson(json, clazz) as T
    }

    /**
     * Applies the same parsing to a response received elsewhere. A null response calls onFailure,
     * and a non-null response with a null c calls nothing, because isResponseFail is cleared
     * either way.
     */
    fun <T> responseGenetic(response: BzbsResponse?, listenerParse: Response<T>? = null, c: Class<*>? = null){
        var isResponseFail = true
        response?.let {
            c?.let {
                try {
                    when (isJSONValid(response.result)) {
                        JSON_TYPE.Object -> listenerParse?.onSuccessfully(response, parseObject(response.result, c))
                        JSON_TYPE.Array -> listenerParse?.onSuccessfully(response, parseList(response.result, c) as T)
                        else -> listenerParse?.onSuccessfully(response, null)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    listenerParse?.onSuccessfully(response, null)
                }

            }
            isResponseFail = false
        }

        if (isResponseFail) listenerParse?.onFailure(response)
    }

    /**
     * Runs the block only when every value is non-null and passes them as non-null types;
     * otherwise nothing happens and nothing signals the skip.
     */
    fun <T1: Any, T2: Any> ifNotNull(t1: T1?, t2: T2?, bothNotNull: (T1, T2) -> Unit) {
        if (t1 != null && t2 != null) {
            bothNotNull(t1, t2)
        }
    }

    fun <T1: Any, T2: Any, T3: Any> ifNotNull(t1: T1?, t2: T2?, t3: T3?, bothNotNull: (T1, T2, T3) -> Unit) {
        if (t1 != null && t2 != null && t3 != null) {
            bothNotNull(t1, t2, t3)
        }
    }

    fun <T1: Any, T2: Any, T3: Any, T4: Any> ifNotNull(t1: T1?, t2: T2?, t3: T3?, t4: T4?, bothNotNull: (T1, T2, T3, T4) -> Unit) {
        if (t1 != null && t2 != null && t3 != null && t4 != null) {
            bothNotNull(t1, t2, t3, t4)
        }
    }

    fun <T1: Any, T2: Any, T3: Any, T4: Any, T5: Any> ifNotNull(t1: T1?, t2: T2?, t3: T3?, t4: T4?, t5: T5?, bothNotNull: (T1, T2, T3, T4, T5) -> Unit) {
        if (t1 != null && t2 != null && t3 != null && t4 != null && t5 != null) {
            bothNotNull(t1, t2, t3, t4, t5)
        }
    }
}
