/*
 * Holds like counts and the PointModel found under "buzzebees" in JSON. parseItem builds one with
 * a fresh Gson instance and lets any Gson parse error propagate to the caller.
 */
package com.pelleren.sdk.action.model.actions

import com.pelleren.sdk.action.model.point.PointModel

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

open class LikeModel {
    @SerializedName("Like")
    var like: Int = 0
    @SerializedName("PeopleLike")
    var peopleLike: Int = 0

    @SerializedName("buzzebees")
    var buzzebees: PointModel? = null

    companion object {
        fun parseItem(json: String): LikeModel {
            return Gson().fromJson(json, LikeModel::class.java)
        }
    }
}
