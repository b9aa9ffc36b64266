/*
 * Adapts raw ResponseListener callbacks to a typed Response. On success, the result string is
 * classified by isJSONValid and parsed with Gson into either a list or a single object of the
 * given class, then handed on with the response. Parse exceptions are printed and yield a null
 * model. All three callbacks are forwarded only when a class was passed.
 */
@file:JvmName("BasePresenterKt")

package com.pelleren.sdk.action.presenter

import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.JSON_TYPE
import com.pelleren.sdk.service.service.ListOfJson
import com.pelleren.sdk.service.service.isJSONValid

import com.google.gson.Gson

fun <T : Any> responseGeneticListener(listenerParse: Response<T>? = null, service: Class<*>? = null) = object : ResponseListener() {
    override fun onSuccessfully(response: BzbsResponse) {
        // Without a class, success, cache and failure are all swallowed.
        service?.apply {
            val model: T? = try {
                when (isJSONValid(response.result)) {
                    // For an array, T is expected to be the list type, so the cast is unchecked.
                    JSON_TYPE.Array -> parseList(response.result, service) as T?
                    JSON_TYPE.Object -> parseObject<T>(response.result, service)
                    else -> null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            listenerParse?.onSuccessfully(response, model)
        }
    }

    override fun cache(response: String?) {
        service?.apply { listenerParse?.cache(response) }
    }

    override fun onFailure(response: BzbsResponse?) {
        service?.apply { listenerParse?.onFailure(response) }
    }
}

fun <T> parseList(json: String, clazz: Class<T>): MutableList<T> {
    // ListOfJson(clazz) supplies the element type Gson needs to build the list.
    return Gson().fromJson(json, ListOfJson(clazz))
}

fun <T> parseObject(json: String, clazz: Class<*>): T {
    return Gson().fromJson(json, clazz as Class<T>)
}
