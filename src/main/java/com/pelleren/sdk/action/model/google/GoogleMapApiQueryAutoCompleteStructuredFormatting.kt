package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property has a default, so a no-argument constructor exists.
 */
data class GoogleMapApiQueryAutoCompleteStructuredFormatting(
    @c_2("main_text")
    var mainText: String = "",
    @c_2("main_text_matched_substrings")
    var mainTextMatchedSubstrings: ArrayList<GoogleMapApiQueryAutoCompleteMainTextMatchedSubstring> = arrayListOf(),
    @c_2("secondary_text")
    var secondaryText: String = ""
)
