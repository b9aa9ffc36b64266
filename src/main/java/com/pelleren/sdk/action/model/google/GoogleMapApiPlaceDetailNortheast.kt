package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

/**
 * North-east corner of a place detail viewport; 0.0 when the key is absent.
 */
data class GoogleMapApiPlaceDetailNortheast(
    @SerializedName("lat")
    var lat: Double = 0.0,
    @SerializedName("lng")
    var lng: Double = 0.0
)
