/*
 * Hosts the purchase history fragment in the shared container layout, under a toolbar with a
 * history icon and title, a back button, and no points or level icon. The back button does nothing
 * while the network is reported unavailable. Otherwise it either finishes this screen or opens the
 * wallet, depending on the launch intent. Connectivity changes update the internet status banner.
 */
package com.samsung.th.galaxyappcenter.ui.wallet_history

import android.os.Bundle
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.point
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.addFragment
import com.samsung.th.galaxyappcenter.util.openWallet
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import com.samsung.th.galaxyappcenter.databinding.ActivityContainerBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.model.ToolbarModel

class WalletHistoryActivity : CustomBaseActivityBinding<ActivityContainerBinding>() {
    override fun getLayoutId() = R.layout.activity_container

    override fun initHelpers() {
    }

    override fun initData(extra: Bundle?) {
        setStatusBarColor(R.color.windowBackground)
    }

    override fun setupView() {
        binding.toolbarMain.buttonBack.setOnClickListener {
            // While ErrorDialogHelper reports no network, the tap is dropped and the screen stays
            // open.
            if (ErrorDialogHelper.isNetworkUnavailable(baseActivity)) return@setOnClickListener
            // Without the isFromHistory extra (default false), back opens the wallet through
            // openWallet instead of just finishing.
            if (intent.getBooleanExtra("isFromHistory", false)) {
                finish()
            } else {
                this.openWallet(true)
            }
        }
    }

    override fun loadData() {
        binding.toolbarMain.layoutToolbar.setBackgroundResource(R.drawable.bg_toolbar_top)
        binding.toolbarMain.imageViewIcon.setImageResource(R.drawable.ic_history_point)
        binding.toolbarMain.textViewTitle.setText(R.string.history_txt_history)
        val toolbarModel = ToolbarModel()
        toolbarModel.isPointsVisible = false
        toolbarModel.isShowLevelIcon = false
        toolbarModel.isShowBackButton = true
        // Only the points read is guarded: a failure prints the stack trace and leaves points
        // unassigned, and the level, logo and fragment are still set up below.
        try {
            toolbarModel.points = point?.points.value(0, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The level is read outside the try block, so an exception here is not caught by the
        // handler above.
        toolbarModel.userLevel = login?.userLevel.value(0, true)
        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, baseActivity)
        binding.toolbarModel = toolbarModel
        // The history list is added into R.id.container every time loadData runs.
        addFragment(R.id.container, FragmentFactory.history())
    }

    override fun afterCreate() {
    }

    override fun onChanged(connected: Boolean) {
        // The base handling runs first, then txtInternet is updated to show the new connection
        // state.
        super.onChanged(connected)
        binding.txtInternet.setInternetStatus(connected)
    }
}
