package com.samsung.th.galaxyappcenter.model

import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.google.gson.annotations.SerializedName as c_2
import com.samsung.th.galaxyappcenter.model.PartialPoints

open class AppMarketListModel : MarketListModel() {
    @c_2("PartialPoints")
    var partialPoints: PartialPoints? = null
        /**
         * Private setter: callers can read partialPoints, but only this class can assign it.
         */
        private set
}
