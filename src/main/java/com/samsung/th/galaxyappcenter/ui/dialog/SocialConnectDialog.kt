// Asks which social account to connect: Facebook or LINE, on the dialog_alert_connect_fb_line_app layout.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.DialogAlertConnectFbLineAppBinding

/**
 * Each button closes the dialog and then runs its action; Close only closes it.
 */
class SocialConnectDialog(context: Context) : Dialog(context) {

    private val binding: DialogAlertConnectFbLineAppBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_alert_connect_fb_line_app, null, false)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        binding.btnClose.setOnClickListener { dismiss() }
    }

    fun setActions(fb: () -> Unit, line: () -> Unit): SocialConnectDialog {
        binding.btnFacebook.setOnClickListener {
            dismiss()
            fb()
        }
        binding.btnLine.setOnClickListener {
            dismiss()
            line()
        }
        return this
    }
}
