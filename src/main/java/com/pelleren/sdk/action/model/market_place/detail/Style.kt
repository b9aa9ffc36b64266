/*
 * Describes one style option read by Gson, with counts and prices as Int fields that default to
 * zero and a nested list of SubItem choices. nameEn resolves its value only when it is read, so
 * data Gson has already stored is left unchanged.
 */
package com.pelleren.sdk.action.model.market_place.detail

import com.google.gson.annotations.SerializedName

open class Style {
    @SerializedName("value")
    var value: String? = null

    @SerializedName("name")
    var name: String? = null

    // Falls back to the default name when no English name is set
    @SerializedName("name_en")
    var nameEn: String? = null
        get() {
            // Gson sets the field directly and skips this getter, so the fallback happens on each
            // read: with name "Red" and name_en "", this returns "Red".
            return if (field.isNullOrEmpty()) name else field
        }

    @SerializedName("price")
    var price: Int = 0

    @SerializedName("points")
    var points: Int = 0

    @SerializedName("quantity")
    var quantity: Int = 0

    @SerializedName("campaignId")
    var campaignId: String? = null

    @SerializedName("itemCountSold")
    var itemCountSold: Int = 0

    @SerializedName("subitems")
    var subitems: ArrayList<SubItem>? = null

}
