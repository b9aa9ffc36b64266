/*
 * Holds one place-detail record parsed by Gson. Each @field:SerializedName puts the annotation on
 * the backing field, which Gson reads by reflection, and maps a snake_case JSON key to its
 * camelCase property. Nested JSON objects and arrays go into the geometry, address-component and
 * review classes.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use. A
 * key missing from the JSON then leaves its property at an empty string, 0, 0.0 or an empty list.
 */
data class GoogleMapApiPlaceDetailResult(
	@field:SerializedName("address_components")
	var addressComponents: ArrayList<GoogleMapApiPlaceDetailAddressComponent> = ArrayList(),
	@field:SerializedName("adr_address")
	var adrAddress: String = "",
	@field:SerializedName("formatted_address")
	var formattedAddress: String = "",
	@field:SerializedName("formatted_phone_number")
	var formattedPhoneNumber: String = "",
	@field:SerializedName("geometry")
	var geometry: GoogleMapApiPlaceDetailGeometry = GoogleMapApiPlaceDetailGeometry(),
	@field:SerializedName("icon")
	var icon: String = "",
	@field:SerializedName("id")
	var id: String = "",
	@field:SerializedName("international_phone_number")
	var internationalPhoneNumber: String = "",
	@field:SerializedName("name")
	var name: String = "",
	@field:SerializedName("place_id")
	var placeId: String = "",
	@field:SerializedName("rating")
	var rating: Double = 0.0,
	@field:SerializedName("reference")
	var reference: String = "",
	@field:SerializedName("reviews")
	var reviews: java.util.ArrayList<GoogleMapApiPlaceDetailReview> = ArrayList(),
	@field:SerializedName("scope")
	var scope: String = "",
	@field:SerializedName("types")
	var types: java.util.ArrayList<String> = ArrayList(),
	@field:SerializedName("url")
	var url: String = "",
	@field:SerializedName("utc_offset")
	var utcOffset: Int = 0,
	@field:SerializedName("vicinity")
	var vicinity: String = "",
	@field:SerializedName("website")
	var website: String = ""
)
