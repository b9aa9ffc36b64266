package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each construction builds its own location and viewport instances, never shared ones.
 */
data class GoogleMapApiTextSearchGeometry(
    @c_2("location")
    var location: GoogleMapApiTextSearchLocation = GoogleMapApiTextSearchLocation(),
    @c_2("viewport")
    var viewport: GoogleMapApiTextSearchViewport = GoogleMapApiTextSearchViewport()
)
