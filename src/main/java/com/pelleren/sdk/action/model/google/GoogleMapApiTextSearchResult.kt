package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * One place of a Google Places text search; like a nearby result, plus its formatted address.
 */
data class GoogleMapApiTextSearchResult(
    @SerializedName("formatted_address")
    var formattedAddress: String = "",
    @SerializedName("geometry")
    var geometry: GoogleMapApiTextSearchGeometry = GoogleMapApiTextSearchGeometry(),
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("opening_hours")
    var openingHours: GoogleMapApiTextSearchOpeningHours = GoogleMapApiTextSearchOpeningHours(),
    @SerializedName("photos")
    var photos: ArrayList<GoogleMapApiNearbyPhoto> = ArrayList(),
    @SerializedName("place_id")
    var placeId: String = "",
    @SerializedName("rating")
    var rating: Double = 0.0,
    @SerializedName("reference")
    var reference: String = "",
    @SerializedName("types")
    var types: ArrayList<String> = ArrayList()
)
