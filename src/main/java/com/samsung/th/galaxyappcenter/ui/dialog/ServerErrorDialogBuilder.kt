// The server error dialog: the server's message with its error id and HTTP code, on the dialog_alert_server_app layout.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.DialogAlertServerAppBinding

/**
 * Shows title, message and the code line "Error code: httpCode (errorId)"; Close dismisses it.
 */
class ServerErrorDialogBuilder(context: Context?) : Dialog(context!!) {

    private val binding: DialogAlertServerAppBinding =
        DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.dialog_alert_server_app, null, false)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        binding.btnClose.setOnClickListener { dismiss() }
    }

    /**
     * A null or empty message hides the message line, leaving the title and the code line.
     */
    fun create(title: String?, errorId: Int, httpCode: Int, message: String? = null): ServerErrorDialogBuilder {
        binding.txtTitle.text = title
        binding.txtMessage.text = message
        binding.txtMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.txtErrorCode.text = context.getString(R.string.dialog_error_txt_code, httpCode, errorId)
        return this
    }
}
