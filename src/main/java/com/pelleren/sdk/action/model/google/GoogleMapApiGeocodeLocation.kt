/*
 * Latitude and longitude pair mapped from lat and lng, both 0.0 by default.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiGeocodeLocation(
    @SerializedName(value = "lat")
    var lat: Double = 0.0,
    @SerializedName(value = "lng")
    var lng: Double = 0.0
)
