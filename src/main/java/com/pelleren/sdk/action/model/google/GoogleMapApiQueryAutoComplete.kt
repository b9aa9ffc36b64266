/*
 * Wraps an autocomplete response as a list of predictions and a status string, both empty by
 * default.
 */
package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class GoogleMapApiQueryAutoComplete(
    @SerializedName("predictions")
    var predictions: ArrayList<GoogleMapApiQueryAutoCompletePrediction> =
        arrayListOf(),
    @SerializedName("status")
    var status: String = ""
)
