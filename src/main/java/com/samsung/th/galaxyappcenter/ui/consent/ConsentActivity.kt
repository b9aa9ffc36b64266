/*
 * Hosts the consent screen and fills its chrome before handing the content to ConsentFragment. The
 * status bar color is set in initData, and the other setup hooks are left empty. loadData does the
 * visible work: it styles the toolbar, hides back and search, builds the title from the stored
 * login, moves the header below the status bar, and puts the consent fragment into the container.
 * onChanged forwards connectivity changes to the internet banner.
 */
package com.samsung.th.galaxyappcenter.ui.consent

import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.utils.dp2px
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.util.runWhenAttached
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.newConsentFragment
import com.samsung.th.galaxyappcenter.util.replaceFragment
import com.pelleren.sdk.utils.getHeightStatusBar
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import com.samsung.th.galaxyappcenter.databinding.ActivityConsentBinding
import com.samsung.th.galaxyappcenter.model.ToolbarModel

class ConsentActivity : CustomBaseActivityBinding<ActivityConsentBinding>(){

    override fun initHelpers() {
    }

    override fun getLayoutId() = R.layout.activity_consent

    override fun initData(bundle: Bundle?) {
        setStatusBarColor(R.color.windowBackground)
    }

    override fun setupView() {
    }

    override fun afterCreate() {
    }

    override fun loadData() {
        binding.toolbarMain.layoutToolbar.setBackgroundResource(R.drawable.bg_toolbar_top)
        // getLogin() can return null; the safe call then passes a null userLevel into value(0,
        // true) for the title.
        val login: LoginModel? = getLogin()
        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, baseActivity)
        binding.toolbarModel =
            ToolbarModel().apply {
                isShowBackButton = false
                isSearchVisible = false
                title = login?.userLevel.value(0, true)
            }
        (binding.layoutHeader.layoutParams as? LinearLayout.LayoutParams)?.apply {
            // The top margin is the status bar height plus dp2px(16f); with a 72 px status bar and
            // dp2px(16f) returning 48, the header starts 120 px down.
            setMargins(0, baseActivity.getHeightStatusBar() + dp2px(16f), 0, 0)
            // Assigning the mutated params back through the setter makes the view pick up the new
            // margin.
            binding.layoutHeader.layoutParams = this
        }
        // The same margin is applied again once the window is attached and laid out, so the
        // header stays below the status bar.
        runWhenAttached(baseActivity) {
            (binding.layoutHeader.layoutParams as? LinearLayout.LayoutParams)?.apply {
                setMargins(0, baseActivity.getHeightStatusBar() + dp2px(16f), 0, 0)
                binding.layoutHeader.layoutParams = this
            }
        }
        binding.layoutBody.setBackgroundColor(ContextCompat.getColor(baseContext, R.color.bg_wallet))
        // The launching intent's extras are passed to newConsentFragment, and ConsentFragment
        // reads its "type" argument to choose how Confirm behaves.
        replaceFragment(
            R.id.container,
            newConsentFragment(intent.extras),
        )
    }

    override fun onChanged(isConnection: Boolean) {
        // super runs first so the base class handles the connectivity change before the banner is
        // updated.
        super.onChanged(isConnection)
        binding.txtInternet.setInternetStatus(isConnection)
    }
}
