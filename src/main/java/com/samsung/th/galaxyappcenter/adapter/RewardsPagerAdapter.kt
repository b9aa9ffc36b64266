// The rewards tab's pages: the rewards list, the coupons when the wallet config enables them, and the winners list (the winners category, as in the news list).
package com.samsung.th.galaxyappcenter.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.main.fragment.CouponFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_rewards.SubRewardsFragment
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.CardStore

class RewardsPagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    private val couponEnabled: Boolean
        get() = CardStore.getConfig().isCouponEnabled()

    override fun getCount(): Int = if (couponEnabled) 3 else 2

    override fun getItem(position: Int): Fragment = when {
        position == 0 -> subRewards(AppConstants.primaryConfig, REWARDS_COLUMNS)
        position == 1 && couponEnabled -> CouponFragment()
        else -> subRewards(AppConstants.defaultCategory(), context.resources.getInteger(R.integer.rewards_winner_col))
    }

    /** A list of the campaigns of config in spanCount columns; the tab loads it when shown. */
    private fun subRewards(config: String, spanCount: Int) = SubRewardsFragment().apply {
        arguments = Bundle().apply {
            putString("config", config)
            putInt("spanCount", spanCount)
            putBoolean("autoLoad", false)
        }
    }

    companion object {
        private const val REWARDS_COLUMNS = 2
    }
}
