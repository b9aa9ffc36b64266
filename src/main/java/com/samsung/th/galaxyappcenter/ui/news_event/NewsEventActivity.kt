/*
 * Shows the news and events list under the shared toolbar. setupView places the list fragment,
 * using the default category and a column count from R.integer.rewards_winner_col. loadData, which
 * onResume calls again on every resume, rebuilds the toolbar model, reloads the logo and pushes
 * contentLayout down by the status bar height. Because the fragment is kept out of loadData,
 * resuming refreshes the toolbar without replacing the list.
 */
package com.samsung.th.galaxyappcenter.ui.news_event

import android.os.Bundle
import android.widget.LinearLayout
import com.pelleren.sdk.utils.integer
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.point
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.replaceFragment
import com.pelleren.sdk.utils.getHeightStatusBar
import com.samsung.th.galaxyappcenter.util.runWhenAttached
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.databinding.ActivityNewsEventBinding
import com.samsung.th.galaxyappcenter.model.ToolbarModel

class NewsEventActivity : CustomBaseActivityBinding<ActivityNewsEventBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_news_event
    }

    override fun loadData() {
        // Set here rather than in the empty initData, so it is reapplied on each resume together
        // with the toolbar.
        setWindowBackgroundColor(R.color.windowBackground)


        val toolbar = ToolbarModel()
        toolbar.isShowBackButton = false
        toolbar.isPointsVisible = AppConstants.pointsVisible(true)
        try {
            toolbar.points = point?.points.value(0, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toolbar.userLevel = login?.userLevel.value(0, true)

        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, baseActivity)
        binding.toolbar = toolbar

        val params: LinearLayout.LayoutParams?
        if (binding.contentLayout.layoutParams is LinearLayout.LayoutParams) {
            params = binding.contentLayout.layoutParams as? LinearLayout.LayoutParams
            if (params != null) {
                // The left, right and bottom margins are forced to 0 and the top margin becomes
                // the status bar height, so content starts below the status bar. Any margins set
                // in the layout file are overwritten.
                params.setMargins(0, baseActivity.getHeightStatusBar(), 0, 0)
                // Assigning layoutParams back makes the view lay out again with the new margin.
                binding.contentLayout.layoutParams = params
            }
        } else params = null

        // Repeats the margin in runWhenAttached's callback; setMargins overwrites rather than adds,
        // so running both leaves a single status-bar-height margin.
        runWhenAttached(baseActivity) {
            if (binding.contentLayout.layoutParams is LinearLayout.LayoutParams) {
                val params = binding.contentLayout.layoutParams as? LinearLayout.LayoutParams
                if (params != null) {
                    params.setMargins(0, baseActivity.getHeightStatusBar(), 0, 0)
                    binding.contentLayout.layoutParams = params
                }
            }
        }
    }

    override fun onChanged(isConnected: Boolean) {
        super.onChanged(isConnected)
        binding.txtInternet.setInternetStatus(isConnected)
    }

    override fun onResume() {
        super.onResume()
        // Reruns the whole of loadData, so the points and level shown in the toolbar are read
        // again on each resume.
        loadData()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun setupView() {
        replaceFragment(binding.fragmentContainer.id,
                FragmentFactory.newsList(AppConstants.defaultCategory(),
                        baseActivity.integer(R.integer.rewards_winner_col),
                        true))
    }

    override fun afterCreate() {
        // No content
    }

    override fun initHelpers() {
        // No content
    }
}
