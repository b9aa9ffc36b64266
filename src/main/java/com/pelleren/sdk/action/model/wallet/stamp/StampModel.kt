package com.pelleren.sdk.action.model.wallet.stamp

import com.google.gson.annotations.SerializedName as JsonKey

data class StampModel(
    @field:JsonKey("amount") var amount: Int = 0,
    @field:JsonKey("agencyId") var agencyId: Int = 0,
    @field:JsonKey("cardId") var cardId: String? = null,
    @field:JsonKey("issuer") var issuer: String = "",
    @field:JsonKey("stampId") var stampId: String = "",
    @field:JsonKey("imageUrl") var imageUrl: String = "",
    @field:JsonKey("owner") var owner: String = "",
    @field:JsonKey("timestamp") var timestamp: Int = 0,
    @field:JsonKey("active") var active: Boolean = false,
    @field:JsonKey("name") var name: String = "",
    @field:JsonKey("description") var description: String = "",
    @field:JsonKey("stampImageUrl") var stampImageUrl: String = "",
    @field:JsonKey("maxQuantity") var maxQuantity: Int = 0,
    @field:JsonKey("currentQuantity") var currentQuantity: Int = 0,
    @field:JsonKey("pricePerStamp") var pricePerStamp: Int = 0,
    @field:JsonKey("codeExpireIn") var codeExpireIn: Int = 0,
    @field:JsonKey("stampRawScore") var stampRawScore : Int = 0,
    @field:JsonKey("stampScore") var stampScore : Int = 0,
    @field:JsonKey("stampSpecialScore") var stampSpecialScore : Int = 0
)
