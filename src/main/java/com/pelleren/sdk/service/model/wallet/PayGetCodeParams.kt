/*
 * Request parameters for getting a pay code; mode defaults to "pay" and macAddress stays null.
 */
package com.pelleren.sdk.service.model.wallet

import com.pelleren.sdk.service.model.BaseParams

class PayGetCodeParams : BaseParams() {
    var cardId = ""
    var mode = "pay"
    var macAddress :String? = null
}
