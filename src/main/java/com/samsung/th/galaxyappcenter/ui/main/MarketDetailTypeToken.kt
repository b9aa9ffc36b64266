/*
 * Gives Gson the Type for MarketDetailModel through a TypeToken subclass.
 */
package com.samsung.th.galaxyappcenter.ui.main

import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.google.gson.reflect.TypeToken

class MarketDetailTypeToken : TypeToken<MarketDetailModel>()
