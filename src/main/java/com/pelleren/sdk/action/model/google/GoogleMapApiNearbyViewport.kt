package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName as c_2

/**
 * Default arguments run per call, so each viewport gets its own corner instances.
 */
data class GoogleMapApiNearbyViewport(
    @c_2("northeast")
    var northeast: GoogleMapApiNearbyNortheast = GoogleMapApiNearbyNortheast(),
    @c_2("southwest")
    var southwest: GoogleMapApiNearbySouthwest = GoogleMapApiNearbySouthwest()
)
