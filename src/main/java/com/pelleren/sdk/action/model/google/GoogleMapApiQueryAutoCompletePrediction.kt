/*
 * Models one autocomplete prediction read from JSON: text fields, a list of matched spans, nested
 * formatting, terms and types. Each field has a non-null default, so an instance built without
 * arguments holds empty strings and empty lists.
 */
package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class GoogleMapApiQueryAutoCompletePrediction(
    @SerializedName("description")
    var description: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("matched_substrings")
    var matchedSubstrings: ArrayList<GoogleMapApiQueryAutoCompleteMatchedSubstring> =
        arrayListOf(),
    @SerializedName("place_id")
    var placeId: String = "",
    @SerializedName("reference")
    var reference: String = "",
    @SerializedName("structured_formatting")
    var structuredFormatting: GoogleMapApiQueryAutoCompleteStructuredFormatting =
        GoogleMapApiQueryAutoCompleteStructuredFormatting(),
    @SerializedName("terms")
    var terms: ArrayList<GoogleMapApiQueryAutoCompleteTerm> = arrayListOf(),
    @SerializedName("types")
    var types: ArrayList<String> = arrayListOf()
)
