/*
 * Carries a campaign id plus optional side-campaign JSON, extra HTTP params, a remark and a count
 * flag.
 */
package com.pelleren.sdk.service.model

import com.pelleren.sdk.service.http.HttpParams

class AddCartParams : BaseParams() {
    var campaignId: String = ""
    var sideCampaignJson: String? = null
    var params: HttpParams? = null
    var isCountCart: Boolean = false
    var remark: String? = null
}
