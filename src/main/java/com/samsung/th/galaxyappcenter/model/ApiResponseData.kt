// The raw result of a resume read for the user's data block ("data"), which the app keeps.
package com.samsung.th.galaxyappcenter.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
class ApiResponseData {
    @SerializedName("data")
    var data: JsonObject? = null
}
