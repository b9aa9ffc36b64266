package com.pelleren.sdk.action.model.wallet.card

import com.google.gson.annotations.SerializedName as c_2

/**
 * Card Item Model
 * */
class CardItem {
    @c_2("active")
    var active: Boolean = false

    @c_2("cardId")
    var cardId: String? = ""

    /**
     * Snake-case key like expire_date, unlike the camelCase others; keep each string exact when
     * renaming.
     */
    @c_2("authen_contact_number")
    var authenContactNumber: String? = ""

    @c_2("categoryId")
    var categoryId: Int = 0

    @c_2("sponsorId")
    var sponsorId: Int = 0

    /**
     * Any? imposes no shape; callers must check the value's type, as with topupConfig.
     */
    @c_2("campaignListConfig")
    var campaignListConfig: Any? = null

    @c_2("timestamp")
    var timestamp: Int = 0

    @c_2("topupConfig")
    var topupConfig: Any? = null

    @c_2("amount")
    var amount: Double = 0.0

    @c_2("imageUrl")
    var imageUrl: String? = ""

    @c_2("expire_date")
    var expireDate: Long = 0

    @c_2("description")
    var description: String? = ""

    @c_2("name")
    var name: String? = ""

    @c_2("owner")
    var owner: String? = ""

    @c_2("order")
    var order: Int = 0

    @c_2("issuer")
    var issuer: String? = ""
}
