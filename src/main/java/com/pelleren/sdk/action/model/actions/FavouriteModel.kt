/*
 * Holds the PeopleFavourite and Favourite counts that Gson maps from JSON keys of those names.
 */
package com.pelleren.sdk.action.model.actions

import com.google.gson.annotations.SerializedName

data class FavouriteModel(
    @SerializedName("PeopleFavourite")
    var peopleFavourite: Int,
    @SerializedName("Favourite")
    var favourite: Int
)
