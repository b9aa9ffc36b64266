// The campaign settings the detail answer carries beside the campaign itself: its pricing (points and price) that the detail screen shows before the per-unit values.
package com.samsung.th.galaxyappcenter.util

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CampaignConfig {
    @SerializedName("pricing")
    var pricing: Pricing? = null

    @Keep
    class Pricing {
        @SerializedName("point")
        var point: String? = null

        @SerializedName("price")
        var price: String? = null
    }
}
