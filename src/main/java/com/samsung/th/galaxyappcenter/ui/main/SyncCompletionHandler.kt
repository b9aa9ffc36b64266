package com.samsung.th.galaxyappcenter.ui.main

import com.facebook.AccessToken
import com.samsung.th.galaxyappcenter.model.SyncResult

internal class SyncCompletionHandler(private val activity: MainActivity) : (SyncResult) -> Unit {
    /**
     * The sync result (the Facebook login's) is not read. Any result shows loading and connects
     * the Facebook account that the login left current (cartPresenter is the Facebook connect).
     */
    fun syncCart(result: SyncResult) {
        activity.progress.show()
        activity.cartPresenter.callApiConnectFacebook(AccessToken.getCurrentAccessToken()?.token.orEmpty())
    }

    override fun invoke(result: SyncResult) {
        syncCart(result)
    }
}
