package com.pelleren.sdk.action.model.market_place.detail

import com.pelleren.sdk.action.model.market_place.list.MarketListModel

/**
 * An entry of a campaign detail's "SubCampaigns": a campaign of the same shape as a list item
 * (MarketListModel reads its own "SubCampaigns" as MarketListModel too).
 */
typealias SubCampaign = MarketListModel
