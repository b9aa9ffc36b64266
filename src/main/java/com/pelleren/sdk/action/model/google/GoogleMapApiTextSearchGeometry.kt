/*
 * Geometry of one result; a missing location or viewport key yields a fresh default object rather
 * than null.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiTextSearchGeometry(
    @SerializedName("location")
    var location: GoogleMapApiTextSearchLocation = GoogleMapApiTextSearchLocation(),
    @SerializedName("viewport")
    var viewport: GoogleMapApiTextSearchViewport = GoogleMapApiTextSearchViewport()
)
