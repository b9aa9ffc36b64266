/*
 * Carries one photo entry of a nearby-place result, mapped by Gson from the JSON keys.
 */
package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * If the JSON omits a key, height and width stay 0 and photoReference stays empty.
 */
data class GoogleMapApiNearbyPhoto(
    @SerializedName("height")
    var height: Int = 0,
    @SerializedName("html_attributions")
    var htmlAttributions: ArrayList<String> = ArrayList(),
    @SerializedName("photo_reference")
    var photoReference: String = "",
    @SerializedName("width")
    var width: Int = 0
)
