/*
 * Gson maps three response keys onto these read-only fields; absent keys leave null or false.
 */
package com.pelleren.sdk.action.model.profile

import com.google.gson.annotations.SerializedName

open class ChangeMobileModel {

    @SerializedName("ewallet_token")
    val ewalletToken: String? = null

    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("token")
    val token: String? = null
}
