/*
 * Request parameters for a top-up: dest defaults to "bank", the nullable bank, contact and subUrl
 * fields stay null, and the other strings start empty.
 */
package com.pelleren.sdk.service.model.wallet

import com.pelleren.sdk.service.model.BaseParams

class TopupParams : BaseParams() {
    var dest = "bank"
    var bank_account_name: String? = null
    var bank_account_no: String? = null
    var bank_code: String? = null
    var contact_number: String? = null
    var walletcard = ""
    var otp = ""
    var refcode = ""
    var campaignId = ""
    var subUrl: String? = null
}
