// Badges and the get-coins campaigns: badges with their level and progress, or campaigns as a list or in two or three columns, as the view type says.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.badge.BadgeModel
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderDealchaBinding
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeSurveyBinding
import com.samsung.th.galaxyappcenter.databinding.ViewHolderRewardsBinding

class BadgeAdapter : ItemAdapter() {

    /**
     * Both lists are kept, but only the one chosen by viewType is counted and bound.
     */
    val marketItems = ArrayList<MarketListModel>()
    val badgeItems = ArrayList<BadgeModel>()

    /** Badges unless the get-coins menu asks for a campaign layout. */
    private var viewType = VIEW_TYPE_BADGE

    /**
     * A full refresh is needed because switching the type can change both the row count and the
     * row layout.
     */
    fun setViewType(type: Int) {
        viewType = type
        notifyDataSetChanged()
    }

    fun updateMarketList(list: List<MarketListModel>) {
        // The identity check covers a caller that passes the adapter's own list back; without it,
        // clear would empty that list before addAll copied it, leaving no items.
        if (list !== marketItems) {
            marketItems.clear()
            marketItems.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun updateBadgeList(list: List<BadgeModel>) {
        if (list !== badgeItems) {
            badgeItems.clear()
            badgeItems.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * For example, 4 badges and 10 campaigns show 4 rows in badge mode and 10 rows in any campaign
     * mode.
     */
    override fun getItemCount(): Int = if (viewType == VIEW_TYPE_BADGE) badgeItems.size else marketItems.size

    /**
     * Every row shares the current type, so after setViewType the recycler builds holders of the
     * new layout and does not reuse holders of the old one.
     */
    override fun getItemViewType(position: Int): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder = BindingHolder(
            parent.inflateBinding(when (viewType) {
                // Badge mode gets the survey layout, two or three columns get the rewards layout,
                // and the default, list and any other value get the dealcha layout.
                VIEW_TYPE_BADGE -> R.layout.view_holder_home_survey
                VIEW_TYPE_TWO_COLUMN, VIEW_TYPE_THREE_COLUMN -> R.layout.view_holder_rewards
                else -> R.layout.view_holder_dealcha
            }))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // The item comes from the same list that getItemCount counted for this mode.
        val item: Any = if (viewType == VIEW_TYPE_BADGE) badgeItems[position] else marketItems[position]
        when (val binding = holder.binding) {
            is ViewHolderHomeSurveyBinding -> {
                val badge = item as BadgeModel
                binding.txtName.text = badge.name
                binding.txtLevel.text = binding.root.context.getString(R.string.dialog_badge_txt_level, badge.level, badge.maxLevels)
                binding.progressBadge.progress = badge.percentage.toInt()
                // Obtained badges are drawn with the row in its selected state.
                binding.root.isSelected = badge.isObtain
            }
            is ViewHolderRewardsBinding -> bindCampaign(item as MarketListModel, binding.imgCampaign, binding.txtName, binding.txtPoint)
            is ViewHolderDealchaBinding -> bindCampaign(item as MarketListModel, binding.imgCampaign, binding.txtName, binding.txtPoint)
        }
        // The current viewType is reported as the click id, so a listener can tell badge taps from
        // campaign taps.
        holder.itemView.reportClicks(holder, viewType, item)
        reportView(holder, viewType, position, item)
    }

    private fun bindCampaign(item: MarketListModel, image: android.widget.ImageView,
                             name: android.widget.TextView, point: android.widget.TextView) {
        Glide.with(image).load(item.FullImageUrl).into(image)
        name.text = item.Name.value()
        point.text = item.PointPerUnit.value(0, true)
    }

    companion object {
        const val VIEW_TYPE_DEFAULT = 0
        const val VIEW_TYPE_LIST = 1
        /**
         * Kept apart from 0 to 3 so that badge mode never matches a campaign branch in
         * onCreateViewHolder.
         */
        const val VIEW_TYPE_BADGE = 222
        const val VIEW_TYPE_THREE_COLUMN = 3
        const val VIEW_TYPE_TWO_COLUMN = 2
    }
}
