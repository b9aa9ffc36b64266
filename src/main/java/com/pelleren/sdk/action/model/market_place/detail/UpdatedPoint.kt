/*
 * Stores the JSON "points" value as text in poString, along with a time string.
 */
package com.pelleren.sdk.action.model.market_place.detail

import com.google.gson.annotations.SerializedName

open class UpdatedPoint {
    @SerializedName("points")
    var poString: String? = null

    @SerializedName("time")
    var time: String? = null
}
