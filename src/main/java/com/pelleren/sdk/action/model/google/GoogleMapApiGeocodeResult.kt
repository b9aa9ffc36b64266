/*
 * Holds one geocoding result that Gson parses, mapping snake_case JSON keys such as
 * formatted_address onto Kotlin properties through SerializedName.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys leave empty values.
 */
data class GoogleMapApiGeocodeResult(
    @SerializedName("address_components")
    var addressComponents: List<GoogleMapApiGeocodeAddressComponent> = listOf(),
    @SerializedName("formatted_address")
    var formattedAddress: String = "",
    @SerializedName("geometry")
    var geometry: GoogleMapApiGeocodeGeometry = GoogleMapApiGeocodeGeometry(),
    @SerializedName("place_id")
    var placeId: String = "",
    @SerializedName("types")
    var types: ArrayList<String> = arrayListOf()
)
