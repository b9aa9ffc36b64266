/*
 * Receives an OTP confirmation reply through Gson by JSON name; absent values keep their defaults
 * of false, null or 0.
 */
package com.pelleren.sdk.action.model.otp

import com.google.gson.annotations.SerializedName

class ConfirmOTPModel {
    @SerializedName("success")
    var isSuccess: Boolean = false

    @SerializedName("token")
    var token: String? = null

    @SerializedName("ewallet_token")
    var ewallet_token: String? = null

    @SerializedName("user_level")
    var userLevel: Long = 0
}
