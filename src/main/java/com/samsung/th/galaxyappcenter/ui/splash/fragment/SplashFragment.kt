/*
 * Shows the splash screen and waits for the dashboard callback from the presenter. When the
 * callback arrives, the fragment opens the main screen and finishes its host activity. The
 * navigated flag is set in onDestroy and is the only shared state, so a response that arrives
 * after destruction does nothing.
 */
package com.samsung.th.galaxyappcenter.ui.splash.fragment

import android.content.Intent
import android.os.Bundle
import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.pelleren.sdk.action.presenter.dashboard.DashboardPresenterImpl
import com.pelleren.sdk.action.presenter.dashboard.DashboardView
import com.pelleren.sdk.service.model.BzbsResponse
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.openMain
import com.samsung.th.galaxyappcenter.databinding.FragmentSplashBinding

class SplashFragment : CustomBaseFragmentBinding<FragmentSplashBinding>(),
    DashboardView {

    // Set once the fragment is destroyed so a late dashboard response is ignored
    private var navigated = false
    private val presenter by lazy {
        //Dashboard
        DashboardPresenterImpl(mActivity, this)
    }

    override fun initBeforeInflate() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_splash
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun responseDashboard(isSuccess: Boolean, response: BzbsResponse?, result: ArrayList<DashboardModel>?) {
        if (navigated) {
            return
        }
        // Navigation ignores isSuccess and result, so a failed dashboard response still leads to
        // the main screen.
        mActivity.openMain()
        finishActivity()
    }

    override fun setupView() {}

    override fun bindEvents() {}

    override fun onDestroy() {
        navigated = true
        super.onDestroy()
    }
}
