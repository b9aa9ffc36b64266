/*
 * Holds the points value and the time value from the updated_points JSON object.
 */
package com.pelleren.sdk.action.model.actions

import com.google.gson.annotations.SerializedName

data class ReviewLikeUpdatedPoints(
    @SerializedName("points")
    var points: Int,
    @SerializedName("time")
    var time: Int
)
