// The amounts a withdrawal to a bank offers, as a list with a check mark on the chosen one.
package com.samsung.th.galaxyappcenter.adapter

import android.view.View
import android.view.ViewGroup
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderPriceTopupBinding
import com.samsung.th.galaxyappcenter.model.TopupItem

class TopupListAdapter : ItemAdapter() {

    private val items = ArrayList<TopupItem>()
    private var checkedPosition = -1

    fun getItems(): List<TopupItem> = items

    fun setItems(list: List<TopupItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Checks the amount at position; -1 unchecks all. */
    fun updateCheckItem(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    /** The checked amount's position, or -1 while none is checked. */
    fun getCheckedPosition(): Int = checkedPosition

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_price_topup))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding as ViewHolderPriceTopupBinding
        binding.txtTitle.text = item.title.value()
        binding.imgCheck.visibility = if (position == checkedPosition) View.VISIBLE else View.INVISIBLE
        holder.itemView.reportClicks(holder, 0, item)
        reportView(holder, 0, position, item)
    }
}
