/*
 * Zip-code lookup input holding one zipCode string, starting empty.
 */
package com.pelleren.sdk.service.model

class ZipcodeParams : BaseParams() {
    var zipCode: String = ""
}
