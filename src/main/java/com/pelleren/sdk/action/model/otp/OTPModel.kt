/*
 * Holds the reference code Gson reads from refcode; open, so other classes can extend it.
 */
package com.pelleren.sdk.action.model.otp

import com.google.gson.annotations.SerializedName

open class OTPModel {
    @SerializedName(value = "refcode")
    var refCode: String? = null
}
