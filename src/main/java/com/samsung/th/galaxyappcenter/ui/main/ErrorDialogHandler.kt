/*
 * Shows an exception as an alert titled with the app name, with only an OK button. When the
 * message is null, the generic error text is shown instead. invoke lets the handler be passed as
 * an (Exception) -> Unit callback.
 */
package com.samsung.th.galaxyappcenter.ui.main

import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder

internal class ErrorDialogHandler(private val activity: MainActivity) : (Exception) -> Unit {
    fun showSyncError(error: Exception) {
        AlertDialogBuilder(activity.baseActivity)
            .setDialogContent(
                activity.getString(R.string.app_name),
                error.message ?: activity.getString(R.string.text_error),
                positiveButtonText = activity.getString(R.string.action_ok)
            )
            .show()
    }

    override fun invoke(error: Exception) {
        showSyncError(error)
    }
}
