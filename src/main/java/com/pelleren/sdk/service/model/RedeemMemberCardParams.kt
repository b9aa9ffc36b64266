/*
 * Member-card redemption inputs; only walletcard is nullable, starting null.
 */
package com.pelleren.sdk.service.model

class RedeemMemberCardParams : BaseParams() {
    var campaignId: String = ""
    var walletcard: String? = null
    var redeemMedia: String = ""
}
