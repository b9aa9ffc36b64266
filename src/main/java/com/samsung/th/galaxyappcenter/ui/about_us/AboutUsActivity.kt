/*
 * Hosts the About Us screen. When data loads, it fills a toolbar model with the user's points and
 * level, hides the back and cart buttons, loads the logo, binds the model and puts the about-us
 * fragment into the container. initData sets the status bar colour. Connectivity changes passed to
 * onChanged update the internet status banner.
 */
package com.samsung.th.galaxyappcenter.ui.about_us

import android.os.Bundle
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.point
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.databinding.ActivityContainerBinding
import com.samsung.th.galaxyappcenter.util.replaceFragment
import com.samsung.th.galaxyappcenter.model.ToolbarModel
import com.samsung.th.galaxyappcenter.util.aboutUsFragment
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.setInternetStatus

class AboutUsActivity : CustomBaseActivityBinding<ActivityContainerBinding>() {

    /**
     * CommentActivity uses the same container layout, and the fragment placed into it supplies the
     * screen content.
     */
    override fun getLayoutId(): Int = R.layout.activity_container

    override fun initHelpers() {
    }

    override fun setupView() {
    }

    override fun loadData() {
        val toolbarModel = ToolbarModel()
        toolbarModel.isShowBackButton = false
        toolbarModel.isShowCart = false
        // Only the points lookup is guarded. If it throws, the trace is printed, points keeps its
        // default and the screen still loads.
        try {
            toolbarModel.points = point?.points.value(0, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Unlike the points lookup, this level lookup is not guarded, so an exception here ends
        // loadData before the fragment is added.
        toolbarModel.userLevel = login?.userLevel.value(0, true)
        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, this)
        binding.setToolbarModel(toolbarModel)
        replaceFragment(R.id.container, aboutUsFragment())
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.windowBackground)
    }

    override fun afterCreate() {
    }

    /**
     * The base handler runs first, then the expand flag is copied onto the banner text view.
     */
    override fun onChanged(expand: Boolean) {
        super.onChanged(expand)
        binding.txtInternet.setInternetStatus(expand)
    }

}
