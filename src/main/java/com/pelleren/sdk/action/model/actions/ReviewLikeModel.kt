/*
 * Top level of a review-like JSON reply: a result flag plus the buzzebees points block.
 */
package com.pelleren.sdk.action.model.actions

import com.google.gson.annotations.SerializedName

data class ReviewLikeModel(
    @SerializedName("result")
    var result: Boolean,
    @SerializedName("buzzebees")
    var buzzebees: ReviewLikeBuzzebees
)
