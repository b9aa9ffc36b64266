/*
 * Hosts a single fragment created by FragmentFactory under a custom toolbar, and shows
 * connectivity in a status text. loadData builds the toolbar model from stored point and login
 * data, moves the main layout below the status bar, then replaces the container's content.
 * onChanged updates the internet label on each connectivity change.
 */
package com.samsung.th.galaxyappcenter.ui.edit_mobile_number

import android.os.Bundle
import android.widget.LinearLayout
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.point
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.replaceFragment
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import com.pelleren.sdk.utils.getHeightStatusBar
import com.samsung.th.galaxyappcenter.util.runWhenAttached
import com.samsung.th.galaxyappcenter.databinding.ActivityEditMobileNumberBinding
import com.samsung.th.galaxyappcenter.model.ToolbarModel

class EditMobileNumberActivity : CustomBaseActivityBinding<ActivityEditMobileNumberBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_mobile_number
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.windowBackground)
    }

    override fun initHelpers() {}

    override fun setupView() {}

    override fun loadData() {
        // The back button and points are hidden, but points are still read. If reading them
        // throws, the stack trace is printed and points keeps the model's default. userLevel has
        // no such guard.
        val toolbarModel = ToolbarModel().apply {
            isShowBackButton = false
            isPointsVisible = false
            try {
                points = point?.points.value(0, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            userLevel = login?.userLevel.value(0, true)
        }

        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, baseActivity)
        binding.toolbarModel = toolbarModel

        // Push the content below the status bar
        val layoutParams = binding.layoutMain.layoutParams
        (layoutParams as? LinearLayout.LayoutParams)?.let {
            it.setMargins(0, baseActivity.getHeightStatusBar(), 0, 0)
            binding.layoutMain.layoutParams = it
        }

        // The same top margin is applied again once the view is attached, using the status-bar
        // height read at that time.
        runWhenAttached(baseActivity) {
            val layoutParams = binding.layoutMain.layoutParams
            (layoutParams as? LinearLayout.LayoutParams)?.let {
                it.setMargins(0, baseActivity.getHeightStatusBar(), 0, 0)
                binding.layoutMain.layoutParams = it
            }
        }

        replaceFragment(
            R.id.container,
            FragmentFactory.createFragment()
        )
    }

    override fun afterCreate() {}

    override fun onChanged(isConnected: Boolean) {
        // super runs first, then txtInternet shows the new connection state.
        super.onChanged(isConnected)
        binding.txtInternet.setInternetStatus(isConnected)
    }
}
