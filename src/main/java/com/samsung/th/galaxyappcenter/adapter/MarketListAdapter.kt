// A campaign list in columns: the rewards (primary) or the winners (secondary) layout; it reports its type with every tap, and can mark one campaign as chosen.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderRewardsBinding
import com.samsung.th.galaxyappcenter.databinding.ViewHolderWinnerBinding

class MarketListAdapter(private var viewType: Int = typePrimary) : ItemAdapter() {

    private val items = ArrayList<MarketListModel>()
    private var spanCount = 1
    private var selectedPosition = -1

    fun setViewType(type: Int) {
        viewType = type
        notifyDataSetChanged()
    }

    /** With more than one column a name may take two lines, in a single column one. */
    fun setSpanCount(count: Int) {
        spanCount = count
        notifyDataSetChanged()
    }

    fun updateItems(list: List<MarketListModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Marks the campaign at position as chosen; -1 chooses none. */
    fun selectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder = BindingHolder(
            parent.inflateBinding(if (viewType == typeSecondary) R.layout.view_holder_winner else R.layout.view_holder_rewards))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        when (val binding = holder.binding) {
            is ViewHolderRewardsBinding -> {
                Glide.with(binding.imgCampaign).load(item.FullImageUrl).into(binding.imgCampaign)
                binding.txtName.text = item.Name.value()
                binding.txtName.maxLines = if (spanCount > 1) 2 else 1
                binding.txtPoint.text = item.PointPerUnit.value(0, true)
            }
            is ViewHolderWinnerBinding -> {
                Glide.with(binding.imgCampaign).load(item.FullImageUrl).into(binding.imgCampaign)
                binding.txtName.text = item.Name.value()
                binding.txtName.maxLines = if (spanCount > 1) 2 else 1
                binding.txtDetail.text = item.AgencyName.value()
            }
        }
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.reportClicks(holder, viewType, item)
        reportView(holder, viewType, position, item)
    }

    companion object {
        /** The rewards list; the type its taps carry is the rewards screen's first section id. */
        const val typePrimary = 111

        /** The winners list, the rewards screen's second section. */
        const val typeSecondary = 222
    }
}
