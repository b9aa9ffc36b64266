// Deletes the signed-in user's account.
package com.pelleren.sdk.action.presenter.profile

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface DeleteAccountPresenter {
    /**
     * Defaults are read on each call, so the current app id and stored token are used.
     */
    fun deleteAccount(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token)
}
