/*
 * Holds one stamp record that Gson maps to and from JSON, with each property bound to the key of
 * the same name.
 */
package com.pelleren.sdk.action.model.wallet.stamp

import com.google.gson.annotations.SerializedName

data class StampModel(
    @field:SerializedName("amount") var amount: Int = 0,
    @field:SerializedName("agencyId") var agencyId: Int = 0,
    @field:SerializedName("cardId") var cardId: String? = null,
    @field:SerializedName("issuer") var issuer: String = "",
    @field:SerializedName("stampId") var stampId: String = "",
    @field:SerializedName("imageUrl") var imageUrl: String = "",
    @field:SerializedName("owner") var owner: String = "",
    @field:SerializedName("timestamp") var timestamp: Int = 0,
    @field:SerializedName("active") var active: Boolean = false,
    @field:SerializedName("name") var name: String = "",
    @field:SerializedName("description") var description: String = "",
    @field:SerializedName("stampImageUrl") var stampImageUrl: String = "",
    @field:SerializedName("maxQuantity") var maxQuantity: Int = 0,
    @field:SerializedName("currentQuantity") var currentQuantity: Int = 0,
    @field:SerializedName("pricePerStamp") var pricePerStamp: Int = 0,
    @field:SerializedName("codeExpireIn") var codeExpireIn: Int = 0,
    @field:SerializedName("stampRawScore") var stampRawScore : Int = 0,
    @field:SerializedName("stampScore") var stampScore : Int = 0,
    @field:SerializedName("stampSpecialScore") var stampSpecialScore : Int = 0
)
