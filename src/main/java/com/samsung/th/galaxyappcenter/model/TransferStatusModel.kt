// Answer of a point-transfer step: the status ("approved", "pending", "success"), the OTP refcode, and after the confirm the signed-in tokens.
package com.samsung.th.galaxyappcenter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel

@Keep
class TransferStatusModel {
    @SerializedName("status")
    var status: String? = null

    /** The refcode of the OTP sent for the transfer. */
    @SerializedName("code")
    var code: String? = null

    /** Filled by the confirm: the tokens of the account that received the points. */
    @SerializedName("model")
    var model: ConfirmOTPModel = ConfirmOTPModel()
}
