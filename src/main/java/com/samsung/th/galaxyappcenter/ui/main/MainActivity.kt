/*
 * Runs the app's main screen: a five-page ViewPager driven by a bottom tab bar, a toolbar header
 * that shows points, wallet and a notification badge, and the view side of several SDK presenters
 * for device resume, notifications, push handling, campaign detail, redeeming, PDPA and social
 * connect. Start-up runs through initData, which attaches the pager adapter, then setupView, which
 * wires the listeners and later applies the profile language through initTabs, then afterCreate,
 * which posts the first tab click and then the push routing. A campaign goes from responseDetail
 * or a notification into processRedeem, then to the redeem presenter, whose answers come back
 * through the RedeemView overrides. The marketDetail field carries that campaign across these
 * callbacks, and the shipping fields are filled from the shipping-address result. Every onResume
 * refreshes points, the badge count, the device resume call and the PDPA check.
 */
package com.samsung.th.galaxyappcenter.ui.main

import com.samsung.th.galaxyappcenter.adapter.MainPagerAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.notification.NotificationModel
import com.pelleren.sdk.action.model.notification.RemoteNotificationType
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.ActionKt
import com.pelleren.sdk.action.presenter.fcm.FCMHandlerPresenter
import com.pelleren.sdk.action.presenter.fcm.FCMHandlerPresenterImpl
import com.pelleren.sdk.action.presenter.fcm.FCMHandlerView
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenter
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenterImpl
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailView
import com.pelleren.sdk.action.presenter.notification.NotificationPresenter
import com.pelleren.sdk.action.presenter.notification.NotificationPresenterImpl
import com.pelleren.sdk.action.presenter.notification.NotificationView
import com.pelleren.sdk.action.presenter.redeem.OpenWebType
import com.pelleren.sdk.action.presenter.redeem.RedeemPresenter
import com.pelleren.sdk.action.presenter.redeem.RedeemPresenterImpl
import com.pelleren.sdk.action.presenter.redeem.RedeemView
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.action.presenter.resume.ResumePresenter
import com.pelleren.sdk.action.presenter.resume.ResumePresenterImpl
import com.pelleren.sdk.action.presenter.resume.ResumeView
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.RedeemParams
import com.pelleren.sdk.service.utils.json
import com.pelleren.sdk.utils.AppSubscription
import com.pelleren.sdk.utils.DelayUtils
import com.pelleren.sdk.utils.checkAppInstall
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.getDate
import com.pelleren.sdk.utils.getImei
import com.pelleren.sdk.utils.getLocale
import com.pelleren.sdk.utils.getMacAddress
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.intentPackageName
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.quantity
import com.pelleren.sdk.utils.setLanguageEn
import com.pelleren.sdk.utils.setLanguageThai
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.value
import com.facebook.login.LoginManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.base.isRequireConnectSocial
import com.samsung.th.galaxyappcenter.ui.main.fragment.CouponFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.GetCoinFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.HomeFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.ProfileFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.RewardsFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.WalletFragment
import com.samsung.th.galaxyappcenter.util.AnalyticsEvents
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.AnalyticsKeys
import com.samsung.th.galaxyappcenter.util.WalletAnalyticsEvents
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker.trackEvent
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker.trackScreen
import com.samsung.th.galaxyappcenter.databinding.ActivityMainBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ConfirmDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.SocialConnectDialog
import com.samsung.th.galaxyappcenter.ui.dialog.DailyNoticeDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ServerErrorDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.RedeemResultDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ShowCodeDialog
import com.samsung.th.galaxyappcenter.model.ExtraGalaxyRewardsModel
import com.samsung.th.galaxyappcenter.model.MonitorModel
import com.samsung.th.galaxyappcenter.model.AppConfigModel
import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.SocialConnectedEvent
import com.pelleren.sdk.action.presenter.social.SocialConnectView
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenter
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenterImpl
import com.samsung.th.galaxyappcenter.util.isMaxRedeemReached
import com.samsung.th.galaxyappcenter.util.isDoubleRedeemCaption
import com.samsung.th.galaxyappcenter.util.isWalletCaption
import com.samsung.th.galaxyappcenter.util.isWebWalletCaption
import com.samsung.th.galaxyappcenter.ui.dialog.toErrorBean
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.pelleren.sdk.action.presenter.pdpa.PDPAPresenter
import com.pelleren.sdk.action.presenter.pdpa.PDPAPresenterImpl
import com.pelleren.sdk.action.presenter.pdpa.PDPAView
import com.samsung.th.galaxyappcenter.model.ToolbarModel
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.clearSession
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.getDailyDate
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove
import com.samsung.th.galaxyappcenter.util.isDailyDialogEnabled
import com.samsung.th.galaxyappcenter.util.isDateExpired
import com.samsung.th.galaxyappcenter.util.openShippingAddressPage
import com.samsung.th.galaxyappcenter.ui.notification.NotificationActivity
import com.samsung.th.galaxyappcenter.util.openCampaignDetail
import com.samsung.th.galaxyappcenter.util.openComment
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.openPointHistory
import com.samsung.th.galaxyappcenter.util.openWallet
import com.samsung.th.galaxyappcenter.util.openWebView
import com.samsung.th.galaxyappcenter.util.performLogout
import com.samsung.th.galaxyappcenter.util.registerPointRefresh
import com.samsung.th.galaxyappcenter.util.setDailyCount
import com.samsung.th.galaxyappcenter.util.setDailyDate
import com.samsung.th.galaxyappcenter.util.showEarnedPoints
import java.util.ArrayList
import java.util.Locale

/**
 * The activity is its own tab click listener and the view for seven presenter interfaces, so the
 * presenters report back by calling the overrides below. The presenters are lazy: each is built on
 * first use, after baseActivity exists, and then kept for the activity's lifetime.
 */
@Suppress("DEPRECATION")
class MainActivity : CustomBaseActivityBinding<ActivityMainBinding>(), View.OnClickListener, ResumeView,
    NotificationView, FCMHandlerView, MarketDetailView,
    RedeemView, PDPAView, SocialConnectView {

    /**
     * Id of the tab view that onClick last handled. It starts at the home tab and is written at
     * the end of each onClick.
     */
    private var currentTabId: Int = R.id.tab_home

    /**
     * The four shipping fields stay empty strings until a shipping-address result arrives in
     * onActivityResult. openConditionDialog then copies them into each RedeemParams it builds.
     */
    private var shippingAddress: String = ""
    private var shippingZipcode: String = ""
    private var shippingFirstName: String = ""
    private var shippingLastName: String = ""
    /**
     * One ToolbarModel is mutated in place by onClick and updatePoints and rebound with
     * binding.setToolbar. Because it is reused, the visibility flags set by the last tab click
     * survive an updatePoints call, which only changes the points.
     */
    private val headerModel = ToolbarModel()

    /**
     * Campaign currently being redeemed. responseDetail and processRedeem set it, and
     * openConditionDialog, launchExtraApp, responseRedeem and the alert callbacks read it. While
     * it is null, those readers show nothing.
     */
    private var marketDetail: MarketDetailModel? = null

    /**
     * Loads a campaign's detail for resumeAndOpenCampaign. Its answer arrives in responseDetail.
     */
    private val marketDetailPresenter: MarketDetailPresenter by lazy {
        MarketDetailPresenterImpl(baseActivity, this)
    }

    /**
     * Runs the condition checks and the redeem calls. Its outcome returns through the RedeemView
     * overrides, such as openConditionDialog, openWebsite, responseRedeem and the alert methods.
     */
    private val redeemPresenter: RedeemPresenter by lazy {
        RedeemPresenterImpl(baseActivity, this)
    }

    /**
     * Turns the launch or new intent of a push notification into one of the notification callbacks
     * below.
     */
    private val fcmPresenter: FCMHandlerPresenter by lazy {
        FCMHandlerPresenterImpl(this)
    }
    /**
     * Two separate connect presenters both report to this activity. showFacebookLoginDialog sends
     * Facebook tokens through cartPresenter and Line id tokens through walletPresenter, and their
     * answers land in responseConnectFacebook and responseConnectLine.
     */
    internal val cartPresenter: SocialConnectPresenter by lazy {
        SocialConnectPresenterImpl(this, this)
    }

    internal val walletPresenter: SocialConnectPresenter by lazy {
        SocialConnectPresenterImpl(this, this)
    }

    /**
     * Supplies the unread count shown in the header badge through responseCountNotification.
     */
    private val notificationPresenter: NotificationPresenter by lazy {
        NotificationPresenterImpl(baseActivity, this)
    }


    /**
     * Used by onResume for the device resume and point calls. resumeAndOpenCampaign builds its own
     * instance instead, so that its answer does not reach responseResumeLogin.
     */
    private val resumePresenter: ResumePresenter by lazy {
        ResumePresenterImpl(baseActivity, this)
    }

    /**
     * PDPA presenter, asked to check consent on every onResume.
     */
    private val loginPresenter: PDPAPresenter by lazy {
        PDPAPresenterImpl(baseActivity, this)
    }

    /**
     * The pager's adapter. The code calls instantiateItem on it with a tab index to reach that
     * page's fragment, and casts the result with as? so that a fragment of another type gives null
     * instead of throwing.
     */
    private val pagerAdapter: MainPagerAdapter by lazy {
        MainPagerAdapter(supportFragmentManager)
    }


    /**
     * Holds one first-visit flag per pager page, indexed by the TAB_* constants, so it needs one
     * entry for each page. Home starts as true. Every other page flips to true the first time
     * onPageSelected sees it, and that is when its one-time load runs.
     */
    private val pageLoaded = ArrayList<Boolean>().apply {
        add(true)
        add(false)
        add(false)
        add(false)
        add(false)
    }

    /**
     * Tab view that is currently selected, kept so the next onClick can shrink it back to normal
     * size.
     */
    private var selectedTabView: View? = null

    /**
     * Opens the partner app named in marketDetail.extra. The extra's JSON is parsed, and the
     * {token} and {campaign_id} placeholders in its deep link are replaced by the saved token and
     * the campaign id. For example, a deep link ending in campaign={campaign_id} with id 42
     * becomes campaign=42. The max-redeem "continue" button and the type-6 permission grant in
     * openConditionDialog both end up here.
     */
    internal fun launchExtraApp() {
        progress.dismiss()
        marketDetail?.let {
            try {
                // Gson gives null for an empty or null extra, which extras?.let skips. Malformed
                // JSON or a missing app field throws, and the catch below only prints it.
                val extras = Gson().fromJson<ExtraGalaxyRewardsModel>(
                    it.extra,
                    object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
                )
                extras?.let { rewardInfo ->
                    baseActivity.intentPackageName(
                        rewardInfo.app.packageName,
                        rewardInfo.app.deepLink
                            .replace("{token}", ActionKt.getToken())
                            .replace("{campaign_id}", it.id).value()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun afterCreate() {
        // The tab openMain / openDeepLinkPage asked for (tabIndex extra); home when none is given.
        // Posted, so the pager has added its pages before the tab's page is selected and loaded.
        val tabs = listOf(binding.tabHome, binding.tabRewards, binding.tabGetCoin, binding.tabWallet, binding.tabProfile)
        // An index outside 0..4 also falls back to home. For example, a tabIndex of 3 clicks
        // tabWallet, and a tabIndex of 7 clicks tabHome.
        binding.adapter.post { tabs.getOrElse(intent.getIntExtra(FragmentFactory.EXTRA_TAB_INDEX, TAB_HOME)) { binding.tabHome }.performClick() }
        // The opened notification is routed after that, so a tab it picks is not replaced by the first one.
        binding.adapter.post { fcmPresenter.initNotification(intent) }

        // Deep link แปิดพร้อมพาไป campaign detail
        val uri: Uri? = intent?.data
        // A launch URI opens the campaign detail only when it carries an id query parameter. A URI
        // without one is ignored here.
        uri?.let {
            val campaignId = it.getQueryParameter("id")
            if (campaignId != null) {
                baseActivity.openCampaignDetail(campaignId)
            }
        }
    }

    override fun loadData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Setting offscreenPageLimit to the page count keeps every page alive once it has been
     * created. The instantiateItem lookups in initTabs and onPageSelected can then reach fragments
     * that are off screen.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.windowBackground)
        val viewPager = binding.adapter
        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = pagerAdapter.count
    }

    /**
     * Compares the stored day string with today formatted as ddMMyyyy. On any mismatch, including
     * a first run, the daily count is set to 0 and today is stored, so the reset happens once per
     * day. It runs before isDailyDialogEnabled decides whether the daily notice is shown.
     */
    override fun initHelpers() {
        // Reset the daily counter when the stored day is not today
        if (getDailyDate() != getDate(System.currentTimeMillis(), 0, "ddMMyyyy")) {
            setDailyCount(0)
            setDailyDate(getDate(System.currentTimeMillis(), 0, "ddMMyyyy"))
        }
        if (isDailyDialogEnabled()) {
            DailyNoticeDialog(this).setup().show()
        }
    }

    /**
     * After the delay handed to DelayUtils, the profile locale chooses the language. "1033" runs
     * setLanguageEn and "1054" runs setLanguageThai, each followed by initTabs. Any other value,
     * or no profile, changes nothing, and initTabs is not called from here.
     */
    override fun setupView() {
        DelayUtils.DeleyUtils.handler({ _ ->
            val language = ActionKt.getProfile()?.locale
            val context = this
            if (language.value() == "1033") {
                baseActivity.setLanguageEn { context.initTabs() }
            } else if (language.value() == "1054") {
                baseActivity.setLanguageThai { context.initTabs() }
            }
        }, 1.0)

        // --- Header Buttons ---
        binding.header.btnWallet.setOnClickListener { _ ->
            if (isFastClickOrOpenDialog(baseActivity)) return@setOnClickListener
            baseActivity.openWallet()
        }

        // Both branches open the point history. Only the analytics event depends on the page: the
        // wallet page reports a wallet point action, and every other page reports the home
        // click-point event.
        binding.header.btnPoint.setOnClickListener { _ ->
            if (isFastClickOrOpenDialog(baseActivity)) return@setOnClickListener

            if (binding.adapter.currentItem != TAB_WALLET) {
                trackEvent(
                    AnalyticsKeys.categoryHome,
                    AnalyticsKeys.clickPoint
                )
            } else {
                trackEvent(WalletAnalyticsEvents.category(), WalletAnalyticsEvents.pointAction())
            }

            baseActivity.openPointHistory()
        }

        // --- Page Change Listener ---
        binding.adapter.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}

            // Example: the first selection of position 1 marks pageLoaded[1], calls
            // RewardsFragment.refreshSubRewards and then its refreshIfPending. Later selections of
            // position 1 only call refreshIfPending. CouponFragment and HomeFragment have no
            // first-load call, only refreshIfPending.
            override fun onPageSelected(position: Int) {
                if (!pageLoaded[position]) {
                    pageLoaded[position] = true
                    (pagerAdapter.instantiateItem(binding.adapter, position) as? RewardsFragment)?.refreshSubRewards()
                    (pagerAdapter.instantiateItem(binding.adapter, position) as? GetCoinFragment)?.loadMenu()
                    (pagerAdapter.instantiateItem(binding.adapter, position) as? WalletFragment)?.refreshTransactions()
                    (pagerAdapter.instantiateItem(binding.adapter, position) as? ProfileFragment)?.refreshPoints()
                }
                (pagerAdapter.instantiateItem(binding.adapter, position) as? HomeFragment)?.refreshIfPending()
                (pagerAdapter.instantiateItem(binding.adapter, position) as? RewardsFragment)?.refreshIfPending()
                (pagerAdapter.instantiateItem(binding.adapter, position) as? GetCoinFragment)?.refreshIfPending()
                (pagerAdapter.instantiateItem(binding.adapter, position) as? CouponFragment)?.refreshIfPending()
                (pagerAdapter.instantiateItem(binding.adapter, position) as? WalletFragment)?.refreshIfPending()
            }
        })

        // --- Tab Clicks ---
        binding.tabHome.setOnClickListener(this)
        binding.tabRewards.setOnClickListener(this)
        binding.tabGetCoin.setOnClickListener(this)
        binding.tabWallet.setOnClickListener(this)
        binding.tabProfile.setOnClickListener(this)
    }

    /**
     * Re-applies the UI after a language switch. Home, rewards, get-coin and wallet are marked
     * pending, so their next onPageSelected reloads them. Rewards rebuilds its tabs now, wallet
     * refreshes now, and profile is flagged as language-changed and refreshed. The tab labels and
     * header point text are then reloaded from resources in the new language, and the current
     * connectivity is passed to onChanged.
     */
    fun initTabs() {
        val viewPager = binding.adapter
        val home = pagerAdapter.instantiateItem(viewPager, TAB_HOME) as? HomeFragment
        home?.setPendingRefresh(true)
        val rewards = pagerAdapter.instantiateItem(viewPager, TAB_REWARD) as? RewardsFragment
        rewards?.setPendingRefresh(true)
        rewards?.refreshTabs()
        val getCoin = pagerAdapter.instantiateItem(viewPager, TAB_GET_COIN) as? GetCoinFragment
        getCoin?.setPendingRefresh(true)
        val wallet = pagerAdapter.instantiateItem(viewPager, TAB_WALLET) as? WalletFragment
        wallet?.setPendingRefresh(true)
        wallet?.refreshIfPending()
        val profile = pagerAdapter.instantiateItem(viewPager, TAB_PROFILE) as? ProfileFragment
        profile?.markLanguageChanged(true)
        profile?.refreshIfLanguageChanged()

        binding.tvTabHome.setText(R.string.main_txt_tab_home)
        binding.tvTabRewards.setText(R.string.main_txt_tab_rewards)
        binding.tvTabGetCoin.setText(R.string.main_txt_tab_get_coins)
        binding.tvTabWallet.setText(R.string.main_txt_tab_wallet)
        binding.tvTabProfile.setText(R.string.main_txt_tab_profile)

        try {
            // The point lookup and formatting are wrapped in a try, so a failure only prints its
            // trace and leaves the old header text in place.
            binding.header.textPoints.text = quantity(
                R.string.main_txt_head_point, ActionKt.getPoint()?.points.value(0).toInt()
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        onChanged(isConnected(baseActivity))
    }

    /**
     * Pushes the cached point value into the toolbar model and the header text. Right after
     * creation, a call only starts a 2.0 delay that sets initialDelayDone. Once that flag is set,
     * each call also refreshes the Home and Profile fragments. onResume and responseMyPoint both
     * land here.
     */
    private fun updatePoints() {
        try {
            headerModel.points = ActionKt.getPoint()?.points.value(0, true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        binding.setToolbar(headerModel)
        try {
            binding.header.textPoints.text = quantity(
                R.string.main_txt_head_point,
                ActionKt.getPoint()?.points.value(0).toInt()
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        if (!initialDelayDone) {
            DelayUtils.DeleyUtils.handler({ _ ->
                initialDelayDone = true
            }, 2.0)
        } else {
            refreshHomeFragments()
        }
    }

    /**
     * Stays false until the delay started by updatePoints ends. Until then, updatePoints skips
     * refreshHomeFragments.
     */
    private var initialDelayDone = false
    /**
     * Set to true when the resume response reports error 100000 with sub code 409.
     */
    private var fraudAlertShown = false

    /**
     * Walks every fragment the support fragment manager currently holds and refreshes points on
     * each Home or Profile fragment. refreshHomeFragment below, by contrast, reaches only the
     * pager's home position.
     */
    fun refreshHomeFragments() {
        supportFragmentManager.fragments.forEach {
            (it as? HomeFragment)?.refreshPoints()
            (it as? ProfileFragment)?.refreshPoints()
        }
    }

    /** Refresh Home fragment */
    fun refreshHomeFragment() {
        (pagerAdapter.instantiateItem(binding.adapter, TAB_HOME) as? HomeFragment)?.refreshPoints()
    }

    /**
     * Offers a choice of two social logins. The Facebook choice first logs out any existing
     * Facebook session, then hands the new token to cartPresenter. The Line choice sends the raw
     * id token to walletPresenter. A failed or cancelled login only dismisses the progress dialog.
     */
    private fun showFacebookLoginDialog() {
        SocialConnectDialog(baseActivity)
            .setActions({
                LoginManager.getInstance().logOut()
                loginFacebook({ token -> cartPresenter.callApiConnectFacebook(token) }, { progress.dismiss() })
            }, {
                loginLine({ _, idToken -> walletPresenter.callApiConnectLine(idToken = idToken?.getRawString()) }, { progress.dismiss() })
            })
            .show()
    }

    /**
     * ViewPropertyAnimator starts on its own, so this call grows the view to 110% over 300 ms.
     * scaleDown returns it to 100% in the same time.
     */
    private fun scaleUp(view: View) {
        view.animate()
            .scaleX(1.1f)
            .scaleY(1.1f)
            .setDuration(300)
    }

    private fun scaleDown(view: View) {
        view.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(300)
    }

    /**
     * Selects a tab. It animates the icons, marks only the clicked tab as selected, picks the page
     * index and header layout from the view id, rebinds the toolbar and moves the pager. Moving to
     * a different page fires onPageSelected. For example, tab_rewards gives page 1 with points
     * shown and the wallet hidden.
     */
    override fun onClick(v: View?) {
        val tabView = v ?: return

        // Reset current selected icon to default position before selecting new one
        tabView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0).withEndAction {
            // Apply zoom to the actual selected icon
            scaleUp(tabView)
        }

        // Reset previous selected tab icon
        selectedTabView?.let {
            // The previous icon is snapped to 1.1 first, so it visibly shrinks back to 1.0.
            it.animate().scaleX(1.1f).scaleY(1.1f).setDuration(0).withEndAction {
                scaleDown(it)
            }
        }

        binding.tabHome.isSelected = false
        binding.tabRewards.isSelected = false
        binding.tabGetCoin.isSelected = false
        binding.tabWallet.isSelected = false
        binding.tabProfile.isSelected = false

        tabView.isSelected = true
        selectedTabView = tabView
        binding.layoutContent.show()
        var pageIndex = TAB_HOME
        var showPoint = false
        var showWallet = false
        // Search stays hidden on every tab.
        val showSearch = false
        // Any id other than the first four, the profile tab included, takes the profile branch.
        when (tabView.id) {
            R.id.tab_home -> {
                trackScreen(AnalyticsKeys.screenHome)
                trackEvent(
                    AnalyticsKeys.categoryHome,
                    AnalyticsKeys.clickTab,
                    getString(R.string.main_txt_tab_home)
                )
                pageIndex = TAB_HOME
                showPoint = false
                showWallet = true
            }

            R.id.tab_rewards -> {
                trackEvent(
                    AnalyticsKeys.categoryHome,
                    AnalyticsKeys.clickTab,
                    getString(R.string.main_txt_tab_rewards)
                )
                pageIndex = TAB_REWARD
                showPoint = true
                showWallet = false
            }

            R.id.tab_get_coin -> {
                trackEvent(
                    AnalyticsKeys.categoryHome,
                    AnalyticsKeys.clickTab,
                    getString(R.string.main_txt_tab_get_coins)
                )
                pageIndex = TAB_GET_COIN
                showPoint = true
                showWallet = false
            }

            R.id.tab_wallet -> {
                trackEvent(
                    AnalyticsKeys.categoryHome,
                    AnalyticsKeys.clickTab,
                    getString(R.string.main_txt_tab_wallet)
                )
                pageIndex = TAB_WALLET
                showPoint = false
                showWallet = true
            }

            else -> {
                trackScreen(AnalyticsEvents.profileScreen())
                trackEvent(
                    AnalyticsKeys.categoryHome,
                    AnalyticsKeys.clickTab,
                    getString(R.string.main_txt_tab_profile)
                )
                pageIndex = TAB_PROFILE
                showPoint = false
                showWallet = true
            }
        }
        // Set visibility via ToolbarModel
        headerModel.isSearchVisible = showSearch
        headerModel.isWalletVisible = showWallet
        headerModel.isShowBackButton = false
        headerModel.isPointsVisible = showPoint
        try {
            // The point lookup is wrapped in a try, so a failure keeps the model's previous points
            // value.
            headerModel.points = ActionKt.getPoint()?.points.value(0, true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        headerModel.userLevel = ActionKt.getLogin()?.userLevel.value(0)
        headerModel.isShowToolbar = true
        binding.setToolbar(headerModel)
        try {
            binding.header.textPoints.text = quantity(
                R.string.main_txt_head_point, ActionKt.getPoint()?.points.value(0).toInt()
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // This is set after the toolbar update, so the page change and its refresh run with the
        // new header already bound.
        binding.adapter.currentItem = pageIndex
        currentTabId = tabView.id
    }

    /**
     * Each resume clears AppConstants.resumeData and shows the cached points. It then asks for the
     * badge count, the device resume, the PDPA check and fresh points. The point answer comes back
     * through responseMyPoint into updatePoints, and registerPointRefresh asks for points again
     * whenever its callback fires.
     */
    override fun onResume() {
        super.onResume()
        AppConstants.resumeData = null
        updatePoints()
        notificationPresenter.callApiCountNotification()

        // The device identifier is encrypted with StringEncoder before it is sent. The answer
        // arrives in responseResumeLogin or responseResumeSkipLogin.
        resumePresenter.callApiResume(
            appId = BzbsInstance.instance.appId,
            deviceToken = ActionKt.getTokenFCM(),
            prefix = "galaxy_app_center",
            macAddress = getMacAddress(baseActivity),
            uuid = StringEncoder.encrypt(getImei(this)),
            subUrl = "auth/device_resume"
        )

        loginPresenter.checkPdpa()

        resumePresenter.callApiPoint()
        registerPointRefresh(baseActivity) {
            resumePresenter.callApiPoint()
        }
    }

    override fun notificationCart(type: RemoteNotificationType) {
        super.notificationCart(type)
        ActionKt.getTokenShuffleApp()
        AppConstants.webBaseUrl
    }

    /**
     * A badge push opens the Get Coin tab at the accept step.
     */
    override fun notificationBadge(sType: String, alert: String, type: RemoteNotificationType) {
        super.notificationBadge(sType, alert, type)
        showGetCoinOfferThird()
    }

    /**
     * The category id is compared with the value() forms of two fixed numbers. The first opens the
     * Get Coin upload step, the second switches to the Rewards tab, and any other id does nothing
     * here.
     */
    override fun notificationCategory(id: String, agencyId: String, type: RemoteNotificationType) {
        super.notificationCategory(id, agencyId, type)
        try {
            when {
                id == 29750.value() -> showGetCoinOfferAlt()
                id == 29751.value() -> clickRewardsTab()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Campaign and ads pushes both resume the session first and then load the campaign through
     * resumeAndOpenCampaign.
     */
    override fun notificationCampaign(id: String, type: RemoteNotificationType) {
        super.notificationCampaign(id, type)
        resumeAndOpenCampaign(id)
    }

    override fun notificationAds(id: String, type: RemoteNotificationType) {
        super.notificationAds(id, type)
        resumeAndOpenCampaign(id)
    }

    /**
     * Replaces <token> in the link with the shuffle token and adds header=false plus a return_url.
     * The separator depends on whether the link already has a query. For example, a link ending in
     * ?x=1 gets &header=false…, and a link without ? gets ?header=false….
     */
    override fun notificationLink(url: String, type: RemoteNotificationType) {
        super.notificationLink(url, type)
        val returnUrl = url
            .value()
            .replace("<token>", ActionKt.getTokenShuffer())
        val parameter = when {
            returnUrl.contains("?") -> "&header=false&return_url=${AppConstants.webBaseUrl}views/index?id="
            else -> "?header=false&return_url=${AppConstants.webBaseUrl}views/index?id="
        }
        baseActivity.openWebView(url = "$returnUrl$parameter")
    }

    /**
     * Media and event pushes open the campaign detail directly, with no resume call first.
     */
    override fun notificationMedia(id: String, type: RemoteNotificationType) {
        super.notificationMedia(id, type)
        baseActivity.openCampaignDetail(id)
    }

    override fun notificationEvent(id: String, type: RemoteNotificationType) {
        super.notificationEvent(id, type)
        baseActivity.openCampaignDetail(id)
    }

    override fun notificationCommentReview(buzzKey: String, type: RemoteNotificationType) {
        super.notificationCommentReview(buzzKey, type)
    }

    override fun notificationCommentRequestHelp(type: RemoteNotificationType) {
        super.notificationCommentRequestHelp(type)
    }

    /**
     * A reply push opens the comment page for its buzz key.
     */
    override fun notificationCommentReply(buzzKey: String, type: RemoteNotificationType) {
        super.notificationCommentReply(buzzKey, type)
        baseActivity.openComment(buzzKey)
    }

    override fun notificationMarketPlace(type: RemoteNotificationType) {
        super.notificationMarketPlace(type)
    }

    /**
     * A plain message push is shown in an alert titled with the app name, with only a close
     * button.
     */
    override fun notificationMessage(message: String, type: RemoteNotificationType) {
        super.notificationMessage(message, type)
        AlertDialogBuilder(baseActivity)
            .setDialogContent(getString(R.string.app_name), message.value(), getString(R.string.action_close))
            .show()
    }

    /**
     * Reruns the whole onResume refresh sequence as it is, without a real lifecycle change.
     */
    override fun notificationResume(app: String, type: RemoteNotificationType) {
        super.notificationResume(app, type)
        onResume()
    }

    override fun notificationNone(type: RemoteNotificationType, intent: Intent?) {
        super.notificationNone(type, intent)
    }

    override fun responseNotification(isSuccess: Boolean, response: BzbsResponse?, result: ArrayList<NotificationModel>?) {
    }

    /**
     * The badge is shown only for a count above zero, but its text is set in every case. For
     * example, a count of 0 hides the badge, which then holds "0".
     */
    override fun responseCountNotification(result: Int) {
        val tvBadge = binding.header.txtBadge
        try {
            when {
                result > 0 -> tvBadge.show()
                else -> tvBadge.hide()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        tvBadge.text = result.value()
    }

    /**
     * Handles an intent delivered to this existing instance. Unlike afterCreate, it routes a
     * notification only when the extras carry notification=true. The id deep link is handled the
     * same way, and any exception is printed and swallowed.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            val bundle = intent?.extras
            if (bundle != null) {
                try {
                    if (bundle.getBoolean("notification", false)) {
                        fcmPresenter.initNotification(intent)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Deep link แปิดพร้อมพาไป campaign detail
            val uri: Uri? = intent?.data
            uri?.let {
                val campaignId = it.getQueryParameter("id")
                if (campaignId != null) {
                    baseActivity.openCampaignDetail(campaignId)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Logs out only when a token is stored. With no token there is nothing to end, and the call
     * does nothing.
     */
    override fun logout() {
        if (ActionKt.getToken().notEmptyOrNull()) {
            baseActivity.performLogout()
        }
    }

    /**
     * Confirms and starts a redeem for marketDetail. It does nothing without a campaign, and shows
     * the social-connect dialog first when isRequireConnectSocial holds. It runs both as a redeem
     * presenter callback and again after a shipping address is returned.
     */
    override fun openConditionDialog() {
        val alertType = marketDetail ?: return
        if (isRequireConnectSocial()) {
            showFacebookLoginDialog()
            return
        }


        AlertDialogBuilder(baseActivity)
            .setDialogContent(
                alertType.name.value(),
                "${alertType.condition.value()} ${alertType.conditionAlert.value()}",
                getString(R.string.action_cancel),
                getString(R.string.action_confirm),
                {},
                confirm@{
                    // With no connection, the confirm stops at this alert, before the progress
                    // dialog is shown.
                    if (!isConnected(baseActivity)) {
                        AlertDialogBuilder(baseActivity)
                            .setDialogContent(
                                getString(R.string.app_name),
                                getString(R.string.alert_internet_disconnect),
                                getString(R.string.action_close)
                            )
                            .show()
                        return@confirm
                    }
                    // Uses the login's userId, or its uuid when userId is null or empty. With no
                    // login the result is null, and value() turns it into a string.
                    val userId = ActionKt.getLogin()?.let {
                        if (!it.userId.notEmptyOrNull()) {
                            it.uuid
                        } else {
                            it.userId
                        }
                    }
                    val deviceUserId = userId.value()

                    progress.show()

                    // A type 6 campaign is not redeemed through the presenter. Once every
                    // requested permission is granted it opens the partner app. If any is refused,
                    // the progress dialog is dismissed.
                    if (alertType.type.value(0).toInt() == 6) {
                        requestPermissions(
                            arrayOf("android.permission.GET_ACCOUNTS", "android.permission.READ_CONTACTS"),
                            { allOk ->
                                if (allOk) {
                                    launchExtraApp()
                                } else {
                                    progress.dismiss()
                                }
                            },
                            true
                        )
                    } else {
                        // Campaign types outside this list are redeemed with an encrypted id
                        val isEncodeId = when {
                            // Types 7, 3, 5 and 6, and type 8 shown as web, survey or
                            // surveyapprove, keep the plain id. Each type-8 test pairs with its
                            // interfaceDisplay test because && binds tighter than ||. Every other
                            // case, undelivered type 0 included, gets an encrypted id.
                            alertType.type == "7" || alertType.type == "3" || alertType.type == "8" && alertType.interfaceDisplay == "web" || alertType.type == "8" && (alertType.interfaceDisplay == "survey" || alertType.interfaceDisplay == "surveyapprove") || alertType.type == "5" || alertType.type == "6" -> false
                            !alertType.isDelivered && alertType.type == "0" -> true
                            else -> true
                        }
                        // Clearing extra changes the stored campaign itself. The Gson round trip
                        // then gives a separate copy, whose id can be encrypted without touching
                        // marketDetail.id. After this, launchExtraApp and alertConditionPass find
                        // no extra until a new detail is stored.
                        alertType.extra = ""
                        val marketDetailModel = Gson().fromJson<MarketDetailModel>(
                            alertType.json(),
                            object : TypeToken<MarketDetailModel>() {}.type
                        )
                        if (isEncodeId) {
                            marketDetailModel.id = StringEncoder.encrypt(marketDetailModel.id)
                        }

                        val presenter = redeemPresenter
                        val locale = this.getLocale()
                        val pref = PreferenceStore(baseActivity)
                        // The primary id from PreferenceStore is sent as imei, or the fallback id
                        // when the primary is empty.
                        val setting = when (pref.primaryId().emptyOrNull()) {
                            true -> pref.fallbackId()
                            else -> pref.primaryId()
                        }
                        // The campaign id is encrypted separately for the params. The wallet card
                        // id is read from CardStore when the redeem is made.
                        val params = RedeemParams().apply {
                            rootUrl = AppConstants.MODULE_URL
                            campaignId = StringEncoder.encrypt(alertType.id)
                            shippingAddress = this@MainActivity.shippingAddress
                            shippingZipcode = this@MainActivity.shippingZipcode
                            shippingFirstName = this@MainActivity.shippingFirstName
                            shippingLastName = this@MainActivity.shippingLastName
                            walletcard = CardStore.getCard().cardId
                        }
                        presenter.redeem(
                            appId = BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) },
                            locale = locale,
                            userId = deviceUserId,
                            item = marketDetailModel,
                            imei = setting,
                            theme = AppConstants.redeemSource,
                            scheme = AppConstants.webBaseUrl,
                            subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(alertType.id),
                            params = params,
                            appName = AppConstants.channel
                        )

                        // A type 8 campaign whose caption passes isDoubleRedeemCaption is redeemed
                        // a second time. The copy's type is set to "0" and fresh params are built.
                        // responseRedeem shows no dialog for such captions.
                        if (alertType.type == "8" && isDoubleRedeemCaption(alertType.caption)) {
                            marketDetailModel.type = "0"
                            val secondParams = RedeemParams().apply {
                                rootUrl = AppConstants.MODULE_URL
                                campaignId = StringEncoder.encrypt(alertType.id)
                                shippingAddress = this@MainActivity.shippingAddress
                                shippingZipcode = this@MainActivity.shippingZipcode
                                shippingFirstName = this@MainActivity.shippingFirstName
                                shippingLastName = this@MainActivity.shippingLastName
                                walletcard = CardStore.getCard().cardId
                            }
                            presenter.redeem(
                                appId = BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) },
                                locale = this.getLocale(),
                                userId = deviceUserId,
                                item = marketDetailModel,
                                imei = when (pref.primaryId().emptyOrNull()) {
                                    true -> pref.fallbackId()
                                    else -> pref.primaryId()
                                },
                                theme = AppConstants.redeemSource,
                                scheme = AppConstants.webBaseUrl,
                                subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(alertType.id),
                                params = secondParams,
                                appName = AppConstants.channel
                            )
                        }
                    }
                }
            )
            .show()
    }


    /**
     * Opens the redeem's website. A web-wallet caption first refreshes the card, and <walletcard>
     * in the URL is then replaced by the stored card id. Only the category equal to
     * 9434973.value() tries the googlechrome scheme first. Every other category goes straight to
     * the in-app web view.
     */
    override fun openWebsite(url: String, item: MarketDetailModel, openWebType: OpenWebType) {
        progress.dismiss()
        if (isWebWalletCaption(item.caption)) {
            CardStore.refreshCard()
        }

        val finalUrl = url.replace("<walletcard>", CardStore.getCard().cardId.value())

        if (item.categoryID.value() == 9434973.value()) {
            try {
                val uri =
                    Uri.parse("googlechrome://navigate?url=".plus(finalUrl))
                val i = Intent(Intent.ACTION_VIEW, uri)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
            } catch (_: ActivityNotFoundException) {
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(finalUrl)
                    )
                    startActivity(intent)
                } catch (ex2: Exception) {
                    baseActivity.openWebView("OpenWebsite", finalUrl, item)
                }
            }
        } else {
            baseActivity.openWebView("OpenWebsite", finalUrl, item)
        }
    }

    /**
     * Fresh points from the API are pushed into the header, and possibly the fragments, through
     * updatePoints.
     */
    override fun responseMyPoint(isSuccess: Boolean, response: BzbsResponse?, result: PointModel?, idCamera: Long) {
        super.responseMyPoint(isSuccess, response, result, idCamera)
        updatePoints()
    }

    /**
     * Handles the device resume answer. The result JSON is read as AppConfigModel and its config
     * is saved to CardStore. The returned token is saved, and earned points above zero are shown.
     * Last, the forced-dialog check picks one reaction: the fraud code, a server error dialog, or
     * a version monitor update.
     */
    override fun responseResumeLogin(
        isSuccess: Boolean,
        response: BzbsResponse?,
        loginModel: LoginModel?,
        hasMonitor: Boolean,
        isUpdate: Boolean,
    ) {
        response?.result?.let {
            val codeModel = Gson().fromJson<AppConfigModel>(it, object : TypeToken<AppConfigModel>() {}.type)
            codeModel?.config?.let { value -> CardStore.saveConfig(value) }

            // A token that contains "." is saved as it is. A token without one is decrypted with
            // StringEncoder first.
            loginModel?.token?.let { token ->
                if (!token.contains(".")) {
                    ActionKt.saveToken(StringEncoder.decrypt(token))
                } else {
                    ActionKt.saveToken(token)
                }
            }

            if (loginModel.notEmptyOrNull() && loginModel?.buzzebees.notEmptyOrNull()) {
                if (loginModel?.buzzebees?.points.value(0).toLong() > 0L) {
                    showEarnedPoints(baseActivity, loginModel?.buzzebees?.points!!)
                }
            }
        }

        ErrorModel.Companion.isForceDialog(response) { dialog, errorCode, errorSubCode, errorMessage ->
            when {
                // The branches are checked in order, so error 100000 with sub code 409 wins even
                // when the dialog flag is set. The session is cleared, and closing the alert
                // finishes the activity.
                errorCode == 100000 && errorSubCode == 409 -> {
                    fraudAlertShown = true
                    clearSession()
                    AlertDialogBuilder(baseActivity)
                        .setDialogContent(
                            getString(R.string.app_name),
                            getString(R.string.main_alert_fruad),
                            getString(R.string.action_close),
                            onNegativeClick = { finish() }
                        )
                        .show()
                }


                dialog -> {
                    ServerErrorDialogBuilder(this)
                        .create(getString(R.string.app_name), errorCode, errorSubCode)
                        .show()
                }

                // The monitor update is sent only when the login carries version data.
                hasMonitor || isUpdate -> {
                    loginModel?.version?.let {
                        AppSubscription
                            .instance
                            .updateMonitorView(
                                MonitorModel(dialog, isUpdate, it)
                            )
                    }
                }
            }
        }
    }

    /**
     * Handles the resume answer when no user is logged in. It has the same server-error and
     * version-monitor branches as responseResumeLogin, with no token, config or fraud handling.
     */
    override fun responseResumeSkipLogin(
        isSuccess: Boolean,
        response: BzbsResponse?,
        version: LoginModel.VersionBean?,
        hasMonitor: Boolean,
        isUpdate: Boolean,
    ) {
        ErrorModel.Companion.isForceDialog(response) { dialog, errorCode, errorSubCode, errorMessage ->
            when {
                dialog -> {
                    ServerErrorDialogBuilder(this)
                        .create(getString(R.string.app_name), errorCode, errorSubCode)
                        .show()
                }

                hasMonitor || isUpdate -> {
                    version?.let {
                        AppSubscription
                            .instance
                            .updateMonitorView(
                                MonitorModel(dialog, isUpdate, it)
                            )
                    }
                }
            }
        }
    }

    /**
     * From any other tab, back first returns to Home. Only a back press on Home goes to the
     * default handling.
     */
    override fun onBackPressed() {
        if (binding.tabHome.isSelected) {
            super.onBackPressed()
        } else {
            binding.tabHome.performClick()
        }
    }

    /**
     * Receives a loaded campaign, dismisses progress and stores it. If its extra names an app that
     * is installed, that app is opened and nothing else runs. Otherwise, type 6 at max redeem
     * offers the partner app, and types 5 and 6 are checked for sold-out and expiry. Every
     * remaining case continues to processRedeem. For example, type "5" with qty 0 shows the
     * sold-out alert.
     */
    override fun responseDetail(
        isSuccess: Boolean,
        response: BzbsResponse?,
        detail: MarketDetailModel?,
    ) {
        progress.dismiss()
        // A null detail ends here with only the progress dialog dismissed, and marketDetail keeps
        // its previous campaign.
        if (detail == null) return
        marketDetail = detail
        val redeemType = detail.type

        val rewardInfo = Gson().fromJson<ExtraGalaxyRewardsModel>(
            detail.extra,
            object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
        )
        rewardInfo?.run {
            if (baseActivity.checkAppInstall(app.packageName)) {
                baseActivity.intentPackageName(
                    app.packageName,
                    app.deepLink
                        .replace("{token}", ActionKt.getToken())
                        .replace("{campaign_id}", detail.id)
                        .value()
                )
                return
            }
        }
        when {
            isMaxRedeemReached(detail) && detail.type == "6" -> {
                AlertDialogBuilder(baseActivity)
                    .setDialogContent(
                        getString(R.string.app_name),
                        getString(R.string.redeem_alert_error_suggest_max_redeem),
                        getString(R.string.action_close),
                        getString(R.string.redeem_alert_error_continue),
                        onPositiveClick = { launchExtraApp() }
                    )
                    .show()
            }

            redeemType == "6" || redeemType == "5" -> {
                if (detail.qty < 1) {
                    AlertDialogBuilder(baseActivity)
                        .setDialogContent(
                            getString(R.string.app_name),
                            getString(R.string.redeem_alert_type_6_soldout),
                            getString(R.string.action_close)
                        )
                        .show()
                } else {
                    if (isDateExpired(detail.currentDate, detail.expireDate)) {
                        AlertDialogBuilder(baseActivity)
                            .setDialogContent(
                                getString(R.string.app_name),
                                getString(R.string.redeem_alert_type_6_expire),
                                getString(R.string.action_close)
                            )
                            .show()
                    } else {
                        processRedeem(detail)
                    }
                }
            }

            else -> processRedeem(detail)
        }

    }

    /**
     * Decides how to redeem a campaign. It needs a saved token, and a stored wallet card for
     * wallet captions. An installed partner app is opened directly. Types 0, 1, 2, 3, 9, 10 and 16
     * and web-wallet web campaigns open the detail page, and type 6 at max redeem offers the
     * partner app. Everything else runs the social check and then the presenter's condition check.
     */
    private fun processRedeem(detail: MarketDetailModel) {
        marketDetail = detail
        if (ActionKt.getToken().emptyOrNull()) {
            AlertDialogBuilder(baseActivity)
                .setDialogContent(
                    getString(R.string.app_name),
                    getString(R.string.alert_login),
                    getString(R.string.action_cancel),
                    getString(R.string.action_ok),
                    onPositiveClick = { baseActivity.openLogin() }
                )
                .show()
            return
        }

        // A wallet caption that is not a web-wallet caption needs a card id. Without one, the user
        // is offered the Wallet tab and the redeem stops.
        if (!isWebWalletCaption(detail.caption) && isWalletCaption(detail.caption)) {
            if (CardStore.getCard().cardId.emptyOrNull()) {
                AlertDialogBuilder(baseActivity)
                    .setDialogContent(
                        getString(R.string.alert_txt_header_require_wallet),
                        getString(R.string.alert_txt_content_require_wallet),
                        getString(R.string.action_close),
                        getString(R.string.alert_txt_positive_require_wallet),
                        onPositiveClick = { (baseActivity as? MainActivity)?.clickWalletTab() }
                    )
                    .show()
                return
            }
        }

        val extras = Gson().fromJson<ExtraGalaxyRewardsModel>(
            detail.extra,
            object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
        )
        extras?.run {
            if (baseActivity.checkAppInstall(app.packageName)) {
                baseActivity.intentPackageName(
                    app.packageName,
                    app.deepLink
                        .replace("{token}", ActionKt.getToken())
                        .replace("{campaign_id}", detail.id)
                        .value()
                )
                return
            }
        }

        when {
            // type.value(0) is parsed as an Int for each comparison. For example, type "9" opens
            // the campaign detail page, and type "6" falls through to the checks below.
            detail.type.value(0).toInt() == 0 || detail.type.value(0).toInt() == 1 || detail.type.value(0).toInt() == 2 || detail.type.value(0).toInt() == 3 || detail.type.value(0).toInt() == 9 || detail.type.value(0).toInt() == 10 || detail.type.value(0).toInt() == 16 -> {
                baseActivity.openCampaignDetail(detail.id)
            }
            isMaxRedeemReached(detail) && detail.type == "6" -> {
                AlertDialogBuilder(baseActivity)
                    .setDialogContent(
                        getString(R.string.app_name),
                        getString(R.string.redeem_alert_error_suggest_max_redeem),
                        getString(R.string.action_close),
                        getString(R.string.redeem_alert_error_continue),
                        onPositiveClick = { launchExtraApp() }
                    )
                    .show()
            }

            isWebWalletCaption(detail.caption) && detail.interfaceDisplay.value() == "web" -> {
                baseActivity.openCampaignDetail(detail.id)
            }

            ActionKt.getToken().notEmptyOrNull() -> {
                if (isRequireConnectSocial()) {
                    showFacebookLoginDialog()
                } else {

                    // interfaceDisplay is lowercased first, so "Survey" and "survey" both take the
                    // survey branch.
                    when (detail.interfaceDisplay.value().lowercase(Locale.getDefault())) {
                        "survey" -> {
                            // Survey redeems need camera, media and location access. Android 13
                            // and above ask for the READ_MEDIA permissions, and older versions ask
                            // for external storage. The redeem goes on only when every permission
                            // is granted, and a refusal just stops.
                            if (isAndroid13OrAbove()) {
                                requestPermissions(
                                    arrayOf(
                                        "android.permission.CAMERA",
                                        "android.permission.READ_MEDIA_IMAGES",
                                        "android.permission.READ_MEDIA_VIDEO",
                                        "android.permission.READ_MEDIA_AUDIO",
                                        "android.permission.ACCESS_FINE_LOCATION"
                                    ),
                                    { allOk ->
                                        if (allOk) {
                                            beforeRedeemSafely(detail)
                                        }
                                    },
                                    true
                                )
                            } else {
                                requestPermissions(
                                    arrayOf(
                                        "android.permission.CAMERA",
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.ACCESS_FINE_LOCATION"
                                    ),
                                    { allOk ->
                                        if (allOk) {
                                            beforeRedeemSafely(detail)
                                        }
                                    },
                                    true
                                )
                            }
                        }

                        else -> {
                            // The presenter receives the profile name, address and current points
                            // as an Int. A thrown exception is printed and nothing further
                            // happens.
                            try {
                                redeemPresenter.beforeRedeemCondition(
                                    detail,
                                    ActionKt.getProfile()?.firstName,
                                    ActionKt.getProfile()?.lastName,
                                    ActionKt.getProfile()?.address,
                                    ActionKt.getPoint()?.points.value(0).toInt()
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }
            }
            else -> {
                AlertDialogBuilder(baseActivity)
                    .setDialogContent(
                        getString(R.string.app_name),
                        getString(R.string.alert_login),
                        getString(R.string.action_cancel),
                        getString(R.string.action_ok),
                        onPositiveClick = { baseActivity.openLogin() }
                    )
                    .show()
            }
        }
    }

    /**
     * Same condition check as in processRedeem, called from the survey permission callbacks once
     * every permission has been granted.
     */
    private fun beforeRedeemSafely(detail: MarketDetailModel) {
        try {
            redeemPresenter.beforeRedeemCondition(
                detail,
                ActionKt.getProfile()?.firstName,
                ActionKt.getProfile()?.lastName,
                ActionKt.getProfile()?.address,
                ActionKt.getPoint()?.points.value(0).toInt()
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows the redeem result for marketDetail. ShowCode opens the code dialog. For a type 8 "get"
     * campaign it shows earned points above zero instead, with no code dialog. DeliveryOrDraw
     * opens the result dialog, and double-redeem captions show nothing. With a null redeem, or a
     * null marketDetail, the let yields null, so the elvis branch shows the error dialog from the
     * response.
     */
    override fun responseRedeem(
        isSuccess: Boolean,
        response: BzbsResponse?,
        redeem: RedeemModel?,
        responseRedeemType: ResponseRedeemType,
    ) {
        progress.dismiss()
        redeem?.run {
            marketDetail?.let {
                if (!isDoubleRedeemCaption(it.caption)) {
                    when (responseRedeemType) {
                        ResponseRedeemType.ShowCode -> {
                            var skipPopup = false
                            if (it.type == "8") {
                                when (it.pointType.value().lowercase(Locale.getDefault())) {
                                    "get" -> {
                                        if (redeem.notEmptyOrNull() && redeem.buzzebees.notEmptyOrNull()) {
                                            if (redeem.buzzebees?.points.value(0).toLong() > 0L) {
                                                showEarnedPoints(baseActivity, redeem.buzzebees?.points!!)
                                            }
                                        }
                                        skipPopup = true
                                    }
                                }
                            }
                            if (!skipPopup) {
                                ShowCodeDialog(baseActivity)
                                    .setContent(it, redeem)
                                    .show()
                            }
                        }

                        ResponseRedeemType.DeliveryOrDraw -> {
                            RedeemResultDialog(baseActivity)
                                .setContent(it, redeem)
                                .show()
                        }
                        else -> {}
                    }
                }
            }
        } ?: run {
            response.showErrorDialog(
                baseActivity,
                getString(R.string.app_name)
            )
        }
    }

    /**
     * The sold-out alert appears only while a campaign is stored.
     */
    override fun alertSoldOut() {
        marketDetail?.run {
            AlertDialogBuilder(baseActivity)
                .setDialogContent(
                    getString(R.string.app_name),
                    getString(R.string.redeem_alert_type_6_soldout),
                    getString(R.string.action_close)
                )
                .show()
        }
    }

    /**
     * The message depends on type.value(8).toInt(). Types 5 and 6 get their own max-redeem text,
     * and type 8 points to the redeem history. Any other number shows nothing.
     */
    override fun alertMaxPerPerson() {
        marketDetail?.run {
            when (type.value(8).toInt()) {
                5 -> {
                    AlertDialogBuilder(baseActivity)
                        .setDialogContent(
                            getString(R.string.app_name),
                            getString(R.string.redeem_alert_5_max_redeem),
                            getString(R.string.action_close)
                        )
                        .show()
                }
                6 -> {
                    AlertDialogBuilder(baseActivity)
                        .setDialogContent(
                            getString(R.string.app_name),
                            getString(R.string.redeem_alert_6_max_redeem),
                            getString(R.string.action_close)
                        )
                        .show()
                }
                8 -> {
                    AlertDialogBuilder(baseActivity)
                        .setDialogContent(
                            getString(R.string.app_name),
                            getString(R.string.redeem_alert_campaign_has_redeem_check_history),
                            getString(R.string.action_close)
                        )
                        .show()
                }
                else -> {}
            }
        }
    }

    /**
     * Type 5 gets its own expiry text. Every other type gets the type-6 expiry text.
     */
    override fun alertRemainingDate() {
        marketDetail?.run {
            AlertDialogBuilder(baseActivity)
                .setDialogContent(
                    getString(R.string.app_name),
                    getString(
                        when (type.value(5).toInt()) {
                            5 -> R.string.redeem_alert_type_5_expire
                            else -> R.string.redeem_alert_type_6_expire
                        }
                    ),
                    getString(R.string.action_close)

                )
                .show()
        }
    }

    /**
     * When the conditions pass, a type 6 campaign with a parseable extra opens the partner app,
     * with true as the third argument, and returns. Any other campaign, or a type 6 whose extra is
     * empty, shows its conditionAlert text in an alert instead.
     */
    override fun alertConditionPass() {
        progress.dismiss()
        marketDetail?.run {
            if (type.value(0).toInt() == 6) {
                val extras = Gson().fromJson<ExtraGalaxyRewardsModel>(
                    extra,
                    object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
                )
                if (extras != null) {
                    baseActivity.intentPackageName(
                        extras.app.packageName,
                        extras.app.deepLink
                            .replace("{token}", ActionKt.getToken())
                            .replace("{campaign_id}", id)
                            .value(),
                        true
                    )
                    return
                }
            }
            AlertDialogBuilder(baseActivity)
                .setDialogContent(getString(R.string.app_name), conditionAlert.value(), getString(R.string.action_close))
                .show()
        }
    }

    override fun alertNextRedeemDate(remainingDate: Long) {
    }

    override fun alertPointNotEnough() {
    }

    /**
     * Opens the shipping-address page only when connected. When its result arrives under
     * requestCodeShippingAddress, onActivityResult stores the fields and reopens the condition
     * dialog.
     */
    override fun openShippingAddress() {
        if (!isConnected(baseActivity)) {
            AlertDialogBuilder(baseActivity)
                .setDialogContent(
                    getString(R.string.app_name),
                    getString(R.string.alert_internet_disconnect),
                    getString(R.string.action_close)
                )
                .show()
        } else {
            baseActivity.openShippingAddressPage()
        }
    }

    /**
     * On success it publishes SocialConnectedEvent(true) so listeners can react, and confirms. On
     * failure, error code 409 with id 1904 gets a fixed English message, and any other error shows
     * the server's message.
     */
    override fun responseConnectLine(isSuccess: Boolean, response: BzbsResponse?, loginModel: LoginModel?) {
        progress.dismiss()
        if (isSuccess) {

            AppEventBus.publish(SocialConnectedEvent(true))
            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    getString(R.string.profile_tab_txt_successfully),
                    getString(R.string.profile_tab_txt_connected_success),
                    getString(R.string.action_ok)
                )
                .show()
        } else {
            val errorModel = toErrorBean(response)
            val message = when {
                errorModel.code == 409 && errorModel.id == 1904 -> "This Line account is already used by another account."
                else -> errorModel.message.value()
            }
            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    getString(R.string.app_name),
                    message,
                    getString(R.string.action_ok)
                )
                .show()
        }
    }


    /**
     * Same handling as the Line result, except that a failure also logs out the Facebook session,
     * so the next attempt starts without the rejected account.
     */
    override fun responseConnectFacebook(isSuccess: Boolean, response: BzbsResponse?, loginModel: LoginModel?) {
        progress.dismiss()
        if (isSuccess) {
            AppEventBus.publish(SocialConnectedEvent(true))
            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    getString(R.string.profile_tab_txt_successfully),
                    getString(R.string.profile_tab_txt_connected_success),
                    getString(R.string.action_ok)
                )
                .show()

        } else {
            LoginManager.getInstance().logOut()
            val errorModel = toErrorBean(response)
            val message = when {
                errorModel.code == 409 && errorModel.id == 1904 -> "This Facebook account is already used by another account."
                else -> errorModel.message.value()
            }
            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    getString(R.string.app_name),
                    message,
                    getString(R.string.action_ok)
                )
                .show()
        }
    }

    /**
     * Tells the first attached WalletFragment, if there is one, that login succeeded.
     */
    fun refreshWalletFragment() {
        (supportFragmentManager.fragments.firstOrNull { it is WalletFragment } as? WalletFragment)?.onLoginSuccess()
    }

    /** Show Get Coin offer page */
    fun showGetCoinOffer() {
        // The tab click comes first so that currentItem is already the Get Coin page when its
        // fragment is looked up. The three showGetCoinOffer variants differ only in the offer step
        // passed on.
        binding.tabGetCoin.performClick()
        val getCoinFragment =
            pagerAdapter.instantiateItem(binding.adapter, binding.adapter.currentItem) as? GetCoinFragment
        getCoinFragment?.loadMenuByConfig(AppConstants.offerStepChoose)
    }

    /** Show Get Coin offer page */
    fun showGetCoinOfferAlt() {
        binding.tabGetCoin.performClick()
        val getCoinFragment =
            pagerAdapter.instantiateItem(binding.adapter, binding.adapter.currentItem) as? GetCoinFragment
        getCoinFragment?.loadMenuByConfig(AppConstants.offerStepUpload)
    }

    /** Show Get Coin offer page */
    fun showGetCoinOfferThird() {
        binding.tabGetCoin.performClick()
        val getCoinFragment =
            pagerAdapter.instantiateItem(binding.adapter, binding.adapter.currentItem) as? GetCoinFragment
        getCoinFragment?.loadMenuByConfig(AppConstants.offerStepAccept)
    }

    /** Navigate to Rewards tab */
    fun clickRewardsTab() {
        binding.tabRewards.performClick()
    }

    /** Navigate to Wallet tab */
    fun clickWalletTab() {
        binding.tabWallet.performClick()
    }

    /** Navigate to Profile tab */
    fun openProfile() {
        binding.tabProfile.performClick()
    }

    /** Open the point history */
    fun openHistory() {
        baseActivity.openPointHistory()
    }

    /** Open the notifications; their result picks a tab or an offer step (onActivityResult) */
    fun openNotification() {
        // Uses requestCodeWallet, so the result codes handled in onActivityResult under that code
        // decide which tab or offer step opens.
        startActivityForResult(Intent(baseActivity, NotificationActivity::class.java), AppConstants.requestCodeWallet)
    }

    /** Navigate to Rewards tab, where the coupons are */
    fun openGiftDetail() {
        clickRewardsTab()
    }

    /** Navigate to Get Coin tab, where the missions are */
    fun openMission() {
        binding.tabGetCoin.performClick()
    }


    /**
     * Runs a fresh device resume through its own presenter and view, so the answer comes here and
     * not to responseResumeLogin. A fraud result shows the closing alert. With a saved token, the
     * new token is stored and the campaign detail is requested, which leads to responseDetail.
     * With no token, the user is asked to log in.
     */
    private fun resumeAndOpenCampaign(campaignId: String) {
        val resumePresenter = ResumePresenterImpl(baseActivity, object : ResumeView {
            override fun responseResumeLogin(
                isSuccess: Boolean,
                response: BzbsResponse?,
                loginModel: LoginModel?,
                hasMonitor: Boolean,
                isUpdate: Boolean
            ) {
                super.responseResumeLogin(
                    isSuccess, response, loginModel, hasMonitor, isUpdate
                )
                when {
                    // Fraud is detected by substrings of the raw result: "100000", "fraud"
                    // ignoring case, and "409" must all be present. For example, a result holding
                    // 100000 and 409 but not fraud falls through to the token branch.
                    response?.result.value().contains("100000") && response?.result.value().contains(
                        "fraud", true
                    ) && response?.result.value().contains("409") -> {
                        AlertDialogBuilder(baseActivity)
                            .setDialogContent(
                                getString(R.string.app_name),
                                getString(R.string.main_alert_fruad),
                                getString(R.string.action_close),
                                onNegativeClick = { finish() }
                            )
                            .show()
                    }

                    // The branch depends on the token already saved before this answer. The
                    // returned token then replaces it, saved as it is when it contains "." and
                    // decrypted otherwise.
                    ActionKt.getToken().notEmptyOrNull() -> {
                        loginModel?.token?.let {
                            if (it.contains(".")) {
                                ActionKt.saveToken(it)
                            } else {
                                ActionKt.saveToken(StringEncoder.decrypt(it))
                            }
                        }
                        marketDetailPresenter.callApiDetail(
                            campaignId = campaignId.value()
                        )
                    }

                    else -> {
                        AlertDialogBuilder(baseActivity).setDialogContent(
                                getString(R.string.app_name),
                                getString(R.string.alert_login),
                                getString(R.string.action_cancel),
                                getString(R.string.action_ok),
                                onPositiveClick = { this@MainActivity.openLogin() }
                            )
                            .show()
                    }
                }
            }
        })
        resumePresenter.callApiResume(
            appId = BzbsInstance.instance.appId,
            deviceToken = ActionKt.getTokenFCM(),
            prefix = "galaxy_app_center",
            macAddress = getMacAddress(baseActivity),
            uuid = StringEncoder.encrypt(getImei(this)),
            subUrl = "auth/device_resume"
        )
    }

    /**
     * Results under requestCodeWallet map to the wallet tab, the Get Coin accept step, the Rewards
     * tab or the Get Coin upload step. Any other result code is ignored. A shipping result is used
     * only when it is RESULT_OK and carries data.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            AppConstants.requestCodeWallet -> when (resultCode) {
                AppConstants.resultOpenWallet -> {
                    clickWalletTab()
                }

                AppConstants.resultGetCoinAccept -> {
                    showGetCoinOfferThird()
                }

                AppConstants.resultOpenRewards -> {
                    println(AppConstants.resultOpenRewards)
                    clickRewardsTab()
                }
                AppConstants.resultGetCoinUpload -> {
                    println(AppConstants.resultGetCoinUpload)
                    showGetCoinOfferAlt()
                }
            }
            AppConstants.requestCodeShippingAddress -> {
                if (resultCode == RESULT_OK && data != null) {
                    // value() is applied to each extra read into the shipping fields. The
                    // condition dialog reopens afterwards, but shows only if marketDetail is still
                    // set.
                    shippingFirstName = data.getStringExtra(AppConstants.extraShippingFirstName).value()
                    shippingLastName = data.getStringExtra(AppConstants.extraShippingLastName).value()
                    shippingZipcode = data.getStringExtra(AppConstants.extraShippingZipcode).value()
                    shippingAddress = data.getStringExtra(AppConstants.extraShippingAddress).value()
                    openConditionDialog()
                }
            }
        }
    }

    /**
     * Pager positions of the five tabs, also used as indexes into pageLoaded and the tab list in
     * afterCreate. All of these have to follow the order of the pager's pages.
     */
    companion object {
        private const val TAB_HOME = 0
        private const val TAB_REWARD = 1
        private const val TAB_GET_COIN = 2
        private const val TAB_WALLET = 3
        private const val TAB_PROFILE = 4
    }

}
