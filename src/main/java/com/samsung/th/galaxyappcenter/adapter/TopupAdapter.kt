// The amounts a wallet-to-wallet transfer offers, in a row; the chosen amount is marked.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderTopupBinding
import com.samsung.th.galaxyappcenter.model.TopupItem

class TopupAdapter : ItemAdapter() {

    val items = ArrayList<TopupItem>()

    private var selected = -1

    /** The chosen amount's position, or -1 while none is chosen. */
    val selectedPosition: Int
        get() = selected

    /**
     * Nothing here checks the range: a position past the list, such as 5 with three amounts,
     * leaves every row unmarked.
     */
    fun setSelectedPosition(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    fun setItems(list: List<TopupItem>) {
        // items is public, so a caller may edit it in place and pass it back; clearing it then
        // would empty the very list being copied, hence the identity check and a plain refresh.
        if (list !== items) {
            items.clear()
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_topup))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding as ViewHolderTopupBinding
        binding.txtTitle.text = item.title.value()
        // Each bind sets the flag either way, so a recycled row never keeps an earlier mark.
        binding.root.isSelected = position == selected
        holder.itemView.reportClicks(holder, 0, item)
        reportView(holder, 0, position, item)
    }
}
