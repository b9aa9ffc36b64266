/*
 * Holds the opening-hours object of a nearby-place result, which Gson fills from the
 * SerializedName keys.
 */
package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class GoogleMapApiNearbyOpeningHours(
    @SerializedName("open_now")
    var openNow: Boolean = false,
    @SerializedName("weekday_text")
    var weekdayText: ArrayList<Any> = ArrayList()
)
