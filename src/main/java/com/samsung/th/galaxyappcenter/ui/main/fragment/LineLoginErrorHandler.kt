package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder

/**
 * Handles Line login failure.
 */
internal class LineLoginErrorHandler(
    private val fragment: HomeFragment
) : (Exception?) -> Unit {

    override fun invoke(p1: Exception?) {
        this.onLineLoginError(p1)
    }

    /**
     * Dismisses the loading dialog before the alert; a null exception or a null message both fall
     * back to the generic error text.
     */
    private fun onLineLoginError(e: Exception?) {
        fragment.progress.dismiss()
        AlertDialogBuilder(fragment.mActivity)
            .setDialogContent(
                fragment.getString(R.string.app_name),
                e?.message ?: fragment.getString(R.string.text_error),
                positiveButtonText = fragment.getString(R.string.action_ok)
            ).show()
    }
}
