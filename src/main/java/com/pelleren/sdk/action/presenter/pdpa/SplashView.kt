// Result of the start-up PDPA version check.
package com.pelleren.sdk.action.presenter.pdpa

import com.pelleren.sdk.service.model.BzbsResponse
import com.samsung.th.galaxyappcenter.model.AppPDPAModel

interface SplashView {
    /**
     * pdpaModel is null when the check failed or the answer held no versions.
     */
    fun onPdpaLoaded(pdpaModel: AppPDPAModel?, response: BzbsResponse?)
}
