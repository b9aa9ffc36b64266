/*
 * Hosts the coin-transfer flow. loadData fills the toolbar model with points and user level, loads
 * the logo, and adds a TransferCoinFragment built from the launch extras into the container. Step
 * fragments nested under that fragment reach it again through dispatchToTransferFragment, which
 * the step-one fragment calls once a status check is approved.
 */
package com.samsung.th.galaxyappcenter.ui.transfer_coin

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.point
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.ui.transfer_coin.fragment.TransferCoinFragment
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.databinding.ActivityContainerBinding
import com.samsung.th.galaxyappcenter.util.addFragment
import com.samsung.th.galaxyappcenter.model.ToolbarModel

class TransferCoinActivity: CustomBaseActivityBinding<ActivityContainerBinding>() {

    override fun initHelpers() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_container
    }

    override fun setupView() {}

    override fun afterCreate() {}

    override fun initData(savedInstanceState: Bundle?) {}

    override fun loadData() {
        setStatusBarColor(R.color.windowBackground)
        binding.apply {
            val toolbarModel = ToolbarModel().apply {
                isShowToolbar = false
                isShowCloseBtn = false
                // Only the points read is guarded, so a failure there is printed and setup
                // continues with the model's existing points. The user level read below runs
                // unguarded.
                try {
                    points = point?.points.value(0, true)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                userLevel = login?.userLevel.value(0, true)
            }
            ImageLoader.loadLogo(toolbarMain.imageViewLogo, baseActivity)
            this.toolbarModel = toolbarModel

            addFragment(R.id.container,
                FragmentFactory.newTransferCoinFragment(intent.extras))
        }
    }

    fun dispatchToTransferFragment(
        destChangeMobileNo: String,
        destChangeIdCard: String
    ) {
        // Searches the activity's fragment list for the first TransferCoinFragment; if none is
        // attached, the call does nothing.
        supportFragmentManager.fragments
            .find { it:Fragment -> it is TransferCoinFragment }
            ?.let { it as? TransferCoinFragment }
            ?.openChangeConfirmation(destChangeMobileNo, destChangeIdCard)
    }

}
