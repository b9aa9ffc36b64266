/*
 * Shows a success message taken from the "content" argument, with an underlined how-to link and a
 * done button. The link only dismisses the dialog, while done also finishes the host activity.
 */
package com.samsung.th.galaxyappcenter.ui.dialog

import android.view.View
import com.pelleren.sdk.utils.setUnderline
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseDialogFragmentBinding
import com.samsung.th.galaxyappcenter.databinding.DialogSuccessChangeMobileDeviceOldToNewBinding

class AppChangeMobileSuccessOldToNewDialog : CustomBaseDialogFragmentBinding<DialogSuccessChangeMobileDeviceOldToNewBinding>(true, true) {

    private val content by lazy { arguments?.getString("content") }

    private fun onHowToClicked(dialog: AppChangeMobileSuccessOldToNewDialog, view: View) {
        dialog.dismiss()
    }
    private fun onDoneClicked(dialog: AppChangeMobileSuccessOldToNewDialog, view: View) {
        dialog.dismiss()
        // activity is null once the fragment is detached, and then the finish call is skipped.
        dialog.activity?.finish()
    }

    override fun onStart() {
        // Width is set to 90 percent of the screen before the base onStart runs.
        setWindowWidth((getScreenSize().x * 0.9).toInt())
        super.onStart()
    }
    override fun initViews() {
        binding.tvContent.text = content.value()
        binding.tvHowTo.setUnderline()
    }

    override fun setupView() {
        binding.tvHowTo.setOnClickListener { onHowToClicked(this, it) }
        binding.btnDone.setOnClickListener { onDoneClicked(this, it) }
    }

    override fun bindEvents() {
        //Not Required
    }

    override fun initBeforeInflate() {
        //nothing now
    }

    override fun getLayoutId(): Int = R.layout.dialog_success_change_mobile_device_old_to_new
}
