/*
 * Turns JSON text into one ReviewModel or a list of them with a fresh Gson instance.
 */
package com.pelleren.sdk.action.model.comment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

open class ReviewModel : BaseReviewModel() {

    companion object {
        fun parseItem(json: String): ReviewModel = Gson().fromJson(json, ReviewModel::class.java)

        fun parseItems(json: String): ArrayList<ReviewModel> {
            val listType = object : TypeToken<ArrayList<ReviewModel>>() {}.type
            // When Gson yields null, as it does for empty input, the caller gets an empty list
            // instead.
            return Gson().fromJson<ArrayList<ReviewModel>>(json, listType) ?: ArrayList()
        }
    }
}
