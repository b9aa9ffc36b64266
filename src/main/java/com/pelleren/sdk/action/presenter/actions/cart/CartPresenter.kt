/*
 * Declares the add-to-cart call. appId and bzbsToken default to the SDK instance's app id and the
 * stored token, so callers usually pass only campaignId.
 */
package com.pelleren.sdk.action.presenter.actions.cart

import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams

interface CartPresenter {
    fun callApiAddToCart(
            appId: String? = BzbsInstance.instance.appId,
            bzbsToken: String? = getToken(),
            campaignId: String,
            sideCampaignJson: String? = null,
            remark: String? = null,
            params: HttpParams? = null
    )
}
