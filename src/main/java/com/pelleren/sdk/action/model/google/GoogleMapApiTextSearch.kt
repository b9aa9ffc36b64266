package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as c_2

/**
 * status is plain text, and htmlAttributions entries are typed Any.
 */
data class GoogleMapApiTextSearch(
    @c_2("html_attributions")
    var htmlAttributions: ArrayList<Any> = arrayListOf(),
    @c_2("results")
    var results: ArrayList<GoogleMapApiTextSearchResult> = arrayListOf(),
    @c_2("status")
    var status: String = ""
)
