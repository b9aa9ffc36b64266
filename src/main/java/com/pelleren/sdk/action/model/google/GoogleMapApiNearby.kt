/*
 * Top-level nearby-search response: a status string, attribution entries of any JSON type, and a
 * results list whose entries may be null.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiNearby(
    @SerializedName("html_attributions")
    var htmlAttributions: ArrayList<Any> = arrayListOf(),
    @SerializedName("results")
    var results: ArrayList<GoogleMapApiNearbyResult?> = arrayListOf(),
    @SerializedName("status")
    var status: String = ""
)
