/*
 * Request parameters for creating a card; issuer and imei start empty, while subUrl and carrier
 * stay null unless set.
 */
package com.pelleren.sdk.service.model.wallet

import com.pelleren.sdk.service.model.BaseParams

class CreateCardParams : BaseParams() {
    var issuer : String = ""
    var imei : String = ""
    var subUrl : String? = null
    var carrier : String? = null
}
