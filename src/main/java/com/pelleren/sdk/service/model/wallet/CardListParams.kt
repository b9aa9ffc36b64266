/*
 * Request parameters for listing cards; mode and cardType start with fixed defaults and issuer
 * starts empty.
 */
package com.pelleren.sdk.service.model.wallet

import com.pelleren.sdk.service.model.BaseParams

class CardListParams : BaseParams() {
    var mode : String = "user_all"
    var cardType : String = "wallet"
    var issuer : String = ""
}
