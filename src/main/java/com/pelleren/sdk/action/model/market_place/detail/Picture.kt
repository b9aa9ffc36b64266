/*
 * Holds one image entry read by Gson, mapping the PascalCase JSON keys onto nullable String
 * properties that stay null when a key is absent.
 */
package com.pelleren.sdk.action.model.market_place.detail

import com.google.gson.annotations.SerializedName

open class Picture {
    @SerializedName("ImageUrl")
    var imageUrl: String? = null

    @SerializedName("ID")
    var id: String? = null

    @SerializedName("CampaignID")
    var campaignID: String? = null

    @SerializedName("Caption")
    var caption: String? = null

    @SerializedName("Sequence")
    var sequence: String? = null

    @SerializedName("FullImageUrl")
    var fullImageUrl: String? = null
}
