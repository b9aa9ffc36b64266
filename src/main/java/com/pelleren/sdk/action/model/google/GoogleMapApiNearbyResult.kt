package com.pelleren.sdk.action.model.google

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property has a default, so this builds with no arguments; a rating of 0.0 or an empty
 * placeId looks the same as a value never set.
 */
data class GoogleMapApiNearbyResult(
    @c_2("geometry")
    var geometry: GoogleMapApiNearbyGeometry = GoogleMapApiNearbyGeometry(),
    @c_2("icon")
    var icon: String = "",
    @c_2("id")
    var id: String = "",
    @c_2("name")
    var name: String = "",
    @c_2("opening_hours")
    var openingHours: GoogleMapApiNearbyOpeningHours = GoogleMapApiNearbyOpeningHours(),
    @c_2("photos")
    var photos: ArrayList<GoogleMapApiNearbyPhoto> = ArrayList(),
    @c_2("place_id")
    var placeId: String = "",
    @c_2("rating")
    var rating: Double = 0.0,
    @c_2("reference")
    var reference: String = "",
    @c_2("scope")
    var scope: String = "",
    @c_2("types")
    var types: ArrayList<String> = ArrayList(),
    @c_2("vicinity")
    var vicinity: String = ""
)
