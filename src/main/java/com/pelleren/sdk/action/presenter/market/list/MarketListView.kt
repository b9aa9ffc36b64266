/*
 * Receives marketplace list results; when success is false after a failure, the list is null.
 */
package com.pelleren.sdk.action.presenter.market.list

import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.service.model.BzbsResponse

interface MarketListView {
    fun responseList(success: Boolean = false, response: BzbsResponse? = null, list: ArrayList<MarketListModel>? = null)
}
