/*
 * Splash screen that decides where the app goes after start. initData picks a language when the
 * saved profile has none and sends first launches to TutorialActivity. loadData starts the
 * presenter, shows the splash fragment and schedules a single delayed routing. That routing opens
 * the main screen for a stored session and shows the login fragment otherwise, with a connection
 * alert first when offline. The click handlers act on the login fragment once it is shown.
 * onPageShown and onDestroy make a pending routing skip its work. The presenter reports PDPA data
 * through onPdpaLoaded, which saves it.
 */
package com.samsung.th.galaxyappcenter.ui.splash

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.pelleren.sdk.action.pref.launchIntro
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.point
import com.pelleren.sdk.action.pref.profile
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.DelayUtils
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.model.AppPDPAModel
import com.samsung.th.galaxyappcenter.ui.splash.fragment.LoginFragment
import com.samsung.th.galaxyappcenter.ui.tutorial.TutorialActivity
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.util.ViewIds
import com.samsung.th.galaxyappcenter.util.ExtraKeys
import com.samsung.th.galaxyappcenter.util.clearSession
import com.samsung.th.galaxyappcenter.util.createLoginFragment
import com.samsung.th.galaxyappcenter.util.createSplashFragment
import com.samsung.th.galaxyappcenter.util.openMain
import com.samsung.th.galaxyappcenter.util.replaceFragment
import com.samsung.th.galaxyappcenter.util.save
import com.samsung.th.galaxyappcenter.databinding.ActivitySplashBinding
import com.pelleren.sdk.utils.setLanguage
import com.pelleren.sdk.action.presenter.pdpa.SplashPresenter
import com.pelleren.sdk.action.presenter.pdpa.SplashPresenterImpl
import com.pelleren.sdk.action.presenter.pdpa.SplashView

class SplashActivity : CustomBaseActivityBinding<ActivitySplashBinding>(), SplashView {

    /**
     * Set only by addLoginFragment and cleared at each loadData; the click handlers reach it
     * through ?. so they do nothing while the splash page is showing.
     */
    private var loginFragment: LoginFragment? = null
    /**
     * Stops loadData from scheduling a second routing while one is pending; onPageShown clears it.
     */
    private var isDelayScheduled: Boolean = false
    /**
     * Read from the launch intent in initHelpers, 0 by default, and passed to createLoginFragment.
     */
    private var launchSource: Int = 0
    /**
     * Set in onDestroy so that a routing firing after destruction returns before it touches
     * fragments or opens screens.
     */
    private var isDestroyed: Boolean = false
    /**
     * Raised by onPageShown. A delayed routing scheduled before it sees a different count and
     * does nothing.
     */
    private var routingCount: Int = 0

    /**
     * Built on first use, with this activity as the SplashView that receives onPdpaLoaded.
     */
    private val presenterLazy: SplashPresenter by lazy {
        SplashPresenterImpl(baseActivity, this)
    }

    private val presenter: SplashPresenter get() = presenterLazy

    override fun afterCreate() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only when the saved profile has no locale: the app language then follows the device's
        // first system locale.
        if (profile?.locale.emptyOrNull()) {
            // Configuration.locales exists from API 24 (N); older versions read the single locale
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                baseActivity.setLanguage(
                    Resources.getSystem().configuration.locales[0]
                )
            } else {
                baseActivity.setLanguage(
                    Resources.getSystem().configuration.locale
                )
            }
        }

        val layoutParams = binding.fragmentContainer.layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {

        }

        // The first launch shows the onboarding tutorial, which comes back here when it ends.
        if (!launchIntro) {
            startActivity(Intent(baseActivity, TutorialActivity::class.java))
            finish()
        }
    }

    override fun initHelpers() {
        // Reads the launch source only when the intent passes notEmptyOrNull; otherwise
        // launchSource stays 0.
        if (intent.notEmptyOrNull()) {
            launchSource = intent.getIntExtra(ExtraKeys.launchSourceKey(), 0)
        }
    }

    override fun loadData() {
        presenter.start()
        // The splash fragment replaces whatever page the container held, so any earlier login
        // fragment reference is dropped.
        loginFragment = null
        replaceFragment(binding.fragmentContainer.id, createSplashFragment())
        if (!isDelayScheduled) {
            isDelayScheduled = true
            // Snapshot of the counter: if onPageShown runs before the delay ends, the counts
            // differ (for example 0 captured and now 1), so the routing returns at the check
            // below.
            val routing = routingCount
            DelayUtils.DeleyUtils.handler({ _ ->
                if (isDestroyed || routing != routingCount) {
                    return@handler
                }

                try {
                    point?.points.value(0, true)
                    // A stored token and login mean an existing session, so the main screen opens
                    // and the splash finishes.
                    if (!token.emptyOrNull() && !login.emptyOrNull()) {
                        try {
                            this@SplashActivity.openMain()
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (!isConnected(baseActivity)) {
                        try {
                            AlertDialogBuilder(baseActivity)
                                .setDialogContent(
                                    getString(R.string.app_name),
                                    getString(R.string.alert_alert_internet),
                                    getString(R.string.action_close),
                                    onNegativeClick = {
                                        try {
                                            addLoginFragment()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                )
                                .show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            addLoginFragment()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception outside the inner try blocks clears the session and falls back
                    // to the login page.
                    e.printStackTrace()
                    clearSession()
                    addLoginFragment()
                }
            }, 2.0)
        }
    }

    /**
     * The fragment is stored so that clickLogin, clickSkip and clickTerm can reach it; nothing is
     * replaced if createLoginFragment returns null.
     */
    private fun addLoginFragment() {
        loginFragment = createLoginFragment(launchSource)
        if (loginFragment != null) {
            replaceFragment(binding.fragmentContainer.id, loginFragment!!)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun setupView() {

    }

    /**
     * A checked box enables the action button at full opacity, and an unchecked one disables it at
     * 0.4 alpha; views that are not AppCompatCheckBox are ignored.
     */
    fun clickAccept(v: View) {
        if (v is AppCompatCheckBox) {
            if (v.isChecked) {
                findViewById<TextView>(ViewIds.ACTION_BUTTON)?.alpha = 1F
                findViewById<TextView>(ViewIds.ACTION_BUTTON)?.isEnabled = true
            } else {
                findViewById<TextView>(ViewIds.ACTION_BUTTON)?.alpha = 0.4F
                findViewById<TextView>(ViewIds.ACTION_BUTTON)?.isEnabled = false
            }
        }
    }

    /**
     * Passes the request to the login fragment; this does nothing until addLoginFragment has run.
     */
    fun clickLogin(v: View) {
        loginFragment?.requestPermissions()
    }


    /**
     * When offline, a disconnect alert is shown; when online, the login fragment finishes with its
     * result.
     */
    fun clickSkip(v: View) {
        when {
            !isConnected(baseActivity) -> {
                AlertDialogBuilder(baseActivity)
                    .setDialogContent(getString(R.string.app_name), getString(R.string.alert_internet_disconnect), getString(R.string.action_close))
                    .show()
            }
            else -> {
                loginFragment?.finishWithResult()
            }
        }
    }

    /**
     * Uses the same connectivity check as clickSkip, then the login fragment shows the terms.
     */
    fun clickTerm(v: View) {
        when {
            !isConnected(baseActivity) -> {
                AlertDialogBuilder(baseActivity)
                    .setDialogContent(getString(R.string.app_name), getString(R.string.alert_internet_disconnect), getString(R.string.action_close))
                    .show()
            }
            else -> {
                loginFragment?.showTerms()

            }
        }
    }

    /**
     * A page of its own (the login, the tutorial) now fills the screen: the pending delayed
     * routing is dropped so it does not replace that page, and a later loadData (the tutorial's
     * end) schedules a new one.
     */
    fun onPageShown() {
        routingCount++
        isDelayScheduled = false
    }

    /**
     * Callback from the presenter started in loadData; a non-null model is saved and the response
     * is not read.
     */
    override fun onPdpaLoaded(pdpaModel: AppPDPAModel?, response: BzbsResponse?) {
        pdpaModel?.save()

    }

    /**
     * The flag is set after super.onDestroy, and the pending routing checks it before doing any
     * work.
     */
    override fun onDestroy() {
        super.onDestroy()
        isDestroyed = true
    }
}
