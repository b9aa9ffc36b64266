package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

/**
 * Where a place detail lies: its point and the viewport that frames it.
 */
data class GoogleMapApiPlaceDetailGeometry(
    @SerializedName("location")
    var location: GoogleMapApiPlaceDetailLocation = GoogleMapApiPlaceDetailLocation(),
    @SerializedName("viewport")
    var viewport: GoogleMapApiPlaceDetailViewport = GoogleMapApiPlaceDetailViewport()
)
