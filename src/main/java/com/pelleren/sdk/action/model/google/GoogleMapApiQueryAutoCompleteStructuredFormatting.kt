/*
 * Gson-mapped formatting of an autocomplete prediction; SerializedName binds the snake_case JSON
 * keys, and absent keys leave empty strings and an empty list.
 */
package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class GoogleMapApiQueryAutoCompleteStructuredFormatting(
    @SerializedName("main_text")
    var mainText: String = "",
    @SerializedName("main_text_matched_substrings")
    var mainTextMatchedSubstrings: ArrayList<GoogleMapApiQueryAutoCompleteMainTextMatchedSubstring> = arrayListOf(),
    @SerializedName("secondary_text")
    var secondaryText: String = ""
)
