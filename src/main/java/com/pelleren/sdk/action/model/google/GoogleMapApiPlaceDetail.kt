package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

/**
 * Google Places "details" reply (place/details/json): the place in result, and the status text.
 */
data class GoogleMapApiPlaceDetail(
    @SerializedName("html_attributions")
    var htmlAttributions: ArrayList<Any> = arrayListOf(),
    @SerializedName("result")
    var result: GoogleMapApiPlaceDetailResult = GoogleMapApiPlaceDetailResult(),
    @SerializedName("status")
    var status: String = ""
)
