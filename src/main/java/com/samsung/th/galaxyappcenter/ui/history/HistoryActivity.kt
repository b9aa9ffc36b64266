/*
 * Hosts one fragment in a container under a custom toolbar that shows the user's points and level,
 * a wallet-history icon and a title. The launching intent's extras decide which fragment goes in
 * the container. The base class drives the order of calls: loadData fills the toolbar model and
 * places the fragment, setupView wires the back button, and onChanged copies each connectivity
 * change into the internet-status text.
 */
package com.samsung.th.galaxyappcenter.ui.history

import android.os.Bundle
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.point
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.databinding.ActivityContainerBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.model.ToolbarModel
import com.samsung.th.galaxyappcenter.util.fragmentFromExtras
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.openMain
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import com.samsung.th.galaxyappcenter.util.replaceFragment

class HistoryActivity : CustomBaseActivityBinding<ActivityContainerBinding>() {

    override fun getLayoutId() = R.layout.activity_container

    override fun initHelpers() {

    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun loadData() {
        setWindowBackgroundColor(R.color.windowBackground)
        val toolbarModel = ToolbarModel()
        toolbarModel.isShowCart = false
        toolbarModel.isShowNotify = false
        toolbarModel.isShowBackButton = true
        // Reading the points is wrapped so that a failure only prints the stack trace and leaves
        // the model's points unset. The rest of the toolbar and the fragment still load.
        try {
            toolbarModel.points = point?.points.value(0, true)
        }
        catch (e : Exception)
        {
            e.printStackTrace()
        }
        toolbarModel.userLevel = login?.userLevel.value(0, true)
        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, baseActivity)
        binding.toolbarModel = toolbarModel
        binding.toolbarMain.imageViewIcon.setImageResource(R.drawable.ic_history_wallet)
        binding.toolbarMain.textViewTitle.setText(R.string.history_txt_wallet_history)
        // The intent extras choose the fragment, so the caller decides which history list this
        // activity shows.
        replaceFragment(R.id.container, fragmentFromExtras(intent.extras))
    }

    override fun setupView() {
        binding.toolbarMain.buttonBack.setOnClickListener {
           // The back button does nothing while isNetworkUnavailable returns true.
           if (ErrorDialogHelper.isNetworkUnavailable(baseActivity)) return@setOnClickListener
           // A caller that sets isFromWalletHistory gets a plain finish back to itself. Any other
           // launch, including one without this extra, goes to the main screen instead.
           if (intent.getBooleanExtra("isFromWalletHistory",false)){
               finish()
           }
           else{
               this.openMain()
           }
        }
    }

    override fun afterCreate() {

    }

    override fun onChanged(isConnected: Boolean) {
        // The base handling runs first, then the internet-status text is updated with the new
        // state.
        super.onChanged(isConnected)
        binding.txtInternet.setInternetStatus(isConnected)
    }


}
