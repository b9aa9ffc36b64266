/*
 * Hosts the rewards tabs, a ViewPager backed by RewardsPagerAdapter under a tab strip whose labels
 * depend on the tab position and on whether coupons are enabled in the card config. Refreshing
 * takes two steps. setPendingRefresh(true) arms a flag, and refreshTabs consumes it by updating
 * the connection banner, flagging each child rewards or coupon page and relabelling the tabs.
 * refreshIfPending later lets the visible page act on its own flag. Selecting a page makes it
 * reload or fetch its menu.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelleren.sdk.utils.isConnected
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_rewards.SubRewardsFragment
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import com.samsung.th.galaxyappcenter.databinding.FragmentRewardsBinding
import com.samsung.th.galaxyappcenter.databinding.LayoutRewardsTabBinding
import com.samsung.th.galaxyappcenter.adapter.RewardsPagerAdapter

class RewardsFragment : CustomBaseFragmentBinding<FragmentRewardsBinding>() {

    /**
     * Built on first access with the child fragment manager, so the pager and every page lookup
     * share one adapter.
     */
    private val pagerAdapter: RewardsPagerAdapter by lazy { 
        RewardsPagerAdapter(childFragmentManager, mActivity) 
    }
    /**
     * Set only through setPendingRefresh and cleared by refreshTabs.
     */
    private var needsRefresh = false

    private fun createTabView(container: ViewGroup?, position: Int, adapter: PagerAdapter?): View {
        val tabBinding = DataBindingUtil.inflate<LayoutRewardsTabBinding>(
            LayoutInflater.from(mActivity), R.layout.layout_rewards_tab, container, false
        )
        
        // Position 0 reads rewards; position 1 reads coupon when coupons are enabled and winner
        // otherwise; any later position reads winner, so with coupons off, tabs 1 and 2 both read
        // winner.
        tabBinding.txtTitle.setText(
            when (position) {
                0 -> R.string.tab_rewards_txt_rewards
                1 -> {
                    if (CardStore.getConfig().isCouponEnabled()) R.string.tab_rewards_txt_coupon 
                    else R.string.tab_rewards_txt_winner
                }
                else -> R.string.tab_rewards_txt_winner
            }
        )
        return tabBinding.root
    }

    override fun getLayoutId() = R.layout.fragment_rewards
    
    override fun initBeforeInflate() = Unit
    
    /**
     * The tab view factory and the pager adapter are in place before setViewPager links the tab
     * strip to the pager.
     */
    override fun initData(savedInstanceState: Bundle?) {
        binding.tabLayout.setCustomTabView { container: ViewGroup?, position: Int, adapter: PagerAdapter? -> 
            createTabView(container, position, adapter) 
        }
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setViewPager(binding.viewPager)
    }
    
    /**
     * No-op unless setPendingRefresh(true) was called; the flag is cleared, so a second call does
     * nothing until it is set again.
     */
    fun refreshTabs() {
        if (needsRefresh) {
            // Reapplies the internet status banner with the activity's current connection state.
            onChanged(mActivity.isConnected)
            needsRefresh = false
            
            // Child pages are only flagged here; refreshIfPending triggers the pending reload on
            // the visible page.
            childFragmentManager.fragments.forEach { fragment ->
                if (fragment is SubRewardsFragment) {
                    fragment.setPendingRefresh(true)
                }
                if (fragment is CouponFragment) {
                    fragment.setRefreshPending(true)
                }
            }
            
            // With coupons enabled, one extra index is counted: for example, childCount 2 gives
            // count 3, and the inclusive range below then visits indexes 0 to 3.
            val count = if (CardStore.getConfig().isCouponEnabled()) binding.tabLayout.childCount + 1
            else binding.tabLayout.childCount
            
            // Relabel every tab, since the coupon tab depends on the current config
            for (i in 0..count) {
                val tabView = binding.tabLayout.getTabAt(i)
                // Tabs with no data binding attached give null here, and the safe calls skip them.
                val tabBinding = DataBindingUtil.getBinding<LayoutRewardsTabBinding>(tabView)
                tabBinding?.txtTitle?.setText(
                    when (i) {
                        0 -> R.string.tab_rewards_txt_rewards
                        1 -> {
                            if (CardStore.getConfig().isCouponEnabled()) R.string.tab_rewards_txt_coupon
                            else R.string.tab_rewards_txt_winner
                        }
                        else -> R.string.tab_rewards_txt_winner
                    }
                )
            }
        }
    }

    /**
     * Lets the visible page act on the flag that refreshTabs set: instantiateItem for the current
     * item gives that page's fragment, and the safe casts ignore a page of the other type.
     */
    fun refreshIfPending() {
        (pagerAdapter.instantiateItem(binding.viewPager, binding.viewPager.currentItem) as? SubRewardsFragment)?.reloadIfPending()
        (pagerAdapter.instantiateItem(binding.viewPager, binding.viewPager.currentItem) as? CouponFragment)?.refreshIfPending()
    }

    /**
     * Unlike refreshIfPending, this loads the visible SubRewardsFragment's initial data without
     * checking any flag.
     */
    fun refreshSubRewards() {
        (pagerAdapter.instantiateItem(binding.viewPager, binding.viewPager.currentItem) as? SubRewardsFragment)?.loadInitialData()
    }
    
    fun setPendingRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
    }
    
    /**
     * Runs the base handling first, then shows the new connection state in the internet status
     * text.
     */
    override fun onChanged(isConnected: Boolean) {
        super.onChanged(isConnected)
        binding.txtInternet.setInternetStatus(isConnected)
    }
    
    override fun bindEvents() {
    }
    
    override fun setupView() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // A SubRewardsFragment page runs a forced loadData and then loadInitialData; a
            // CouponFragment page fetches its menu.
            override fun onPageSelected(position: Int) {
                (pagerAdapter.instantiateItem(binding.viewPager, binding.viewPager.currentItem) as? SubRewardsFragment)?.loadData(forceReload = true)
                (pagerAdapter.instantiateItem(binding.viewPager, binding.viewPager.currentItem) as? SubRewardsFragment)?.loadInitialData()
                (pagerAdapter.instantiateItem(binding.viewPager, binding.viewPager.currentItem) as? CouponFragment)?.fetchMenu()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
