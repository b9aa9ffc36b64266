/*
 * Models one place from a nearby-search response, which Gson fills by the SerializedName keys; it
 * nests the geometry, opening-hours and photo classes.
 */
package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can call.
 * Keys missing from the JSON keep these defaults, for example rating 0.0 or an empty types list.
 */
data class GoogleMapApiNearbyResult(
    @SerializedName("geometry")
    var geometry: GoogleMapApiNearbyGeometry = GoogleMapApiNearbyGeometry(),
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("opening_hours")
    var openingHours: GoogleMapApiNearbyOpeningHours = GoogleMapApiNearbyOpeningHours(),
    @SerializedName("photos")
    var photos: ArrayList<GoogleMapApiNearbyPhoto> = ArrayList(),
    @SerializedName("place_id")
    var placeId: String = "",
    @SerializedName("rating")
    var rating: Double = 0.0,
    @SerializedName("reference")
    var reference: String = "",
    @SerializedName("scope")
    var scope: String = "",
    @SerializedName("types")
    var types: ArrayList<String> = ArrayList(),
    @SerializedName("vicinity")
    var vicinity: String = ""
)
