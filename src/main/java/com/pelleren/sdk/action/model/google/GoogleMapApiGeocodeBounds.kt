/*
 * Pairs northeast and southwest corner objects for a bounds block. Each corner defaults to its
 * no-argument instance.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiGeocodeBounds(
    @SerializedName(value = "northeast")
    var northeast: GoogleMapApiGeocodeNortheast = GoogleMapApiGeocodeNortheast(),
    @SerializedName(value = "southwest")
    var southwest: GoogleMapApiGeocodeSouthwest = GoogleMapApiGeocodeSouthwest()
)
