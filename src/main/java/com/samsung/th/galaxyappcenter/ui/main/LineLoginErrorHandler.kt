/*
 * Handles a failed login. It first dismisses the activity's progress so it does not stay behind
 * the dialog. It then shows an alert with the exception message, or with the generic error text
 * when the exception or its message is null.
 */
package com.samsung.th.galaxyappcenter.ui.main

import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder

internal class LineLoginErrorHandler(private val activity: MainActivity) : (Exception?) -> Unit {
    fun showLoginError(error: Exception?) {
        activity.progress.dismiss()
        AlertDialogBuilder(activity.baseActivity)
            .setDialogContent(
                activity.getString(R.string.app_name), error?.message
                    ?: activity.getString(R.string.text_error),
                positiveButtonText = activity.getString(R.string.action_ok)
            )
            .show()
    }

    override fun invoke(error: Exception?) {
        showLoginError(error)
    }
}
