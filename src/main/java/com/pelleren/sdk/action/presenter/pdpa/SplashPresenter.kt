// Start-up presenter: reads the current PDPA versions (terms and conditions, data privacy) for the splash screen.
package com.pelleren.sdk.action.presenter.pdpa

import com.pelleren.sdk.service.BzbsInstance

interface SplashPresenter {
    /**
     * Asks the version check (auth/version, no token) for the current versions; the answer goes to
     * onPdpaLoaded.
     */
    fun start(appId: String? = BzbsInstance.instance.appId)
}
