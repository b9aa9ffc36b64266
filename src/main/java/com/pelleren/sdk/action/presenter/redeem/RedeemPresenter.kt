/*
 * Declares the redeem contract. One method is a pre-check that decides which alert or dialog the
 * view shows before redeeming. The other is the redeem call itself, which either opens a web page
 * or submits a redeem request.
 */
package com.pelleren.sdk.action.presenter.redeem

import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.profile
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.RedeemParams

interface RedeemPresenter{
    fun beforeRedeemCondition(
        item: MarketDetailModel,
        appId: String?,
        bzbsToken: String?,
        locale: String?,
        pointAmount: Int = 0,
        walletCard: String? = null)

    /**
     * Defaults are evaluated at each call: appId comes from BzbsInstance, the token from the
     * stored preference, and userId from the login user, else the profile user, else an empty
     * string.
     */
    fun redeem(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        locale: String = "1033",
        userId: String = login?.userId ?: profile?.userId ?: "",
        item: MarketDetailModel,
        typeId: String? = null,
        size: String? = null,
        qty: String? = null,
        imei: String,
        theme: String,
        scheme: String,
        subUrl: String? = null,
        params: RedeemParams,
        appName: String)
}
