package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName as c_2

/**
 * An unset term has offset 0, the same as a term at position zero.
 */
data class GoogleMapApiQueryAutoCompleteTerm(
    @c_2("offset")
    var offset: Int = 0,
    @c_2("value")
    var value: String = ""
)
