/*
 * Hosts the earn, burn and expire-point history pages in a ViewPager and keeps the tab buttons,
 * the current page and the title in step. The requested tab is read from the arguments before
 * inflation. bindEvents clicks earn, and then a delayed handler selects the requested tab. The
 * burn page loads its list the first time it is selected, and isBurnLoaded records that. Every
 * change of page, tab selection or title goes through selectTab.
 */
package com.samsung.th.galaxyappcenter.ui.history.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.pelleren.sdk.utils.DelayUtils
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.databinding.FragmentHistoryBinding
import com.samsung.th.galaxyappcenter.adapter.TabPagerAdapter
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog

class HistoryFragment : CustomBaseFragmentBinding<FragmentHistoryBinding>() {

    private fun getPagerAdapter(): TabPagerAdapter {
        return pagerAdapterLazy.value
    }

    override fun initBeforeInflate() {
        // With no arguments, or no "tab" key, tab stays 0; Bundle.getInt returns 0 for an absent
        // key.
        arguments?.let { tab = it.getInt("tab") }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.viewPager.adapter = getPagerAdapter()
        // Setting the limit to the page count keeps every page within the pager's retained range,
        // so pages are not rebuilt when the user switches tabs.
        binding.viewPager.offscreenPageLimit = getPagerAdapter().count
    }

    override fun setupView() {
        with(binding) {
            tabEarn.setOnClickListener {
                if (isFastClickOrOpenDialog(baseActivity)) {
                    return@setOnClickListener
                }
                selectTab(it, 0)
            }
            tabBurn.setOnClickListener {
                if (isFastClickOrOpenDialog(baseActivity)) {
                    return@setOnClickListener
                }
                selectTab(it, 1)
            }
            tabExpirePoint.setOnClickListener {
                if (isFastClickOrOpenDialog(baseActivity)) {
                    return@setOnClickListener
                }
                selectTab(it, 2)
            }

            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // the burn history is loaded only the first time its page is shown
                    if(position == 1 && !isBurnLoaded) {
                        isBurnLoaded = true
                        // If the adapter returns something other than a HistoryBurnFragment,
                        // nothing loads, yet isBurnLoaded is already true, so the load is not
                        // tried again.
                        val historyBurnFragment = getPagerAdapter().instantiateItem(viewPager, position) as? HistoryBurnFragment
                        historyBurnFragment?.loadPurchases()
                    }
                }
            })

            // bindEvents selects earn, and this delayed selection then moves to the requested tab
            // (directly: the tab clicks' fast-click guard would drop a second click within 1.5 s).
            DelayUtils.DeleyUtils.handler({ _ ->
                when(getCurrentTab()) {
                    // A tab value outside 0 to 2 matches no branch, which leaves the earn tab
                    // selected.
                    0 -> selectTab(tabEarn, 0)
                    1 -> selectTab(tabBurn, 1)
                    2 -> selectTab(tabExpirePoint, 2)
                }
            }, 1.0)
        }
    }

    override fun bindEvents() {
        // The click goes through the earn listener, including its fast-click guard.
        binding.tabEarn.performClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_history

    private var tab = 0
    /**
     * Set to true only in onPageSelected and never reset here, so the burn list loads at most once
     * for each instance.
     */
    private var isBurnLoaded = false
    private val pagerAdapterLazy = lazy {
        TabPagerAdapter(childFragmentManager, baseActivity)
    }

    /**
     * All three tabs are cleared before v is marked, so only one tab appears selected; any
     * position other than 0 or 1 gets the expire-point title, so 2 shows history_txt_expire_point.
     */
    private fun selectTab(v: View, position: Int) {
        binding.viewPager.currentItem = position
        binding.tabEarn.isSelected = false
        binding.tabBurn.isSelected = false
        binding.tabExpirePoint.isSelected = false
        v.isSelected = true

        binding.titleText.setText(when(position) {
            0 -> R.string.history_txt_earn_history
            1 -> R.string.history_txt_burn_history
            else -> R.string.history_txt_expire_point
        })
    }

    /**
     * Returns the tab from the arguments; later clicks and swipes do not update it.
     */
    fun getCurrentTab(): Int {
        return tab
    }
}
