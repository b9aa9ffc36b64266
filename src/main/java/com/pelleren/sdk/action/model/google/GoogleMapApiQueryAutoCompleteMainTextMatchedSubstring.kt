/*
 * Holds one matched span as an offset and a length, both defaulting to zero.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

data class GoogleMapApiQueryAutoCompleteMainTextMatchedSubstring(
    @SerializedName("length")
    var length: Int = 0,
    @SerializedName("offset")
    var offset: Int = 0
)
