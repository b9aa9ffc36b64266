/*
 * Offers four change-device choices in a dialog, and every handler only dismisses it, so any
 * choice simply closes the dialog. initViews underlines the how-to text, and setupView attaches
 * one handler to each control.
 */
package com.samsung.th.galaxyappcenter.ui.dialog

import android.view.View
import com.pelleren.sdk.utils.setUnderline
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseDialogFragmentBinding
import com.samsung.th.galaxyappcenter.databinding.DialogChooseChangeMobileDeviceAlertAppBinding

/**
 * Unlike the other two dialogs, the base class gets no constructor arguments here, so its default
 * values apply.
 */
class AppChooseChangeMobileDeviceDialog : CustomBaseDialogFragmentBinding<DialogChooseChangeMobileDeviceAlertAppBinding>() {

    private fun onFirstOptionClicked(dialog: AppChooseChangeMobileDeviceDialog, view: View) {
        dialog.dismiss()
    }

    private fun onSecondOptionClicked(dialog: AppChooseChangeMobileDeviceDialog, view: View) {
        dialog.dismiss()
    }

    private fun onThirdOptionClicked(dialog: AppChooseChangeMobileDeviceDialog, view: View) {
        dialog.dismiss()
    }
    private fun onFourthOptionClicked(dialog: AppChooseChangeMobileDeviceDialog, view: View) {
        dialog.dismiss()
    }

    override fun onStart() {
        // Sets the window to 90 percent of the screen width before the base onStart runs.
        setWindowWidth((getScreenSize().x * 0.9).toInt())
        super.onStart()
    }
    override fun initViews() {
        binding.tvHowTo.setUnderline()
    }

    override fun setupView() {
        binding.btnFirstOption.setOnClickListener { onFirstOptionClicked(this, it) }
        binding.btnSecondOption.setOnClickListener { onSecondOptionClicked(this, it) }
        // The third option is the underlined tvHowTo text view rather than a button.
        binding.tvHowTo.setOnClickListener { onThirdOptionClicked(this, it) }
        binding.btnFourthOption.setOnClickListener { onFourthOptionClicked(this, it) }
    }

    override fun bindEvents() {
        //Not Required
    }

    override fun initBeforeInflate() {
        //nothing now
    }

    override fun getLayoutId(): Int = R.layout.dialog_choose_change_mobile_device_alert_app
}
