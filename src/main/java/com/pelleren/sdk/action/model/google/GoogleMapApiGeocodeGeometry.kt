/*
 * Gson model of a result's geometry: bounds, location, location type and viewport. When built
 * without arguments, location is 0.0, 0.0, the type is empty and the nested objects are fresh
 * default instances.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiGeocodeGeometry(
    @SerializedName(value = "bounds")
    var bounds: GoogleMapApiGeocodeBounds = GoogleMapApiGeocodeBounds(),
    @SerializedName(value = "location")
    var location: GoogleMapApiGeocodeLocation = GoogleMapApiGeocodeLocation(0.0, 0.0),
    @SerializedName(value = "location_type")
    var locationType: String = "",
    @SerializedName(value = "viewport")
    var viewport: GoogleMapApiGeocodeViewport = GoogleMapApiGeocodeViewport()
)
