/*
 * Holds a paycode response parsed by Gson. Every parameter has a default, so keys missing from the
 * JSON leave empty strings or zero.
 */
package com.pelleren.sdk.action.model.wallet.card

import com.google.gson.annotations.SerializedName

data class CardPaycodeModel (
    @SerializedName("result")
    var result: String = "",

    @SerializedName("code")
    var code: String = "",

    @SerializedName("expirein")
    var expirein: Int = 0,

    @SerializedName("code_format")
    var codeFormat: String = "",

    @SerializedName("message")
    var message: String = ""
)
