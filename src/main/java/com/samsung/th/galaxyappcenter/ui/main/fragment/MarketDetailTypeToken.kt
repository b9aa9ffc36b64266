package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.google.gson.reflect.TypeToken

/**
 * Type token for deserializing a [MarketDetailModel].
 */
class MarketDetailTypeToken : TypeToken<MarketDetailModel>() {}
