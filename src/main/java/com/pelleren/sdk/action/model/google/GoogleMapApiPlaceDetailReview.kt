/*
 * Holds one review from a place-detail result, filled by Gson from snake_case keys through
 * field-targeted SerializedName annotations.
 */
package com.pelleren.sdk.action.model.google

import com.google.gson.annotations.SerializedName

/**
 * Defaults give a no-argument constructor, so absent keys stay empty or 0. Rating here is an Int,
 * unlike the result's Double rating.
 */
data class GoogleMapApiPlaceDetailReview(
	@field:SerializedName("author_name")
	var authorName: String = "",
	@field:SerializedName("author_url")
	var authorUrl: String = "",
	@field:SerializedName("language")
	var language: String = "",
	@field:SerializedName("profile_photo_url")
	var profilePhotoUrl: String = "",
	@field:SerializedName("rating")
	var rating: Int = 0,
	@field:SerializedName("relative_time_description")
	var relativeTimeDescription: String = "",
	@field:SerializedName("text")
	var text: String = "",
	@field:SerializedName("time")
	var time: Int = 0
)
