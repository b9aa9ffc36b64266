/*
 * Receives campaign detail results; success is false on failure, and then the model is null.
 */
package com.pelleren.sdk.action.presenter.market.detail

import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.service.model.BzbsResponse

interface MarketDetailView {
    fun responseDetail(success: Boolean = false, response: BzbsResponse? = null, model: MarketDetailModel? = null)
}
