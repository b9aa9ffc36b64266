package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName as c_2

/**
 * The 0.0 defaults are also a real coordinate, so unset cannot be told apart.
 */
data class GoogleMapApiTextSearchLocation(
    @c_2("lat")
    var lat: Double = 0.0,
    @c_2("lng")
    var lng: Double = 0.0
)
