// Lets the user confirm or change the amount to pay before the payment page opens.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.samsung.th.galaxyappcenter.R

/**
 * The field starts with the given price. Confirm closes the dialog and passes the field's text on;
 * Close only closes it.
 */
class PriceDialog(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_price)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        requireViewById<TextView>(R.id.txt_title).setText(R.string.dialog_price_txt_title)
        requireViewById<Button>(R.id.btn_negative).setOnClickListener { dismiss() }
    }

    fun setContent(price: String, onPriceSelected: (String) -> Unit): PriceDialog {
        val edtValue = requireViewById<EditText>(R.id.edt_value)
        edtValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        edtValue.setHint(R.string.dialog_price_txt_hint)
        edtValue.setText(price)
        requireViewById<Button>(R.id.btn_positive).setOnClickListener {
            dismiss()
            onPriceSelected(edtValue.text.toString())
        }
        return this
    }
}
