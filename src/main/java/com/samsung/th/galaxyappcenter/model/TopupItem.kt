// One amount a wallet transfer or withdrawal offers, read from the campaign's style JSON.
package com.samsung.th.galaxyappcenter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopupItem {
    @SerializedName("id")
    var itemId: String = ""

    @SerializedName("title")
    var title: String? = null
}
