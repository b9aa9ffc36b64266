/*
 * Asks for a mobile number in a dialog sized to 90% of the screen width and checks the entry when
 * Confirm is tapped. A valid number closes the dialog and is handed to the listener set through
 * setOnConfirmListener. Each failed check shows an alert with a close button and leaves the dialog
 * open for correction.
 */
package com.samsung.th.galaxyappcenter.ui.dialog

import android.view.View
import androidx.annotation.StringRes
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.isMobile
import com.pelleren.sdk.utils.string
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseDialogFragmentBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.databinding.DialogRedeemConfirmInputMobileBinding

class AppRedeemConfirmInputMobileMobileDialog
    : CustomBaseDialogFragmentBinding<DialogRedeemConfirmInputMobileBinding>(true, true) {

    // Stays null until setOnConfirmListener is called; a valid confirm then only closes the
    // dialog.
    private var onConfirmListener: ((String) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_redeem_confirm_input_mobile

    override fun initViews() {
        binding.apply { }
    }

    override fun bindEvents() {

    }

    override fun setupDialogSize() {
        // The width is set before the base sizing runs, e.g. a 1080 px screen width gives 972 px.
        setWindowWidth((getScreenSize().x * 0.90).toInt())
        super.setupDialogSize()
    }

    override fun setupView() {
        binding.btnCancel.setOnClickListener(::onCancelClick)
        binding.btnConfirm.setOnClickListener { v ->

            onConfirmClick(binding, v)
        }
    }

    override fun initBeforeInflate() {

    }
    // A null title shows as an empty string; by default the app name is used.
    private fun showAlert(@StringRes title: Int? = R.string.app_name, @StringRes content: Int) {
        AlertDialogBuilder(mActivity)
            .setDialogContent(
                if (title == null) "" else getString(title),
                getString(content),
                getString(R.string.action_close)
            )
            .show()
    }
    private fun onCancelClick(view: View) {
        dismiss()
    }
    private fun onConfirmClick(dialogView: DialogRedeemConfirmInputMobileBinding, view: View) {

        // The first failing check wins: empty, then fewer than 10 characters (e.g. "0812345" has
        // 7), then failing isMobile.
        when {
            dialogView.edtMobileNumber.string().emptyOrNull() -> {
                showAlert(content = R.string.change_mobile_check_alert_input_mobile)
            }

            dialogView.edtMobileNumber.length() < 10 -> {
                showAlert(content = R.string.change_mobile_check_alert_input_mobile_lessthan)
            }

            !dialogView.edtMobileNumber.string().isMobile() -> {
                showAlert(content = R.string.change_mobile_check_alert_input_mobile_invalid)
            }

            else -> {
                // Dismisses first, then passes the field text to the listener exactly as typed.
                dismiss()
                onConfirmListener?.invoke(dialogView.edtMobileNumber.string())
            }
        }
    }

    fun setOnConfirmListener(listener: (String) -> Unit) {
        onConfirmListener = listener
    }
}
