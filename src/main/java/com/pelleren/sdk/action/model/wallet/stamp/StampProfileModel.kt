/*
 * Holds a stamp card profile that Gson builds from JSON, with each property mapped to an explicit
 * key through @SerializedName. Other promotions and other stamps are both lists of StampModel,
 * while campaigns is a list of StampCampaign.
 */
package com.pelleren.sdk.action.model.wallet.stamp

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and a key
 * absent from the JSON keeps its empty string, zero or empty list.
 */
data class StampProfileModel(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("agencyId")
    var agencyId: Int = 0,
    @SerializedName("cardId")
    var cardId: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("imageUrl")
    var imageUrl: String = "",
    @SerializedName("backgroundUrl")
    var backgroundUrl: String = "",
    @SerializedName("maxQuantity")
    var maxQuantity: Int = 0,
    @SerializedName("currentQuantity")
    var currentQuantity: Int = 0,
    @SerializedName("expireDate")
    var expireDate: Long = 0,
    @SerializedName("pricePerStamp")
    var pricePerStamp: Int = 0,
    @SerializedName("otherPromotions")
    var otherPromotions: ArrayList<StampModel> = ArrayList(),
    @SerializedName("otherStamps")
    var otherStamps: ArrayList<StampModel> = ArrayList(),
    @SerializedName("campaigns")
    var campaigns: ArrayList<StampCampaign> = ArrayList()
)
