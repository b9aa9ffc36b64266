// The confirm dialog: a question with its confirm (positive) button first, on the dialog_confirm_app layout.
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
import com.samsung.th.galaxyappcenter.databinding.DialogConfirmAppBinding

/**
 * Unlike [AlertDialogBuilder], the positive button comes first, on the left. A button whose text
 * is null is not shown; tapping a button closes the dialog and then runs its action. The dialog
 * cannot be cancelled with Back or an outside tap unless [setContent] is given cancelable = true.
 */
class ConfirmDialogBuilder(context: Context?) : Dialog(context!!) {

    private val binding: DialogConfirmAppBinding =
        DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.dialog_confirm_app, null, false)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        setCancelable(false)
    }

    fun setContent(
        title: String?,
        message: String?,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        onPositiveClick: (() -> Unit)? = null,
        onNegativeClick: (() -> Unit)? = null,
        cancelable: Boolean = false
    ): ConfirmDialogBuilder {
        setText(binding.txtTitle, title)
        setText(binding.txtMessage, message)
        setButton(binding.btnPositive, positiveButtonText, onPositiveClick)
        setButton(binding.btnNegative, negativeButtonText, onNegativeClick)
        setCancelable(cancelable)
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
