/*
 * Pairs the northeast and southwest corners into a geocode viewport, each falling back to a zeroed
 * instance when its key is absent.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiGeocodeViewport(
    @SerializedName("northeast")
    var northeast: GoogleMapApiGeocodeNortheast = GoogleMapApiGeocodeNortheast(),
    @SerializedName("southwest")
    var southwest: GoogleMapApiGeocodeSouthwest = GoogleMapApiGeocodeSouthwest()
)
