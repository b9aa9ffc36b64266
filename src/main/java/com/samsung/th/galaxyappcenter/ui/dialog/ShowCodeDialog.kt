// Shows the code of a redeemed campaign or purchase, on the dialog_show_code_app layout.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.DialogShowCodeAppBinding

/**
 * The code is the redeem's serial; when it has none, the privilege message takes the code line
 * and the message line is hidden.
 */
class ShowCodeDialog(context: Context) : Dialog(context) {

    private val binding: DialogShowCodeAppBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_show_code_app, null, false)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        binding.btnClose.setOnClickListener { dismiss() }
    }

    /** A campaign just redeemed. */
    fun setContent(item: MarketDetailModel, redeem: RedeemModel): ShowCodeDialog =
        setContent(item.name, redeem)

    /** A purchase from the history, used again. */
    fun setContent(purchase: PurchaseModel, redeem: RedeemModel): ShowCodeDialog =
        setContent(purchase.name, redeem)

    private fun setContent(name: String?, redeem: RedeemModel): ShowCodeDialog {
        binding.txtName.text = name
        val serial = redeem.serial
        if (serial.isNullOrEmpty()) {
            binding.txtCode.text = redeem.privilegeMessage
            binding.txtMessage.visibility = View.GONE
        } else {
            binding.txtCode.text = serial
            binding.txtMessage.text = redeem.privilegeMessage
            binding.txtMessage.visibility =
                if (redeem.privilegeMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        return this
    }
}
