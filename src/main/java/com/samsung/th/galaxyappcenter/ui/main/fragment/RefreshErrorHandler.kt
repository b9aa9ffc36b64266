/*
 * Shows an alert after a failed Facebook login, titled with the app name, with the exception's
 * message (or the generic error text when that message is null) and a single OK button.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder

/**
 * Handles a failed Facebook login (the onErr side of loginFacebook).
 */
internal class RefreshErrorHandler(
    private val fragment: HomeFragment
) : (Exception) -> Unit {

    override fun invoke(p1: Exception) {
        this.onError(p1)
    }

    /**
     * Unlike LineLoginErrorHandler, this does not dismiss the loading dialog before showing the
     * alert.
     */
    private fun onError(exception: Exception) {
        AlertDialogBuilder(fragment.mActivity)
            .setDialogContent(
                fragment.getString(R.string.app_name),
                exception.message ?: fragment.getString(R.string.text_error),
                positiveButtonText = fragment.getString(R.string.action_ok)
            ).show()
    }
}
