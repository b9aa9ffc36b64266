/*
 * Shows the notification list in R.id.container under a toolbar with its points display hidden. It
 * offers three ways to close the screen, each passing a result code to the activity that started
 * it. loadData builds the toolbar model and places the notification list fragment.
 * finishCancelled, finishWithCategory and finishAccepted each set a result and then call finish.
 */
package com.samsung.th.galaxyappcenter.ui.notification

import android.os.Bundle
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
import com.samsung.th.galaxyappcenter.databinding.ActivityContainerBinding
import com.samsung.th.galaxyappcenter.model.ToolbarModel

class NotificationActivity : CustomBaseActivityBinding<ActivityContainerBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_container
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

    override fun setupView() {
    }

    override fun loadData() {
        binding.toolbarMain.toolbarBackground.setBackgroundResource(R.drawable.bg_toolbar_top)
        val toolbar = ToolbarModel()
        toolbar.isShowBackButton = false
        // Unlike the other screens, points are hidden here, although points and level are still
        // filled into the model below.
        toolbar.isPointsVisible = false
        try {
            toolbar.points = point?.points.value(0, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toolbar.userLevel = login?.userLevel.value(0, true)

        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, baseActivity)
        // This layout exposes the model as toolbarModel rather than toolbar.
        binding.toolbarModel = toolbar
        replaceFragment(R.id.container, FragmentFactory.notificationList())
    }

    fun finishCancelled() {
        // The result has to be set before finish() for the starting activity to receive it in
        // onActivityResult.
        setResult(RESULT_CANCELED)
        finish()
    }

    fun finishWithCategory(catId: String) {
        // Only a catId equal to 29750.value() gives resultGetCoinUpload (as the push of that
        // category); any other id gives resultOpenRewards. The activity finishes either way.
        setResult(if (catId == 29750.value()) AppConstants.resultGetCoinUpload else AppConstants.resultOpenRewards)
        finish()
    }

    fun finishAccepted() {
        // As in the other finish methods, setResult comes before finish, so this code is the one
        // delivered to the caller.
        setResult(AppConstants.resultGetCoinAccept)
        finish()
    }

    override fun onChanged(isConnected: Boolean) {
        super.onChanged(isConnected)
        binding.txtInternet.setInternetStatus(isConnected)
    }
}
