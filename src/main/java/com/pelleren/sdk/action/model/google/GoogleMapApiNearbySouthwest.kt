package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both default to 0.0, itself a valid coordinate, so unset is undetectable.
 */
data class GoogleMapApiNearbySouthwest(
    @c_2("lat")
    var lat: Double = 0.0,
    @c_2("lng")
    var lng: Double = 0.0
)
