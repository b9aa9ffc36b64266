// The point history's pages: points earned, points spent and points expiring.
package com.samsung.th.galaxyappcenter.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.history.fragment.HistoryBurnFragment
import com.samsung.th.galaxyappcenter.ui.history.fragment.HistoryEarnFragment
import com.samsung.th.galaxyappcenter.ui.history.fragment.HistoryExpirePointFragment

class TabPagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * The count must match the positions getItem and getPageTitle handle: both map 0 and 1
     * directly and send every other position to the expiring-points page.
     */
    override fun getCount(): Int = 3

    /**
     * FragmentPagerAdapter calls this only for a position whose fragment its manager does not
     * already hold, so each call builds a new page.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> HistoryEarnFragment()
        1 -> HistoryBurnFragment()
        else -> HistoryExpirePointFragment()
    }

    /**
     * Titles follow getItem's order.
     */
    override fun getPageTitle(position: Int): CharSequence = context.getString(
            when (position) {
                0 -> R.string.history_tab_earn
                1 -> R.string.history_tab_burn
                else -> R.string.history_tab_expire_point
            })
}
