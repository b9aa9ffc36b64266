// The main screen's tabs: Home, Rewards, Get coins, Wallet and Profile, in that order.
package com.samsung.th.galaxyappcenter.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.samsung.th.galaxyappcenter.ui.main.fragment.GetCoinFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.HomeFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.ProfileFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.RewardsFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.WalletFragment

/**
 * With this behavior the pager signals the showing tab through setUserVisibleHint instead of
 * holding off-screen fragments at STARTED.
 */
class MainPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * Must match the branches of getItem; any position from 4 up gives the profile tab.
     */
    override fun getCount(): Int = 5

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position, so each call
     * builds a new one.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> RewardsFragment()
        2 -> GetCoinFragment()
        3 -> WalletFragment()
        else -> ProfileFragment()
    }
}
