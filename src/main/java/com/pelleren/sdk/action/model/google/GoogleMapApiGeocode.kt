/*
 * Gson model of the top level of a geocode reply, with a results list and a status string, both
 * empty by default.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiGeocode(
    @SerializedName(value = "results")
    var results: ArrayList<GoogleMapApiGeocodeResult> = ArrayList(),
    @SerializedName(value = "status")
    var status: String = ""
)
