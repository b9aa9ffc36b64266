/*
 * Same lat/lng shape as GoogleMapApiTextSearchLocation, with 0.0 when either key is absent.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiTextSearchNortheast(
    @SerializedName("lat")
    var lat: Double = 0.0,
    @SerializedName("lng")
    var lng: Double = 0.0
)
