/*
 * Adds JSON parsing, for a list or for a single object, on top of the fields inherited from
 * BaseReviewModel.
 */
package com.pelleren.sdk.action.model.request_help

import com.pelleren.sdk.action.model.comment.BaseReviewModel

import java.util.ArrayList

import com.google.gson.reflect.TypeToken

import com.google.gson.Gson

open class RequestHelpModel: BaseReviewModel() {

    companion object {

        fun parseList(json: String): ArrayList<RequestHelpModel>? {
            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // RequestHelpModel items rather than generic maps.
            val listType = object : TypeToken<ArrayList<RequestHelpModel>>() {}.type
            return Gson().fromJson(json, listType)
        }

        fun parseObj(json: String): RequestHelpModel? {
            return Gson().fromJson(json, RequestHelpModel::class.java)
        }
    }

}
