package com.pelleren.sdk.action.model.profile

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each field keeps its declared default when nothing assigns it, so success starts as false.
 */
open class ChangeMobileModel {

    @c_2("ewallet_token")
    val ewalletToken: String? = null

    @c_2("success")
    val success: Boolean = false

    @c_2("token")
    val token: String? = null
}
