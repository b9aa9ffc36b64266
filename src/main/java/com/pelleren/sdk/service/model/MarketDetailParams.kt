/*
 * Campaign id plus options for related items, wallet card, redeem media and custom HTTP params.
 */
package com.pelleren.sdk.service.model

import com.pelleren.sdk.service.http.HttpParams

class MarketDetailParams : BaseParams() {
    var campaignId: String = ""
    var topRelate: Int? = null
    var relateTop: Int? = null
    var relate: Boolean = false
    /**
     * Nullable, unlike relate, so unset stays distinct from false.
     */
    var relateCatexclude: Boolean? = null
    var relateConfig: String? = null
    var walletCard: String? = null
    var redeemMedia: String? = null
    var customParams: HttpParams? = null
}
