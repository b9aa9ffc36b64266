/*
 * Geometry of one nearby result, pairing its point location with a viewport, both defaulting to
 * zeroed instances.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiNearbyGeometry(
    @SerializedName("location")
    var location: GoogleMapApiNearbyLocation = GoogleMapApiNearbyLocation(),
    @SerializedName("viewport")
    var viewport: GoogleMapApiNearbyViewport = GoogleMapApiNearbyViewport()
)
