/*
 * Holds the JSON result of creating a card, mapped by Gson through the annotated keys. Unlike the
 * other models, no property has a default value.
 */
package com.pelleren.sdk.action.model.wallet.card

import com.google.gson.annotations.SerializedName

data class CreateCardModel(
    @SerializedName("success")
    var success: Boolean,

    @SerializedName("balance")
    var balance: Double,

    @SerializedName("cardId")
    var cardId: String,

    @SerializedName("userId")
    var userId: String,

    @SerializedName("imei")
    var imei: String,

    @SerializedName("app_id")
    var appId: String,

    @SerializedName("issuer")
    var issuer: String
)
