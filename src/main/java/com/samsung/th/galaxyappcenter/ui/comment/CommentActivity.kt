/*
 * Hosts the comment screen. loadData sets the status bar colour, builds and binds a toolbar model
 * with points and level, then picks the fragment from the launching intent. If
 * buzzKey.emptyOrNull() is false, a reply fragment is built for that key. Otherwise the whole
 * extras bundle goes to the comment fragment. Connectivity changes update the internet banner.
 */
package com.samsung.th.galaxyappcenter.ui.comment

import android.os.Bundle
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.point
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.databinding.ActivityContainerBinding
import com.samsung.th.galaxyappcenter.util.replaceFragment
import com.samsung.th.galaxyappcenter.model.ToolbarModel
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.createReplyFragment
import com.samsung.th.galaxyappcenter.util.commentWithExtras
import com.samsung.th.galaxyappcenter.util.setInternetStatus

class CommentActivity : CustomBaseActivityBinding<ActivityContainerBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_container

    override fun initHelpers() {
    }

    override fun setupView() {
    }

    override fun loadData() {
        // Unlike AboutUsActivity, this screen sets the status bar colour here in loadData rather
        // than in initData.
        setStatusBarColor(R.color.windowBackground)
        val toolbarModel = ToolbarModel()
        toolbarModel.isShowBackButton = false
        toolbarModel.isShowCart = false
        try {
            // As in AboutUsActivity, only this points lookup is guarded, and a failure just prints
            // the trace.
            toolbarModel.points = point?.points.value(0, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toolbarModel.userLevel = login?.userLevel.value(0, true)
        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, this)
        binding.setToolbarModel(toolbarModel)

        // Safe calls mean a missing intent or extras bundle leaves buzzKey null.
        val buzzKey: String? = intent?.extras?.getString("buzzKey")
        if (buzzKey.emptyOrNull()) {
            replaceFragment(binding.container.id, commentWithExtras(this.intent.extras))
        } else {
            // The key is read again and passed through value() so the reply fragment receives a
            // non-null String.
            replaceFragment(binding.container.id, createReplyFragment(intent?.extras?.getString("buzzKey").value()))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun afterCreate() {
    }

    override fun onChanged(expand: Boolean) {
        super.onChanged(expand)
        binding.txtInternet.setInternetStatus(expand)
    }

}
