/*
 * Gson model of one address component: a long name, a short name and a list of type strings, all
 * empty by default.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiGeocodeAddressComponent(
    @SerializedName(value = "long_name")
    var longName: String = "",
    @SerializedName(value = "short_name")
    var shortName: String = "",
    @SerializedName(value = "types")
    var types: ArrayList<String> = ArrayList()
)
