/*
 * Holds one nested choice under a Style, read by Gson from JSON. Points, quantity and
 * originalPrice are Long, while price is a Double. Each number or flag missing from the JSON keeps
 * its zero or false default.
 */
package com.pelleren.sdk.action.model.market_place.detail

import com.google.gson.annotations.SerializedName

open class SubItem {
    @SerializedName("value")
    var value: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("points")
    var points: Long = 0

    @SerializedName("quantity")
    var quantity: Long = 0

    @SerializedName("campaignId")
    var campaignId: String? = null

    @SerializedName("itemCountSold")
    var itemCountSold: Int = 0

    @SerializedName("price")
    var price: Double = 0.toDouble()

    @SerializedName("type")
    var type: String? = null

    @SerializedName("originalPrice")
    var originalPrice: Long = 0

    @SerializedName("selected")
    var selected: Boolean = false

}
