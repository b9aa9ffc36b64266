package com.samsung.th.galaxyappcenter.ui.main

import com.samsung.th.galaxyappcenter.model.SyncResult

internal class SyncCompletionHandler(private val activity: MainActivity) : (SyncResult) -> Unit {
    /**
     * The sync result is not read. Any result shows loading and refreshes the cart.
     */
    fun syncCart(result: SyncResult) {
        activity.progress.show()
        activity.cartPresenter.refreshCart()
    }

    override fun invoke(result: SyncResult) {
        syncCart(result)
    }
}
