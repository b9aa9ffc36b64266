/*
 * Uses Gson to parse error JSON into an ErrorModel that wraps an optional ErrorBean (id, code,
 * message, type), with one-object and list parsers at both levels. The parsers never return null:
 * null Gson results and caught failures become default objects or empty lists. isForceDialog
 * parses a response's result string only when it is a JSON object. It then passes a boolean, the
 * bean's id and code, and the model to the callback, and calls the callback at most once.
 */
package com.pelleren.sdk.action.model.error

import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.JSON_TYPE
import com.pelleren.sdk.service.service.isJSONValid
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class ErrorModel {
    @SerializedName(value = "error")
    var error: ErrorBean? = null

    class ErrorBean {
        @SerializedName(value = "id")
        var id: Int = 0

        @SerializedName(value = "code")
        var code: Int = 0

        @SerializedName(value = "message")
        var message: String? = null

        @SerializedName(value = "type")
        var type: String? = null

        companion object {
            /**
             * Only JsonSyntaxException is caught here. A null from Gson, as for empty input,
             * becomes a bean with id and code 0.
             */
            fun parse(json: String): ErrorBean {
                return try {
                    val gson = Gson()
                    gson.fromJson(json, ErrorBean::class.java) ?: ErrorBean()
                } catch (e: JsonSyntaxException) {
                    ErrorBean()
                }
            }

            /**
             * The anonymous TypeToken subclass keeps the ArrayList<ErrorBean> element type, so
             * Gson builds beans, not maps. Any exception gives an empty list.
             */
            fun parses(json: String): ArrayList<ErrorBean> {
                val gson = Gson()
                val listType = object : TypeToken<ArrayList<ErrorBean>>() {}.type
                return try {
                    gson.fromJson<ArrayList<ErrorBean>>(json, listType) ?: ArrayList()
                } catch (e: Exception) {
                    ArrayList()
                }
            }
        }
    }

    companion object {
        fun parse(json: String): ErrorModel {
            return try {
                val gson = Gson()
                gson.fromJson(json, ErrorModel::class.java) ?: ErrorModel()
            } catch (e: JsonSyntaxException) {
                ErrorModel()
            }
        }

        fun parses(json: String): ArrayList<ErrorModel> {
            val gson = Gson()
            val listType = object : TypeToken<ArrayList<ErrorModel>>() {}.type
            return try {
                gson.fromJson<ArrayList<ErrorModel>>(json, listType) ?: ArrayList()
            } catch (e: Exception) {
                ArrayList()
            }
        }

        /**
         * The flag is true for code 500 with any id, or for code 409 with id 1905 or 2076. For
         * example, code 409 with id 2076 gives (true, 2076, 409, model), while code 409 with id 7
         * gives false.
         */
        fun isForceDialog(
            bzbsResponse: BzbsResponse?,
            callback: ((Boolean, Int, Int, ErrorModel?) -> Unit)?
        ) {
            bzbsResponse?.result?.let {
                if (isJSONValid(it) == JSON_TYPE.Object) {
                    val model = parse(it)
                    model.error?.let { errorBean ->
                        when (errorBean.code) {
                            500 -> {
                                callback?.invoke(true, errorBean.id, errorBean.code, model)
                            }

                            409 -> {
                                when (errorBean.id) {
                                    1905, 2076 -> callback?.invoke(
                                        true, errorBean.id, errorBean.code, model
                                    )

                                    else -> callback?.invoke(
                                        false, errorBean.id, errorBean.code, model
                                    )
                                }
                            }

                            else -> {
                                callback?.invoke(false, errorBean.id, errorBean.code, model)
                            }
                        }
                        // Returning here stops the fallback call below from firing a second
                        // callback.
                        return
                    }
                }
            }
            // Reached when the response, its result or the error key is missing, or the result is
            // not a JSON object. It reports false, 0, 0 and null.
            callback?.invoke(false, 0, 0, null)
        }
    }
}
