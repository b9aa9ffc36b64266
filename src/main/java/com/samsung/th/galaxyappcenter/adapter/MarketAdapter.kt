// The home screen's campaign lists: popular campaigns as a vertical list, other markets' campaigns as a horizontal row.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeApplicationBinding
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeDashboard2Binding

/**
 * type is fixed per adapter: one instance shows the vertical list, another the horizontal row.
 */
class MarketAdapter(private val type: Int) : ItemAdapter() {

    private val items = ArrayList<MarketListModel>()

    fun updateItems(list: List<MarketListModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every row has the adapter's type, so one instance always inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int = type

    /**
     * Only TYPE_HORIZONTAL picks the application layout; TYPE_VERTICAL and any other value get the
     * dashboard layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder = BindingHolder(
            parent.inflateBinding(
                    if (viewType == TYPE_HORIZONTAL) R.layout.view_holder_home_application
                    else R.layout.view_holder_home_dashboard2))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        // Branches on the inflated binding rather than on type; both branches bind the same
        // picture, name and points, only into different layouts.
        when (val binding = holder.binding) {
            is ViewHolderHomeDashboard2Binding -> {
                Glide.with(binding.imgCampaign).load(item.FullImageUrl).into(binding.imgCampaign)
                binding.txtName.text = item.Name.value()
                binding.txtPoint.text = item.PointPerUnit.value(0, true)
            }
            is ViewHolderHomeApplicationBinding -> {
                Glide.with(binding.imgCampaign).load(item.FullImageUrl).into(binding.imgCampaign)
                binding.txtName.text = item.Name.value()
                binding.txtPoint.text = item.PointPerUnit.value(0, true)
            }
        }
        // Both lists report CLICK_CODE_MARKET, so the type alone does not tell a vertical tap from
        // a horizontal one.
        holder.itemView.reportClicks(holder, CLICK_CODE_MARKET, item)
        reportView(holder, CLICK_CODE_MARKET, position, item)
    }

    companion object {
        const val TYPE_VERTICAL = 1
        const val TYPE_HORIZONTAL = 2

        /** The type a campaign reports with; the home screen's CLICK_CODE_MARKET. */
        const val CLICK_CODE_MARKET = 444
    }
}
