/*
 * Holds the single code whose status is checked, which stays empty until set.
 */
package com.pelleren.sdk.service.model.wallet

import com.pelleren.sdk.service.model.BaseParams

class CheckCodeStatusParams: BaseParams() {
    var code : String = ""
}
