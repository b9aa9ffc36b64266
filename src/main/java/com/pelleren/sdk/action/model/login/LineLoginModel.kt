/*
 * Holds a token response read by Gson, with each snake_case JSON key mapped onto a nullable
 * property, so keys missing from the response stay null.
 */
package com.pelleren.sdk.action.model.login

import com.google.gson.annotations.SerializedName

open class LineLoginModel {
    @SerializedName("access_token")
    var access_token: String? = null

    @SerializedName("expires_in")
    var expires_in: Long? = null

    @SerializedName("scope")
    var scope: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @SerializedName("token_type")
    var token_type: String? = null

    @SerializedName("createdAt")
    var createdAt: Double? = null
}
