// The bank list to pick the transfer's bank from, on the dialog_transfer_bank_app layout.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import com.pelleren.sdk.action.model.bank.BankModel
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.DialogTransferBankAppBinding

/**
 * Lists the banks by name; a tap closes the dialog and hands the chosen bank on.
 */
class BankPickerBuilder(context: Context) : Dialog(context) {

    private val binding: DialogTransferBankAppBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_transfer_bank_app, null, false)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun setBankList(bankList: List<BankModel>, onBankSelected: (BankModel) -> Unit): BankPickerBuilder {
        binding.listBank.adapter = ArrayAdapter(
            context,
            android.R.layout.simple_list_item_1,
            bankList.map { it.name.orEmpty() }
        )
        binding.listBank.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            onBankSelected(bankList[position])
        }
        return this
    }
}
