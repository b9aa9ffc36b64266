package com.samsung.th.galaxyappcenter.model

import androidx.annotation.Keep
import com.pelleren.sdk.action.model.BaseModel
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both texts are nullable, so callers must handle either one being absent.
 */
@Keep
data class AppPDPAModel(
        @c_2("dataprivacy")
        val privacy: String?,
        @c_2("termandcondition")
        val terms: String?) : BaseModel() {
}
