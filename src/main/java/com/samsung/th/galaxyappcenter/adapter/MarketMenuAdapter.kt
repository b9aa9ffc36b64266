// The wallet's menus (top-up, transfer, withdraw...): a row of icons with their names.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.pelleren.sdk.utils.isThai
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderWalletMenuItemBinding

/**
 * Tapping a menu only reports it; the adapter keeps no selection and marks no row.
 */
class MarketMenuAdapter : ItemAdapter() {

    private val items = ArrayList<MarketMenuModel>()

    /**
     * Replaces the whole list and rebinds every row.
     */
    fun setItems(list: List<MarketMenuModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_wallet_menu_item))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val menu = items[position]
        val binding = holder.binding as ViewHolderWalletMenuItemBinding
        // The localized name is used unless it is empty, then name, e.g. an empty name_en shows
        // name.
        binding.txtName.text = if (isThai) menu.name_th.ifEmpty { menu.name } else menu.name_en.ifEmpty { menu.name }
        Glide.with(binding.imgMenu).load(menu.image_url).into(binding.imgMenu)
        // Taps and views both carry type 0 with the menu model as data.
        holder.itemView.reportClicks(holder, 0, menu)
        reportView(holder, 0, position, menu)
    }
}
