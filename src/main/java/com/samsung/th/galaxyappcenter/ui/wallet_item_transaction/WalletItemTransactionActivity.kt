/*
 * Hosts either an OTP transaction fragment or an item transaction fragment in the shared container
 * layout, chosen from the launch intent's extras. The status bar and toolbar background are made
 * transparent, and the content frame's top margin is cleared so the content starts at the top of
 * its parent. The toolbar hides both the points and the level icon. finishWithResult closes the
 * screen with RESULT_OK, and connectivity changes update the internet banner.
 */
package com.samsung.th.galaxyappcenter.ui.wallet_item_transaction

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.point
import com.pelleren.sdk.utils.color
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.addFragment
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import com.samsung.th.galaxyappcenter.databinding.ActivityContainerBinding
import com.samsung.th.galaxyappcenter.model.ToolbarModel

class WalletItemTransactionActivity : CustomBaseActivityBinding<ActivityContainerBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_container

    override fun initHelpers() {
    }

    override fun initData(extra: Bundle?) {
        setStatusBarTransparent()
    }

    override fun setupView() {
    }

    override fun loadData() {
        binding.toolbarMain.layoutToolbar.setBackgroundColor(baseActivity.color(R.color.transparent))
        val toolbarModel = ToolbarModel()
        toolbarModel.isPointsVisible = false
        toolbarModel.isShowLevelIcon = false
        // A failure reading points only prints the stack trace; the level, logo and fragment below
        // are still set up.
        try {
            toolbarModel.points = point?.points.value(0, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toolbarModel.userLevel = login?.userLevel.value(0, true)
        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, baseActivity)
        binding.toolbarModel = toolbarModel

        val layoutParams = binding.contentFrame.layoutParams
        (layoutParams as? FrameLayout.LayoutParams)?.topMargin = 0
        binding.contentFrame.layoutParams = layoutParams

        // The !! calls below hold, because the check only passes when extras exist. A missing
        // bundle or a missing or false to_otp flag leads to itemTransaction, which may receive
        // null.
        if ((intent.extras?.getBoolean("to_otp") == true)) {
            if (intent.extras?.getBoolean("is_bank") == true) {
                addFragment(R.id.container, FragmentFactory.otpTransaction(intent.extras!!))
            } else {
                addFragment(R.id.container, FragmentFactory.otpTransaction(intent.extras!!))
            }
        } else {
            addFragment(R.id.container, FragmentFactory.itemTransaction(intent.extras))
        }
    }

    /**
     * RESULT_OK is set before finish, so the launching activity receives it as this screen's
     * result.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun afterCreate() {
    }

    override fun onChanged(connected: Boolean) {
        super.onChanged(connected)
        // The banner in txtInternet reflects each connectivity change after the base handling
        // runs.
        binding.txtInternet.setInternetStatus(connected)
    }
}
