package com.pelleren.sdk.service.model.wallet

import com.pelleren.sdk.service.model.BaseParams

/**
 * Params for the stamp list (GET stamp) and, when both cardId and stampId are set, the stamp
 * profile (GET stamp/{stampId}/profile?cardId=&top=&skip=). top and skip are printed into the URL.
 */
class StampParams : BaseParams() {
    var cardId: String? = null
    var stampId: String? = null
    var top: Int = 20
    var skip: Int = 0
}
