// The coupon menus: a row of names, the selected one marked; a tap reports the menu.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.pelleren.sdk.utils.isThai
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderCouponMenuBinding

class CouponMenuAdapter : ItemAdapter() {

    private val menus = ArrayList<MarketMenuModel>()
    /**
     * Index of the marked menu, starting at the first; setMenus resets it to 0 when the new list
     * is too short, e.g. 3 selected with 2 menus gives 0, and an empty list also gives 0.
     */
    private var selectedPosition = 0

    /**
     * Returns the adapter's own list, so its contents change with the next setMenus.
     */
    fun getMenus(): List<MarketMenuModel> = menus

    fun setMenus(list: List<MarketMenuModel>) {
        menus.clear()
        menus.addAll(list)
        if (selectedPosition >= menus.size) selectedPosition = 0
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = menus.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_coupon_menu))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val menu = menus[position]
        val binding = holder.binding as ViewHolderCouponMenuBinding
        binding.txtName.text = if (isThai) menu.name_th.ifEmpty { menu.name } else menu.name_en.ifEmpty { menu.name }
        // Every row is reassigned, so a recycled row that was marked loses its mark.
        binding.root.isSelected = position == selectedPosition
        // The tap reports type 0 and the menu, and no view report is made; moving the mark is left
        // to setSelectedPosition.
        holder.itemView.reportClicks(holder, 0, menu)
    }
}
