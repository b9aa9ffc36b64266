/*
 * One autocomplete prediction term read by Gson; absent keys leave offset 0 and an empty value.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiQueryAutoCompleteTerm(
    @SerializedName("offset")
    var offset: Int = 0,
    @SerializedName("value")
    var value: String = ""
)
