/*
 * Gson maps the JSON keys lat and lng into this coordinate pair, both defaulting to 0.0.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiPlaceDetailSouthwest(
    @SerializedName("lat")
    var lat: Double=0.toDouble(),
    @SerializedName("lng")
    var lng: Double=0.toDouble()
)
