/*
 * Maps id and condition from JSON; the optional buzzebees PointModel stays null when that key is
 * absent.
 */
package com.pelleren.sdk.action.model.actions

import com.pelleren.sdk.action.model.point.PointModel

import com.google.gson.annotations.SerializedName

data class ShareModel(
    @SerializedName("id") var id: String,
    @SerializedName("condition") var condition: String,
    @SerializedName("buzzebees") var buzzebees: PointModel? = null
)
