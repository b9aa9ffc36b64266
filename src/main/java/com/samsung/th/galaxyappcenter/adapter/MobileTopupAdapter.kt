// The phone top-up offers, as a list; the chosen offer is marked.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderMobileTopupBinding
import com.samsung.th.galaxyappcenter.model.MobileTopupListModel

class MobileTopupAdapter : ItemAdapter() {

    private val items = ArrayList<MobileTopupListModel>()
    private var selected = -1

    fun items(): List<MobileTopupListModel> = items

    fun setItems(list: List<MobileTopupListModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Chooses the offer at position; -1 chooses none. */
    fun selectItem(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    /** The chosen offer's position, or -1 while none is chosen. */
    fun selectedIndex(): Int = selected

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_mobile_topup))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding as ViewHolderMobileTopupBinding
        binding.txtName.text = item.name
        binding.root.isSelected = position == selected
        holder.itemView.reportClicks(holder, 0, item)
        reportView(holder, 0, position, item)
    }
}
