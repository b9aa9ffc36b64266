/*
 * Contract for sending a forgot-password request; the app ID defaults from the shared instance.
 */
package com.pelleren.sdk.action.presenter.forgot

import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.ForgotParams

interface ForgotPresenter {
    fun callApiForgotPassword(appId: String = BzbsInstance.instance.appId ?: "", params: ForgotParams)
}
