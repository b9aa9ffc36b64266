// The raw result of a login or resume read for the app's settings block ("config"), which the app keeps.
package com.samsung.th.galaxyappcenter.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
class AppConfigModel {
    @SerializedName("config")
    var config: JsonObject? = null
}
