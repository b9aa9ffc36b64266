// Results of the consent presenter; each has an empty body, so a screen overrides only what it uses.
package com.pelleren.sdk.action.presenter.pdpa

import com.pelleren.sdk.service.model.BzbsResponse
import com.samsung.th.galaxyappcenter.model.ConsentData

interface ConsentView {
    fun onDataLoaded(success: Boolean, response: BzbsResponse?, data: ConsentData?) {
    }

    /** data holds the consents as the server now stores them. */
    fun onConsentSaved(success: Boolean, response: BzbsResponse?, data: ConsentData?) {
    }

    fun responseCheckLogin(success: Boolean, response: BzbsResponse?) {
    }
}
