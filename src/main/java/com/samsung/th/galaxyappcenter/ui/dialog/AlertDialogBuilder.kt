// The app's alert: a title, a message and up to two buttons, built on the dialog_alert_app layout.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.DialogAlertAppBinding

/**
 * Set the texts with [setDialogContent], then [show] it. A button whose text is null is not shown;
 * tapping a button closes the dialog and then runs its action.
 */
class AlertDialogBuilder(context: Context?) : Dialog(context!!) {

    private val binding: DialogAlertAppBinding =
        DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.dialog_alert_app, null, false)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    /**
     * The negative button sits on the left and the positive one on the right. An empty title hides
     * the title line.
     */
    fun setDialogContent(
        title: String?,
        message: String?,
        negativeButtonText: String? = null,
        positiveButtonText: String? = null,
        onNegativeClick: (() -> Unit)? = null,
        onPositiveClick: (() -> Unit)? = null
    ): AlertDialogBuilder {
        setText(binding.txtTitle, title)
        setText(binding.txtMessage, message)
        setButton(binding.btnNegative, negativeButtonText, onNegativeClick)
        setButton(binding.btnPositive, positiveButtonText, onPositiveClick)
        return this
    }

    private fun setText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun setButton(button: TextView, text: String?, action: (() -> Unit)?) {
        setText(button, text)
        button.setOnClickListener {
            dismiss()
            action?.invoke()
        }
    }
}
