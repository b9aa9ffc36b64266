/*
 * Receives top-up results. The default body is a no-op, and on failure success stays false with a
 * null model.
 */
package com.pelleren.sdk.action.presenter.wallet.topup

import com.pelleren.sdk.action.model.wallet.topup.TopupModel
import com.pelleren.sdk.service.model.BzbsResponse

interface TopupView {
    fun responseTopup(
            success: Boolean = false,
            response: BzbsResponse? = null,
            model: TopupModel? = null) {
    }
}
