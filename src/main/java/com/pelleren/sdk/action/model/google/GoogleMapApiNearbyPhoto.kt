package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as c_2

/**
 * Width and height default to 0 and photoReference to empty until assigned.
 */
data class GoogleMapApiNearbyPhoto(
    @c_2("height")
    var height: Int = 0,
    @c_2("html_attributions")
    var htmlAttributions: ArrayList<String> = ArrayList(),
    @c_2("photo_reference")
    var photoReference: String = "",
    @c_2("width")
    var width: Int = 0
)
