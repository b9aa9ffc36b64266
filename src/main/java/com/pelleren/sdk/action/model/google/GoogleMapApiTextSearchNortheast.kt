package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName as c_2

/**
 * Same fields as the location class, but a separate type that does not interchange.
 */
data class GoogleMapApiTextSearchNortheast(
    @c_2("lat")
    var lat: Double = 0.0,
    @c_2("lng")
    var lng: Double = 0.0
)
