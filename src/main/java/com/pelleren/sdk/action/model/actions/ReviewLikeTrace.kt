/*
 * One entry of the traces list, mapped from capitalised JSON keys. ObjectId and ValueResetReason
 * are typed Any, so Gson fills them with whatever JSON arrives, for example a JSON number becomes
 * a Double and an object a map.
 */
package com.pelleren.sdk.action.model.actions

import com.google.gson.annotations.SerializedName

data class ReviewLikeTrace(
    @SerializedName("Id")
    var id: String,
    @SerializedName("Current")
    var current: Int,
    @SerializedName("Change")
    var change: Int,
    @SerializedName("Points")
    var points: Int,
    @SerializedName("ObjectId")
    var objectId: Any,
    @SerializedName("ValueResetReason")
    var valueResetReason: Any,
    @SerializedName("UserDescription")
    var userDescription: String,
    @SerializedName("UserLevel")
    var userLevel: Int
)
