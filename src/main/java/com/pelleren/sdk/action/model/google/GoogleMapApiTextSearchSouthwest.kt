package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

/**
 * South-west corner of a text search viewport; 0.0 when the key is absent.
 */
data class GoogleMapApiTextSearchSouthwest(
    @SerializedName("lat")
    var lat: Double = 0.0,
    @SerializedName("lng")
    var lng: Double = 0.0
)
