/*
 * Receives favourite toggle and favourite list results. Both methods have empty default bodies, so
 * an implementer overrides only the ones it needs.
 */
package com.pelleren.sdk.action.presenter.favourite

import com.pelleren.sdk.action.model.actions.FavouriteModel
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.service.model.BzbsResponse

import java.util.ArrayList

interface FavouriteView {
    fun responseFavourite(success: Boolean = false, response: BzbsResponse? = null, model: FavouriteModel? = null){}
    fun responseFavouriteList(success: Boolean = false, response: BzbsResponse? = null, list: ArrayList<MarketListModel>? = null){}
}
