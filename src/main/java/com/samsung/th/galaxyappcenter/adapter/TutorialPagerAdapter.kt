// The tutorial's pages: one per intro picture, then the blank last page (entry 0) whose selection ends the intro.
package com.samsung.th.galaxyappcenter.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.samsung.th.galaxyappcenter.ui.tutorial.fragment.TutorialItem1Fragment
import com.samsung.th.galaxyappcenter.ui.tutorial.fragment.TutorialItem2Fragment
import com.samsung.th.galaxyappcenter.ui.tutorial.fragment.TutorialItem3Fragment
import com.samsung.th.galaxyappcenter.ui.tutorial.fragment.TutorialItemFragment

class TutorialPagerAdapter(fragmentManager: FragmentManager, private val pages: List<Int>) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getCount(): Int = pages.size

    /** Each intro page's layout shows its own picture; a 0 entry is the blank last page. */
    override fun getItem(position: Int): Fragment = when {
        pages[position] == 0 -> TutorialItemFragment()
        position == 0 -> TutorialItem1Fragment()
        position == 1 -> TutorialItem2Fragment()
        else -> TutorialItem3Fragment()
    }
}
