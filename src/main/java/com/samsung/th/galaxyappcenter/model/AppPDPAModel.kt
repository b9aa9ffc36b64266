/*
 * Maps two nullable JSON strings onto a data class that Gson fills by key.
 */
package com.samsung.th.galaxyappcenter.model

import androidx.annotation.Keep
import com.pelleren.sdk.action.model.BaseModel
import com.google.gson.annotations.SerializedName

@Keep
data class AppPDPAModel(
        @SerializedName("dataprivacy")
        val privacy: String?,
        @SerializedName("termandcondition")
        val terms: String?) : BaseModel() {
}
