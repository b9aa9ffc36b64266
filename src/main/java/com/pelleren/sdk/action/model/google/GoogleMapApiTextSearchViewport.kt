package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

/**
 * The box that frames a text search result.
 */
data class GoogleMapApiTextSearchViewport(
    @SerializedName("northeast")
    var northeast: GoogleMapApiTextSearchNortheast = GoogleMapApiTextSearchNortheast(),
    @SerializedName("southwest")
    var southwest: GoogleMapApiTextSearchSouthwest = GoogleMapApiTextSearchSouthwest()
)
