// Consent presenter: the user's marketing consents (load and save) and the check of the stored login.
package com.pelleren.sdk.action.presenter.pdpa

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import com.samsung.th.galaxyappcenter.model.ConsentData

/**
 * Defaults are read again on each call, so the current app id and stored token are used.
 */
interface ConsentPresenter {

    /** Loads the consents the user gave; the answer goes to onDataLoaded. */
    fun loadConsent(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token)

    /** Saves the consents ("1" given, "-1" refused); the answer goes to onConsentSaved. */
    fun callApiSaveConsent(consentData: ConsentData,
                           appId: String? = BzbsInstance.instance.appId,
                           bzbsToken: String? = token)

    /** Checks that the stored login token is still signed in; the answer goes to responseCheckLogin. */
    fun callApiCheckLogin(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token)
}
