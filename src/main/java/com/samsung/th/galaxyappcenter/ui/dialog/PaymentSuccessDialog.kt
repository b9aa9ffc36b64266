// Tells that an order is complete and offers its history, on the dialog_order_complete_app layout.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.DialogOrderCompleteAppBinding

/**
 * Each button closes the dialog and then runs its action.
 */
class PaymentSuccessDialog(context: Context) : Dialog(context) {

    private val binding: DialogOrderCompleteAppBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_order_complete_app, null, false)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun setActions(onClose: () -> Unit, onViewHistory: () -> Unit): PaymentSuccessDialog {
        binding.btnClose.setOnClickListener {
            dismiss()
            onClose()
        }
        binding.btnHistory.setOnClickListener {
            dismiss()
            onViewHistory()
        }
        return this
    }
}
