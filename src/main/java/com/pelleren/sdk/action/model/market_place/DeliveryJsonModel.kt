/*
 * Describes one delivery option that Gson reads from JSON. With no SerializedName annotations,
 * JSON keys must match the backing field names exactly, including names such as
 * isHas_free_shipping. Keys left out keep the defaults of zero or false.
 */
package com.pelleren.sdk.action.model.market_place

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

open class DeliveryJsonModel {

    var name: String? = null
    var name_en: String? = null
    var value: String? = null
    var price: Int = 0
    var id: Int = 0
    var isHas_free_shipping = false
    var isIs_auto_cal = false
    var delivery_cost: Int = 0
    var vendor_shipping_price: Int = 0
    var free_shipping_price: Double = 0.0


    companion object {

        fun parseList(json: String): ArrayList<DeliveryJsonModel> {

            // The anonymous TypeToken subclass keeps the list's element type past erasure, so Gson
            // builds DeliveryJsonModel elements rather than generic maps.
            val type = object : TypeToken<ArrayList<DeliveryJsonModel>>() {

            }.type

            return Gson().fromJson(json, type)
        }

        fun parseObj(json: String): DeliveryJsonModel {
            return Gson().fromJson(json, DeliveryJsonModel::class.java)
        }
    }
}
