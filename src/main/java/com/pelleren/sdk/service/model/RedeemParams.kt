/*
 * Mutable redemption inputs covering campaign, wallet card, media and shipping details; shipping
 * name, address and zip code are non-null and start empty.
 */
package com.pelleren.sdk.service.model

import com.pelleren.sdk.service.http.HttpParams

class RedeemParams : BaseParams() {
    var campaignId: String = ""
    var walletcard: String? = null
    var redeemMedia: String? = null
    var shippingAddress: String = ""
    var shippingZipcode: String = ""
    var shippingFirstName: String = ""
    var shippingLastName: String = ""
    var info: String? = null
    var extra_get_params: String? = null
    var subUrl: String? = null
    var redeemKey: String? = null
    var use: Boolean = false
    var shippingContactNumber: String? = null
    /**
     * Extra HTTP parameters, null until set.
     */
    var params: HttpParams? = null
}
