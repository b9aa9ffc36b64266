package com.samsung.th.galaxyappcenter.ui.market_detail.fragment

import com.google.gson.reflect.TypeToken

import com.samsung.th.galaxyappcenter.model.CampaignExtra

/**
 * Carries the CampaignExtra type read with detailModel.extra in alertConditionPass.
 */
class ExtraTypeToken : TypeToken<CampaignExtra>() {
}
