package com.pelleren.sdk.action.model.wallet.card

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields have defaults, so it can be built with no arguments.
 */
data class CardPaycodeModel (
    @c_2("result")
    var result: String = "",

    @c_2("code")
    var code: String = "",

    @c_2("expirein")
    var expirein: Int = 0,

    @c_2("code_format")
    var codeFormat: String = "",

    @c_2("message")
    var message: String = ""
)
