/*
 * Gson type token for CampaignConfig, used when responseDetail parses the detail result.
 */
package com.samsung.th.galaxyappcenter.ui.market_detail.fragment

import com.google.gson.reflect.TypeToken

import com.samsung.th.galaxyappcenter.util.CampaignConfig

class ConfigTypeToken : TypeToken<CampaignConfig>() {
}
