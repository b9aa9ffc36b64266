// The get-coins menu: a row of menus, the selected one marked; a tap reports the menu and its index.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.utils.isThai
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderGetCoinMenuBinding

class MenuAdapter : ItemAdapter() {

    /**
     * Public and mutable, but only updateMenu rebinds the rows after changing it; edits made
     * directly are not shown until the next notify.
     */
    val menuList = ArrayList<MarketMenuModel>()

    /**
     * Setting it rebinds all rows so the old mark clears and the new one shows; a tap does not
     * change it by itself.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun updateMenu(list: List<MarketMenuModel>) {
        menuList.clear()
        menuList.addAll(list)
        // This assignment goes through the setter, so a reset to 0 notifies once there and again
        // on the next line, e.g. selection 4 with 3 new menus gives 0.
        if (selectedPosition >= menuList.size) selectedPosition = 0
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = menuList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_get_coin_menu))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val menu = menuList[position]
        val binding = holder.binding as ViewHolderGetCoinMenuBinding
        val selected = position == selectedPosition
        // A signed-in user sees the menu's name, a guest the name in the device language.
        binding.txtName.text = (if (getToken().isNotEmpty()) menu.name else if (isThai) menu.name_th else menu.name_en).value()
        // A selected row loads image_url_active, others image_url_inactive, each through value
        // with image_url as its argument.
        Glide.with(binding.imgMenu)
                .load(if (selected) menu.image_url_active.value(menu.image_url.value()) else menu.image_url_inactive.value(menu.image_url.value()))
                .into(binding.imgMenu)
        binding.root.isSelected = selected
        // Reports type 0 and the position at tap time; unlike most adapters here, no view report
        // is made for these rows.
        holder.itemView.setOnClickListener { listener?.clickItem(it, 0, holder.adapterPosition, menu) }
    }
}
