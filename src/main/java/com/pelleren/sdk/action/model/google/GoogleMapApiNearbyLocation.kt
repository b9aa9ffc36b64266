/*
 * Point coordinates of one nearby result, with lat and lng defaulting to 0.0.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiNearbyLocation(
    @SerializedName("lat")
    var lat: Double = 0.0,
    @SerializedName("lng")
    var lng: Double = 0.0
)
