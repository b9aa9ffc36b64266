// One phone top-up offer: from the campaign's style JSON, or made from a campaign of the top-up list (its id, name and website).
package com.samsung.th.galaxyappcenter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MobileTopupListModel {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    /** The page the top-up is bought on. */
    @SerializedName("website")
    var website: String = ""
}
