// Asks for the code to redeem with; the title shows the campaign's price.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.samsung.th.galaxyappcenter.R

/**
 * Confirm closes the dialog and passes the typed code on; Close only closes it.
 */
class RedeemCodeDialog(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_price)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        requireViewById<Button>(R.id.btn_negative).setOnClickListener { dismiss() }
    }

    fun setup(title: String, positive: (String) -> Unit): RedeemCodeDialog {
        requireViewById<TextView>(R.id.txt_title).text = title
        val edtValue = requireViewById<EditText>(R.id.edt_value)
        edtValue.setHint(R.string.dialog_redeem_code_txt_hint)
        requireViewById<Button>(R.id.btn_positive).setOnClickListener {
            dismiss()
            positive(edtValue.text.toString())
        }
        return this
    }
}
