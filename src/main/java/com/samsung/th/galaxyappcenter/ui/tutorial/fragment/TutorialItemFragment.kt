/*
 * A page with no behaviour of its own: it inflates fragment_tutorial_item through its binding base
 * class, and each lifecycle hook is either empty or only calls the base implementation.
 */
package com.samsung.th.galaxyappcenter.ui.tutorial.fragment

import android.os.Bundle
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.databinding.FragmentTutorialItemBinding

class TutorialItemFragment : CustomBaseFragmentBinding<FragmentTutorialItemBinding>() {

    override fun initData(bundle: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tutorial_item
    }

    override fun initBeforeInflate() {

    }

    override fun setupView() {

    }

    override fun bindEvents() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
