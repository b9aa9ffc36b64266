/*
 * Holds one wallet card parsed by Gson, with each property bound to the JSON key named in its
 * annotation. Properties are mutable and keep their empty or zero defaults when a key is absent.
 */
package com.pelleren.sdk.action.model.wallet.card

import com.google.gson.annotations.SerializedName

/**
 * Card Item Model
 * */
class CardItem {
    @SerializedName("active")
    var active: Boolean = false

    @SerializedName("cardId")
    var cardId: String? = ""

    @SerializedName("authen_contact_number")
    var authenContactNumber: String? = ""

    @SerializedName("categoryId")
    var categoryId: Int = 0

    @SerializedName("sponsorId")
    var sponsorId: Int = 0

    /**
     * Typed as Any?, so Gson fills it with generic maps, lists, strings, numbers or booleans that
     * match the JSON shape.
     */
    @SerializedName("campaignListConfig")
    var campaignListConfig: Any? = null

    @SerializedName("timestamp")
    var timestamp: Int = 0

    /**
     * Gets the same untyped handling as campaignListConfig.
     */
    @SerializedName("topupConfig")
    var topupConfig: Any? = null

    @SerializedName("amount")
    var amount: Double = 0.0

    @SerializedName("imageUrl")
    var imageUrl: String? = ""

    @SerializedName("expire_date")
    var expireDate: Long = 0

    @SerializedName("description")
    var description: String? = ""

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("owner")
    var owner: String? = ""

    @SerializedName("order")
    var order: Int = 0

    @SerializedName("issuer")
    var issuer: String? = ""
}
