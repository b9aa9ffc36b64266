/*
 * Purchase-verification inputs: campaignId starts empty and verifyType defaults to "manual".
 */
package com.pelleren.sdk.service.model

class PurchaseVerifyParams : BaseParams() {
    var campaignId: String = ""
    var verifyType: String = "manual"
}
