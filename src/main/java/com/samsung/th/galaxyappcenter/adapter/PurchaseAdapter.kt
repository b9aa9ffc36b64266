// A purchase history list (points history, wallet history): each purchase's picture, name, date and points; a tap on the row reports R.id.content_view.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHistoryBurnItemBinding

class PurchaseAdapter(private val config: Config = Config.create()) : ItemAdapter() {

    /** How the list is set up; create() gives the standard list. */
    class Config private constructor() {
        companion object {
            fun create(): Config = Config()
        }
    }

    private val items = ArrayList<PurchaseModel>()

    fun setItems(list: List<PurchaseModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_history_burn_item))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding as ViewHolderHistoryBurnItemBinding
        Glide.with(binding.imgCampaign).load(item.fullImageUrl).into(binding.imgCampaign)
        binding.txtName.text = item.name.value()
        binding.txtDate.text = displayDate(item.redeemDate ?: 0L)
        binding.txtPoint.text = item.pointPerUnit.value(0, true)
        binding.contentView.reportClicks(holder, R.id.content_view, item)
        reportView(holder, R.id.content_view, position, item)
    }
}
