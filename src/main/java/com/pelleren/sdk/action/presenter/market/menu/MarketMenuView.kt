package com.pelleren.sdk.action.presenter.market.menu

import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.pelleren.sdk.service.model.BzbsResponse

interface MarketMenuView {
    fun responseMenu(success: Boolean = false, response: BzbsResponse? = null, data: ArrayList<MarketMenuModel>? = null)
}
