/*
 * Redeem-install inputs; isPost starts false, and the string fields start empty or null.
 */
package com.pelleren.sdk.service.model

class RedeemInstallParams : BaseParams() {
    var campaignId: String = ""
    var walletCardId: String? = null
    var subUrl: String? = null
    var info1: String = ""
    var info2: String = ""
    var isPost: Boolean = false
}
