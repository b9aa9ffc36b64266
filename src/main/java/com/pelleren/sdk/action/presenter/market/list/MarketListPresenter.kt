/*
 * Declares two ways to request a marketplace list: with separate filter arguments, or with a
 * prepared MarketListParams. In both, the app id and token defaults are read from shared values at
 * each call.
 */
package com.pelleren.sdk.action.presenter.market.list

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.MarketListParams

interface MarketListPresenter {
    fun callApiList(appId: String? = BzbsInstance.instance.appId, config: String = "", skip: Int = 0,
                    categoryId: String? = null, bzbsToken: String? = token, minpoints: String? = null,
                    maxpoints: String? = null, tag: String? = null, center: String? = null)

    fun callApiList(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token, params: MarketListParams)
}
