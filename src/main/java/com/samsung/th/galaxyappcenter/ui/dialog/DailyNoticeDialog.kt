// The notice shown once a day at start, on the dialog_show_ads_alert_app layout.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.DialogShowAdsAlertAppBinding

class DailyNoticeDialog(context: Context) : Dialog(context) {

    private val binding: DialogShowAdsAlertAppBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_show_ads_alert_app, null, false)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    /** The texts come from the layout; Close dismisses the notice. */
    fun setup(): DailyNoticeDialog {
        binding.btnClose.setOnClickListener { dismiss() }
        return this
    }
}
