// The wallet's recent transactions: the purchase's name, date and amount.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderWalletTransactionItemBinding

/**
 * Every row reports taps and views with code 0 on its whole item view.
 */
class PurchaseHistoryAdapter : ItemAdapter() {

    private val items = ArrayList<PurchaseModel>()

    fun setItems(list: List<PurchaseModel>) {
        items.clear()
        // The rows hold their own copy of the elements, so later changes to the caller's list show
        // only after the next setItems.
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_wallet_transaction_item))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding as ViewHolderWalletTransactionItemBinding
        binding.txtName.text = item.name.value()
        binding.txtDate.text = displayDate(item.redeemDate ?: 0L)
        // walletAmount wins when present; only when it is null does pricePerUnit, converted with
        // toInt, supply the amount, so a wallet amount of 0 still shows 0.
        binding.txtAmount.text = (item.walletAmount ?: item.pricePerUnit.toInt()).value(0, true)
        holder.itemView.reportClicks(holder, 0, item)
        reportView(holder, 0, position, item)
    }
}
