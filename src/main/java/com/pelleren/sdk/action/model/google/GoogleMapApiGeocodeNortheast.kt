/*
 * Northeast corner of a bounds block, with lat and lng both 0.0 by default.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiGeocodeNortheast(
    @SerializedName(value = "lat")
    var lat: Double = 0.0,
    @SerializedName(value = "lng")
    var lng: Double = 0.0
)
