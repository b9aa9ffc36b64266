/*
 * An activity bound to SampleSignalRBinding whose setup hooks are all empty and whose onStart and
 * onStop only call super, so it just shows the sample_signal_r1 layout with no data, helpers or
 * view setup.
 */
package com.samsung.th.galaxyappcenter.ui.sample_signal_r

import android.os.Bundle
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.databinding.SampleSignalRBinding

class MainActivitySingalROld : CustomBaseActivityBinding<SampleSignalRBinding>() {

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun afterCreate() {
    }

    override fun initHelpers() {
    }

    override fun loadData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.sample_signal_r1
    }

    override fun setupView() {
    }
}
