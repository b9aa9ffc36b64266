/*
 * Shows an intro pager of three image pages plus a fourth entry with value 0, with three dots
 * tracking the current page. When it runs inside SplashActivity, it reports itself to that host
 * through onPageShown. Reaching index 3 stores the launch-intro flag, removes this fragment, and
 * passes control to the host, either SplashActivity.loadData or TutorialActivity.onIntroFinished.
 */
package com.samsung.th.galaxyappcenter.ui.tutorial.fragment

import android.os.Bundle
import com.samsung.th.galaxyappcenter.adapter.TutorialPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelleren.sdk.action.pref.saveLaunchIntro
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import com.samsung.th.galaxyappcenter.ui.tutorial.TutorialActivity
import com.samsung.th.galaxyappcenter.databinding.FragmentTutorialBinding

class TutorialFragment : CustomBaseFragmentBinding<FragmentTutorialBinding>() {

    /**
     * Null until initData builds it; it is held only here and set on the pager.
     */
    private var pagerAdapter: TutorialPagerAdapter? = null

    override fun initData(bundle: Bundle?) {
        if (baseActivity is SplashActivity) {
            (baseActivity as SplashActivity).onPageShown()
        }

        try {
            val data = mutableListOf<Int>()
            data.add(R.drawable.splash_ic_intro1)
            data.add(R.drawable.splash_ic_intro2)
            data.add(R.drawable.splash_ic_intro3)
            // This entry gives the pager a fourth position, index 3, which the page listener
            // treats as the end of the intro.
            data.add(0)

            pagerAdapter = TutorialPagerAdapter(childFragmentManager, data)
            binding.viewPager.adapter = pagerAdapter
            // Each of the four pages has at most three neighbours, so a limit of 4 keeps all of
            // them alive while swiping.
            binding.viewPager.offscreenPageLimit = 4
        } catch (e : Exception) {
            e.printStackTrace()
        }

        // Set here because ViewPager does not call onPageSelected for the first page it shows.
        binding.dot1.isSelected = true
        binding.dot2.isSelected = false
        binding.dot3.isSelected = false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tutorial
    }

    override fun initBeforeInflate() {

    }

    override fun setupView() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Indexes 0 to 2 each light exactly one dot, and index 3 has no dot of its own.
                when(position) {
                    0 -> {
                        binding.dot1.isSelected = true
                        binding.dot2.isSelected = false
                        binding.dot3.isSelected = false
                    }

                    1 -> {
                        binding.dot1.isSelected = false
                        binding.dot2.isSelected = true
                        binding.dot3.isSelected = false
                    }

                    2 -> {
                        binding.dot1.isSelected = false
                        binding.dot2.isSelected = false
                        binding.dot3.isSelected = true
                    }

                    // the last page is blank and ends the intro
                    3 -> {
                        // The flag is stored before any host callback runs, so it is saved
                        // whichever host is present.
                        saveLaunchIntro(true)
                        advanceFromIntro()
                        // commit() only schedules the removal, so these host calls run before the
                        // fragment actually leaves.
                        if (baseActivity is SplashActivity) {
                            (baseActivity as SplashActivity).loadData()
                        }
                        if (baseActivity is TutorialActivity) {
                            (baseActivity as TutorialActivity).onIntroFinished()
                        }
                    }
                }
            }
        })
    }

    /** The intro is over: the pager leaves its host's screen, whatever the host shows next. */
    private fun advanceFromIntro() {
        // Removed from the parent's manager, which the host used to add it; the transaction runs
        // later, not right away.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun bindEvents() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
