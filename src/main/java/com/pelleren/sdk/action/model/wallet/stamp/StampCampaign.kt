package com.pelleren.sdk.action.model.wallet.stamp

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields have defaults, so a no-argument instance is possible.
 */
data class StampCampaign(
    @c_2("id")
    var id: Int = 0,

    @c_2("img_url")
    var imgUrl: String = "",

    @c_2("qty")
    var qty: Int = 0
)
