/*
 * Hosts the coupon detail screen. loadData styles the top toolbar, fills a ToolbarModel with the
 * user's points and level, and loads the logo. It then places the coupon detail fragment, built
 * from the launching intent's extras, into R.id.container. Of the other lifecycle hooks, only
 * initData does anything: it sets the window background. onChanged mirrors connectivity into the
 * txtInternet view.
 */
package com.samsung.th.galaxyappcenter.ui.market_detail

import android.os.Bundle
import com.pelleren.sdk.utils.quantity
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.point
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.replaceFragment
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.databinding.ActivityMarketDetailBinding
import com.samsung.th.galaxyappcenter.model.ToolbarModel

class CouponDetailActivity : CustomBaseActivityBinding<ActivityMarketDetailBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_market_detail
    }

    override fun setupView() {
        // empty
    }

    override fun initData(savedInstanceState: Bundle?) {
        setWindowBackgroundColor(R.color.windowBackground)
    }

    override fun afterCreate() {
        // No content
    }

    override fun initHelpers() {
        // No content
    }

    override fun loadData() {
        binding.toolbarMain.toolbarBackground.setBackgroundResource(R.drawable.bg_toolbar_top)
        bindToolbarInfo()
        // intent.extras is null when the starting intent carried no extras, and that null is
        // passed straight to FragmentFactory.couponDetail.
        replaceFragment(R.id.container, FragmentFactory.couponDetail(intent.extras))
    }

    fun bindToolbarInfo() {
        val toolbar = ToolbarModel()
        toolbar.isShowBackButton = false
        toolbar.isPointsVisible = AppConstants.pointsVisible(true)
        // Guarded so that a failure while reading the points only prints a stack trace and leaves
        // toolbar.points unset, rather than stopping the screen from loading.
        try {
            toolbar.points = point?.points.value(0, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toolbar.userLevel = login?.userLevel.value(0, true)

        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, baseActivity)
        // Assigned only after every field has been filled, so the bound layout reads a complete
        // model.
        binding.toolbar = toolbar

        // Kept in a separate try block, so a failure while formatting the points label leaves the
        // toolbar bound above in place.
        try {
            binding.toolbarMain.textPoints.text = quantity(R.string.main_txt_head_point,
                    point?.points.value(0).toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onChanged(isConnected: Boolean) {
        super.onChanged(isConnected)
        binding.txtInternet.setInternetStatus(isConnected)
    }
}
