// Tells the result of a delivery or lucky-draw redeem, on the dialog_alert_delivery_or_draw layout.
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
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.DialogAlertDeliveryOrDrawBinding

/**
 * Shows the campaign name and the redeem's privilege message; Close dismisses it.
 */
class RedeemResultDialog(context: Context) : Dialog(context) {

    /**
     * Declared above the init block so that it is already inflated when init runs, since Kotlin
     * runs property initializers and init blocks in the order they are written; it inflates with
     * no parent and becomes the content in init.
     */
    private val binding: DialogAlertDeliveryOrDrawBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_alert_delivery_or_draw, null, false)

    init {
        // Must come before setContentView, because Android throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        binding.btnClose.setOnClickListener { dismiss() }
    }

    /**
     * Returns the dialog so a caller can chain it, as in setContent(item, redeem).show().
     */
    fun setContent(item: MarketDetailModel, redeem: RedeemModel): RedeemResultDialog {
        binding.txtName.text = item.name
        binding.txtMessage.text = redeem.privilegeMessage
        // A null or empty privilege message hides its line, leaving the name and Close.
        binding.txtMessage.visibility = if (redeem.privilegeMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }
}
