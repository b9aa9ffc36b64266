/*
 * Asks for a mobile number in a dialog sized to 90% of the screen width, which the close button,
 * back press or an outside touch can cancel. Confirm runs three checks in order: empty input,
 * fewer than 10 characters, then isMobile(). The first check that fails shows its own alert, and
 * input that passes all three just dismisses the dialog.
 */
package com.samsung.th.galaxyappcenter.ui.dialog

import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.isMobile
import com.pelleren.sdk.utils.string
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseDialogFragmentBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.databinding.DialogChangeMobileDeviceInputMobileAlertAppBinding

class AppChangeMobileDeviceInputMobileDialog :
    CustomBaseDialogFragmentBinding<DialogChangeMobileDeviceInputMobileAlertAppBinding>(
        cancelable = true,
        cancelableOnTouchOutside = true,
    ) {

    override fun setupDialogSize() {
        // The width is set before calling the base sizing; for example, a 1080 px wide screen
        // gives 1080 × 0.9 = 972 px.
        setWindowWidth(getScreenSize().x.times(0.9).toInt())
        super.setupDialogSize()
    }

    override fun getLayoutId() = R.layout.dialog_change_mobile_device_input_mobile_alert_app

    override fun initBeforeInflate() {
    }

    override fun initViews() {
        binding.apply {
        }
    }


    override fun setupView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            // Only the first matching branch runs. For example, "081234" is not empty but has
            // length 6, so the "less than" alert shows and isMobile() is never reached.
            when {
                binding.edtMobileNumber.string().emptyOrNull() -> {
                    showAlert(content = R.string.change_mobile_check_alert_input_mobile)
                }
                // length() counts every character of the field's text, so separators such as
                // spaces count toward the 10.
                binding.edtMobileNumber.length() < 10 -> {
                    showAlert(content = R.string.change_mobile_check_alert_input_mobile_lessthan)
                }
                !binding.edtMobileNumber.string().isMobile() -> {
                    showAlert(content = R.string.change_mobile_check_alert_input_mobile_invalid)
                }
                else -> {
                    dismiss()
                }
            }
        }
    }

    override fun bindEvents() {
    }

   /**
    * The title defaults to the app name, and passing null gives an empty title.
    */
   private fun showAlert(
            title: Int? = R.string.app_name,
            content: Int,
        ) {
            AlertDialogBuilder(activity).setDialogContent(
                title?.let { getString(it) } ?: "",
                getString(content),
                getString(R.string.action_close),
            ).show()
        }
}
