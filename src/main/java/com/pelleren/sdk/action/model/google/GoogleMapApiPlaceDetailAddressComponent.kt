package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

/**
 * One address part of a place detail (e.g. street, district), with its Google types.
 */
data class GoogleMapApiPlaceDetailAddressComponent(
    @SerializedName("long_name")
    var longName: String = "",
    @SerializedName("short_name")
    var shortName: String = "",
    @SerializedName("types")
    var types: ArrayList<String> = ArrayList()
)
