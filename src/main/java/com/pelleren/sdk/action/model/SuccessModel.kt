/*
 * Carries the JSON "status" key, which stays an empty string when the key is absent.
 */
package com.pelleren.sdk.action.model

import com.google.gson.annotations.SerializedName

open class SuccessModel {
    @SerializedName("status")
    var status: String = ""
}
