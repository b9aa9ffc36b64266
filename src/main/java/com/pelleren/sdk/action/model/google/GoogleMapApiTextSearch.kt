/*
 * Root of a Gson-parsed text search reply: results lists the matches, status keeps the status
 * string, and absent keys stay empty.
 */
package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class GoogleMapApiTextSearch(
    @SerializedName("html_attributions")
    var htmlAttributions: ArrayList<Any> = arrayListOf(),
    @SerializedName("results")
    var results: ArrayList<GoogleMapApiTextSearchResult> = arrayListOf(),
    @SerializedName("status")
    var status: String = ""
)
