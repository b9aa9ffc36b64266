package com.samsung.th.galaxyappcenter.ui.market_detail.fragment

import com.google.gson.reflect.TypeToken

import com.samsung.th.galaxyappcenter.model.ExtraGalaxyRewardsModel

/**
 * Carries the ExtraGalaxyRewardsModel type read with detailModel.extra in alertConditionPass.
 */
class ExtraTypeToken : TypeToken<ExtraGalaxyRewardsModel>() {
}
