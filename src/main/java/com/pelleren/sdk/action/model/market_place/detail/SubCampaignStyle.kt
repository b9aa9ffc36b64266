/*
 * Groups the styles Gson reads under one master campaign id, with hasStyle defaulting to false.
 */
package com.pelleren.sdk.action.model.market_place.detail

import com.google.gson.annotations.SerializedName

open class SubCampaignStyle {
    @SerializedName("masterCampaignId")
    var masterCampaignId: String? = null

    @SerializedName("hasStyle")
    var isHasStyle: Boolean = false

    @SerializedName("styles")
    var styles: ArrayList<Style>? = null
}
