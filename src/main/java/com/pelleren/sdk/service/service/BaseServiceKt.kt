/*
 * Classifies a string as a JSON object, array or invalid by trying org.json object parsing first,
 * then array parsing. BaseService uses the result to choose object or list parsing.
 */
@file:JvmName("BaseServiceKt")

package com.pelleren.sdk.service.service

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun isJSONValid(json: String?):JSON_TYPE {
    if (json != null){
        try {
            JSONObject(json)
        } catch (ex: JSONException) {
            try {
                JSONArray(json)
            } catch (ex1: JSONException) {
                return JSON_TYPE.Invalid
            }
            return JSON_TYPE.Array
        }
        return JSON_TYPE.Object
    }else {
        return JSON_TYPE.Invalid
    }
}
