// The user's marketing consents: use of personal information, marketing, and sharing with third parties ("1" given, "-1" refused).
package com.samsung.th.galaxyappcenter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConsentData(
        @SerializedName("personal_info")
        var personalInfo: String? = null,
        @SerializedName("marketing")
        var marketing: String? = null,
        @SerializedName("third_party")
        var thirdParty: String? = null)
