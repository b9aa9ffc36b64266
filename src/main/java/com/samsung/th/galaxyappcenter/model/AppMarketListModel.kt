/*
 * Extends the SDK market list model with a Gson-mapped PartialPoints field that is readable
 * outside but set only inside the class or by Gson.
 */
package com.samsung.th.galaxyappcenter.model

import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.google.gson.annotations.SerializedName
import com.samsung.th.galaxyappcenter.model.PartialPoints

open class AppMarketListModel : MarketListModel() {
    @SerializedName("PartialPoints")
    var partialPoints: PartialPoints? = null
        private set
}
