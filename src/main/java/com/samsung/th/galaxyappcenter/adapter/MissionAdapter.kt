// The home screen's missions: a row of dashboard mission cards.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeMissionBinding

/**
 * Each card reports VIEW_TYPE_MISSION on tap and on binding, with the DashboardModel as data.
 */
class MissionAdapter : ItemAdapter() {

    private val items = ArrayList<DashboardModel>()

    fun setItems(list: List<DashboardModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_home_mission))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding as ViewHolderHomeMissionBinding
        Glide.with(binding.imgMission).load(item.image_url).into(binding.imgMission)
        // line1 and line2 are shown as they are, without the value helper the other adapters use.
        binding.txtTitle.text = item.line1
        binding.txtDetail.text = item.line2
        // 333 differs from MarketAdapter's 444, so the two home lists' reports can be told apart
        // by type.
        holder.itemView.reportClicks(holder, VIEW_TYPE_MISSION, item)
        reportView(holder, VIEW_TYPE_MISSION, position, item)
    }

    companion object {
        /** The type a mission reports with; the home screen's VIEW_TYPE_MISSION. */
        const val VIEW_TYPE_MISSION = 333
    }
}
