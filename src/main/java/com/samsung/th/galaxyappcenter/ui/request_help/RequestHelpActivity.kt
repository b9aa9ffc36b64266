/*
 * Hosts the help-request screen: it builds a toolbar model without back or cart buttons, fills in
 * the user's points and level, shows the logo, and puts a fragment built from the intent extras
 * into the container. It also mirrors connectivity changes into an internet-status label.
 */
package com.samsung.th.galaxyappcenter.ui.request_help

import android.os.Bundle
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.pref.getPoint
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.util.replaceFragment
import com.samsung.th.galaxyappcenter.databinding.ActivityRequestHelpBinding
import com.samsung.th.galaxyappcenter.model.ToolbarModel
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.setInternetStatus

class RequestHelpActivity : CustomBaseActivityBinding<ActivityRequestHelpBinding>() {
    override fun initHelpers() {
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun loadData() {
        setStatusBarColor(R.color.windowBackground)
        val toolbarModel = ToolbarModel()
        toolbarModel.isShowBackButton = false
        toolbarModel.isShowCart = false

        try {
            // A failure while reading the points is only logged, so the toolbar still gets a
            // level, a logo and its binding.
            toolbarModel.points = getPoint()?.points.value(0, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toolbarModel.userLevel = getLogin()?.userLevel.value(0, true)
        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, this)
        binding.toolbarModel = toolbarModel

        // The hosted fragment is chosen by FragmentFactory from the intent extras, so the caller
        // decides which screen appears here.
        replaceFragment(
            binding.fragmentContainer.id,
            FragmentFactory.createFragment(intent.extras)
        )
    }

    override fun setupView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_request_help
    }

    override fun afterCreate() {

    }

    /**
     * Runs on each connectivity change: the base handling comes first, then the status label is
     * updated.
     */
    override fun onChanged(isConnected: Boolean) {
        super.onChanged(isConnected)
        binding.txtInternet.setInternetStatus(isConnected)
    }
}
