/*
 * Receives stamp results from StampPresenterImpl. Both methods default to no-ops, so an
 * implementer overrides only what it needs. A failure arrives with success false and no data.
 */
package com.pelleren.sdk.action.presenter.wallet.stamp

import com.pelleren.sdk.action.model.wallet.stamp.StampModel
import com.pelleren.sdk.action.model.wallet.stamp.StampProfileModel
import com.pelleren.sdk.service.model.BzbsResponse

interface StampView {
    fun responseStampList(    // response data
        success: Boolean = false,
        response: BzbsResponse? = null,
        list: ArrayList<StampModel>? = null
    ) {
    }

    fun responseStampProfile(    // response data
        success: Boolean = false,
        response: BzbsResponse? = null,
        model: StampProfileModel? = null
    ) {
    }
}
