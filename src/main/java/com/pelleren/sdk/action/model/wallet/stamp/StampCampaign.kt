/*
 * Holds one stamp campaign from JSON, mapped by Gson. Absent keys leave zero or empty defaults.
 */
package com.pelleren.sdk.action.model.wallet.stamp

import com.google.gson.annotations.SerializedName

data class StampCampaign(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("img_url")
    var imgUrl: String = "",

    @SerializedName("qty")
    var qty: Int = 0
)
