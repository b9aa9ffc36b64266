package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as c_2

/**
 * openNow defaults to false, and weekdayText entries are untyped Any values.
 */
data class GoogleMapApiTextSearchOpeningHours(
    @c_2("open_now")
    var openNow: Boolean = false,
    @c_2("weekday_text")
    var weekdayText: ArrayList<Any> = arrayListOf()
)
