// The coupons of the chosen coupon menu, in a grid.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderCouponBinding

/**
 * Every row uses the same coupon layout; viewType only travels as the type of every tap and view
 * report, and setViewType may swap it later.
 */
class CouponAdapter(private var viewType: Int) : ItemAdapter() {

    private val items = ArrayList<MarketListModel>()

    /**
     * Rebinding all rows makes their click listeners pick up the new type.
     */
    fun setViewType(type: Int) {
        viewType = type
        notifyDataSetChanged()
    }

    fun setItems(list: List<MarketListModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * All rows share one type, so RecyclerView can reuse any coupon row for any position.
     */
    override fun getItemViewType(position: Int): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_coupon))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding as ViewHolderCouponBinding
        Glide.with(binding.imgCampaign).load(item.FullImageUrl).into(binding.imgCampaign)
        binding.txtName.text = item.Name.value()
        binding.txtPoint.text = item.PointPerUnit.value(0, true)
        // Inside this method viewType is the field, not a parameter, so taps and views carry
        // whatever type was set last.
        holder.itemView.reportClicks(holder, viewType, item)
        reportView(holder, viewType, position, item)
    }

    companion object {
        private const val TYPE_GRID = 2

        fun gridType(): Int = TYPE_GRID
    }
}
