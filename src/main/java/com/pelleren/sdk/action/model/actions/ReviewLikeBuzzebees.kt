/*
 * Points block of a review-like reply: awarded points, the updated totals, a description and the
 * list of point traces.
 */
package com.pelleren.sdk.action.model.actions

import com.google.gson.annotations.SerializedName

data class ReviewLikeBuzzebees(
    @SerializedName("points")
    var points: Int = 0,
    @SerializedName("updated_points")
    var updatedPoints: ReviewLikeUpdatedPoints,
    @SerializedName("description")
    var description: String,
    @SerializedName("traces")
    var traces: ArrayList<ReviewLikeTrace>
)
