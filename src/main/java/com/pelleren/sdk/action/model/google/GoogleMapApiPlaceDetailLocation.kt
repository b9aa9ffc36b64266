package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

/**
 * The point of a place detail; 0.0 when the key is absent.
 */
data class GoogleMapApiPlaceDetailLocation(
    @SerializedName("lat")
    var lat: Double = 0.0,
    @SerializedName("lng")
    var lng: Double = 0.0
)
