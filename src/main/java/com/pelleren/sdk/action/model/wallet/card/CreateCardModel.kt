package com.pelleren.sdk.action.model.wallet.card

import com.google.gson.annotations.SerializedName as c_2

/**
 * No defaults: every field must be supplied, and none may be null.
 */
data class CreateCardModel(
    @c_2("success")
    var success: Boolean,

    @c_2("balance")
    var balance: Double,

    @c_2("cardId")
    var cardId: String,

    @c_2("userId")
    var userId: String,

    @c_2("imei")
    var imei: String,

    @c_2("app_id")
    var appId: String,

    @c_2("issuer")
    var issuer: String
)
