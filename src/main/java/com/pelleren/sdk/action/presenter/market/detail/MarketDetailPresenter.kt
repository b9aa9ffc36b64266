/*
 * Declares the campaign detail request. Implementations inherit the default values, including the
 * app id and token, and those defaults are evaluated anew at each call.
 */
package com.pelleren.sdk.action.presenter.market.detail

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.MarketDetailParams

interface MarketDetailPresenter {
    fun callApiDetail(appId: String? = BzbsInstance.instance.appId, campaignId: String, relate: Boolean = false,
                      bzbsToken: String? = token, cache: Boolean = true, params: MarketDetailParams? = null)
}
