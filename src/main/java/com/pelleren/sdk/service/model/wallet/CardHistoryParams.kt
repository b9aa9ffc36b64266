/*
 * Request parameters for card history, where cardId and type start with fixed default strings.
 */
package com.pelleren.sdk.service.model.wallet

import com.pelleren.sdk.service.model.BaseParams

class CardHistoryParams : BaseParams() {
    var cardId : String = "user_all"
    var type : String = "all"
}
