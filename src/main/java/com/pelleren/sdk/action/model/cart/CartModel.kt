/*
 * Reads cart JSON through Gson into CartModel instances, taking either a single object or an
 * array, each holding a nested campaign and an item count.
 */
package com.pelleren.sdk.action.model.cart

import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

open class CartModel {

    // Filled only by Gson; no accessors are exposed
    @SerializedName("campaign")
    private var campaign: MarketDetailModel? = null

    @SerializedName("cart_count")
    var cartCount: Long = 0

    companion object {
        fun parse(json: String): CartModel {
            return Gson().fromJson(json, CartModel::class.java)
        }

        fun parses(json: String): ArrayList<CartModel> {
            // The anonymous TypeToken subclass keeps the element type, so Gson builds CartModel
            // elements rather than plain maps.
            val listType = object : TypeToken<java.util.ArrayList<CartModel>>() {}.type
            return Gson().fromJson<java.util.ArrayList<CartModel>>(json, listType)
        }
    }

}
