/*
 * Pairs two corner objects from the JSON keys northeast and southwest; each defaults to a new
 * corner instance rather than null.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiPlaceDetailViewport(
    @SerializedName("northeast")
    var northeast: GoogleMapApiPlaceDetailNortheast =
        GoogleMapApiPlaceDetailNortheast(),
    @SerializedName("southwest")
    var southwest: GoogleMapApiPlaceDetailSouthwest =
        GoogleMapApiPlaceDetailSouthwest()
)
