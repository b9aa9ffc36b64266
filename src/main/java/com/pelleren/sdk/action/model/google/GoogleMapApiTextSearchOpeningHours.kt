/*
 * Opening hours of one result; missing keys give openNow false and an empty weekdayText, whose Any
 * elements take Gson's untyped values.
 */
package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class GoogleMapApiTextSearchOpeningHours(
    @SerializedName("open_now")
    var openNow: Boolean = false,
    @SerializedName("weekday_text")
    var weekdayText: ArrayList<Any> = arrayListOf()
)
