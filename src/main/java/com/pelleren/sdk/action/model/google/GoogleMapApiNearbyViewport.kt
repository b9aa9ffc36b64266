/*
 * Groups the northeast and southwest corner objects that Gson reads from a viewport JSON object,
 * each defaulting to a new instance.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiNearbyViewport(
    @SerializedName("northeast")
    var northeast: GoogleMapApiNearbyNortheast = GoogleMapApiNearbyNortheast(),
    @SerializedName("southwest")
    var southwest: GoogleMapApiNearbySouthwest = GoogleMapApiNearbySouthwest()
)
