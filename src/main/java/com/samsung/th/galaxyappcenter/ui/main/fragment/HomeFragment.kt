/*
 * Runs a home screen that shows the user's points, wallet card and profile header, then fills the
 * banner, mission, popular market, other market and badge sections. These sections load in a fixed
 * chain: each presenter response starts the next request. Tapping a market or dashboard item
 * fetches a campaign detail. That detail is checked for an installed-app deep link, stock, expiry,
 * login, wallet card and social-connect rules before the redeem presenter takes over. The redeem
 * presenter answers through the RedeemView callbacks, and all of them read the shared
 * selectedDetail stored when the detail arrived. Shipping details come back through
 * onActivityResult and go with every redeem request, while a one-shot timer re-arms itself to
 * cycle the banner while the fragment is resumed.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.samsung.th.galaxyappcenter.adapter.BadgeAdapter
import com.samsung.th.galaxyappcenter.adapter.MarketAdapter
import com.samsung.th.galaxyappcenter.adapter.MissionAdapter
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.th.galaxyappcenter.adapter.ViewPagerAdapter
import com.pelleren.sdk.action.model.badge.BadgeModel
import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.pref.getPoint
import com.pelleren.sdk.action.pref.getProfile
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.action.presenter.badge.BadgePresenter
import com.pelleren.sdk.action.presenter.badge.BadgePresenterImpl
import com.pelleren.sdk.action.presenter.badge.BadgeView
import com.pelleren.sdk.action.presenter.dashboard.DashboardPresenter
import com.pelleren.sdk.action.presenter.dashboard.DashboardPresenterImpl
import com.pelleren.sdk.action.presenter.dashboard.DashboardView
import com.pelleren.sdk.action.presenter.dashboard.action.DashboardActionPresenter
import com.pelleren.sdk.action.presenter.dashboard.action.DashboardActionPresenterImpl
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenter
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenterImpl
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailView
import com.pelleren.sdk.action.presenter.market.list.MarketListPresenter
import com.pelleren.sdk.action.presenter.market.list.MarketListPresenterImpl
import com.pelleren.sdk.action.presenter.market.list.MarketListView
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
import com.pelleren.sdk.service.model.MarketListParams
import com.pelleren.sdk.service.model.RedeemParams
import com.pelleren.sdk.service.utils.json
import com.pelleren.sdk.utils.checkAppInstall
import com.pelleren.sdk.utils.dp2px
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.getLocale
import com.pelleren.sdk.utils.getScreenWidth
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.hideOrShow
import com.pelleren.sdk.utils.ifElseR
import com.pelleren.sdk.utils.imageByUserId
import com.pelleren.sdk.utils.intentPackageName
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.isThai
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.quantity
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.value
import com.facebook.login.LoginManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.base.isRequireConnectSocial
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.samsung.th.galaxyappcenter.util.AnalyticsKeys
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker.trackEvent
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker.trackScreen
import com.samsung.th.galaxyappcenter.databinding.FragmentHomeBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.BadgeDialog
import com.samsung.th.galaxyappcenter.ui.dialog.SocialConnectDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ConfirmDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.RedeemResultDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ShowCodeDialog
import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.SocialConnectedEvent
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenter
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenterImpl
import com.pelleren.sdk.action.presenter.social.SocialConnectView
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog
import com.samsung.th.galaxyappcenter.util.isDoubleRedeemCaption
import com.samsung.th.galaxyappcenter.util.isMaxRedeemReached
import com.samsung.th.galaxyappcenter.util.isWebWalletCaption
import com.samsung.th.galaxyappcenter.ui.dialog.toErrorBean
import com.samsung.th.galaxyappcenter.util.isWalletCaption
import com.samsung.th.galaxyappcenter.util.showGalaxyRewardsSuggestion
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.samsung.th.galaxyappcenter.model.ExtraGalaxyRewardsModel
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.isDateExpired
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove
import com.samsung.th.galaxyappcenter.util.openCampaignDetail
import com.samsung.th.galaxyappcenter.util.openRequestHelp
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.openRedeemHistory
import com.samsung.th.galaxyappcenter.util.openShippingAddressPage
import com.samsung.th.galaxyappcenter.util.openWebView
import com.samsung.th.galaxyappcenter.util.showEarnedPoints
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements each presenter's view interface, so every presenter built below reports back to this
 * one fragment. Results therefore arrive as override callbacks, not return values, and a request
 * and its handling live in different methods.
 */
class HomeFragment : CustomBaseFragmentBinding<FragmentHomeBinding>(),
    DashboardView, OnItemAdapterClickListener, MarketListView, ResumeView,
    MarketDetailView, RedeemView, BadgeView, SocialConnectView {

    /**
     * Set from outside through setPendingRefresh and consumed once by refreshIfPending.
     */
    private var needsRefresh: Boolean = false
    /**
     * Holds the single pending banner tick. scheduleBannerSlide always disposes the old tick
     * before creating a new one, so at most one is pending, and onPause clears it so the pager
     * does not move while hidden.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Null until a mission response contains a cat_header entry. refreshIfPending then falls back to
     * the string resource.
     */
    private var catHeaderModel: DashboardModel? = null

    // -- state --
    private var bannerAdapter: ViewPagerAdapter? = null
    /**
     * The campaign detail the redeem flow is working on. It is written when a detail response
     * arrives and read by openConditionDialog, responseRedeem, alertConditionPass, the alert
     * callbacks and openExtraGalaxyRewards. Each of those does nothing while it is null.
     */
    private var selectedDetail: MarketDetailModel? = null

    /**
     * Each presenter is created on first access, so baseActivity is read only when a call is first
     * made, not when the fragment object is constructed.
     */
    private val resumePresenter: ResumePresenter by lazy {
        ResumePresenterImpl(baseActivity, this)
    }
    private val dashboardPresenter: DashboardPresenter by lazy {
        DashboardPresenterImpl(baseActivity, this)
    }
    private val marketListPresenter: MarketListPresenter by lazy {
        MarketListPresenterImpl(baseActivity, this)
    }
    private val badgePresenter: BadgePresenter by lazy {
        BadgePresenterImpl(baseActivity, this)
    }
    private val marketDetailPresenter: MarketDetailPresenter by lazy {
        MarketDetailPresenterImpl(baseActivity, this)
    }
    /**
     * Two separate SocialConnectPresenter instances exist, one per login provider, and both call
     * the same responseConnectLine and responseConnectFacebook overrides on this fragment.
     */
    internal val lineConnectPresenter: SocialConnectPresenter by lazy {
        SocialConnectPresenterImpl(baseActivity, this)
    }
    internal val facebookConnectPresenter: SocialConnectPresenter by lazy {
        SocialConnectPresenterImpl(baseActivity, this)
    }
    private val redeemPresenter: RedeemPresenter by lazy {
        RedeemPresenterImpl(baseActivity, this)
    }
    private val dashboardActionPresenter: DashboardActionPresenter by lazy {
        DashboardActionPresenterImpl()
    }

    /**
     * Seconds between automatic banner slides. It is only read by scheduleBannerSlide and is not
     * reassigned in this class.
     */
    private var bannerIntervalSeconds: Int = 5

    /**
     * Backing lists for the sections. Each response clears and refills its list, and the matching
     * adapter is handed this same list, so a later load with refresh false can rebind it without a
     * network call.
     */
    private val bannerItems = ArrayList<DashboardModel>()
    private val missionItems = ArrayList<DashboardModel>()
    private val popularItems = ArrayList<MarketListModel>()
    private val otherMarketItems = ArrayList<MarketListModel>()
    private val badgeItems = ArrayList<BadgeModel>()

    /**
     * Adapters are built at field initialisation with this fragment as listener, so every tap
     * reaches clickItem and every impression reaches viewItem.
     */
    private val missionAdapter = MissionAdapter().apply { setOnItemClickListener(this@HomeFragment) }
    private val popularAdapter =
        MarketAdapter(MarketAdapter.TYPE_VERTICAL).apply { setOnItemClickListener(this@HomeFragment) }
    private val otherMarketAdapter =
        MarketAdapter(MarketAdapter.TYPE_HORIZONTAL).apply { setOnItemClickListener(this@HomeFragment) }
    private val badgeAdapter = BadgeAdapter().apply { setOnItemClickListener(this@HomeFragment) }

    // Shipping details returned from the shipping address screen
    private var youraddress = ""
    /**
     * These four values stay empty until a shipping result arrives and are not cleared afterwards,
     * so later redeems in the same fragment reuse the last address entered.
     */
    private var yourzipcode = ""
    private var yourfirstname = ""
    private var yourlastname = ""

    /**
     * Type codes compared against the type argument that adapters pass to clickItem and viewItem
     * to pick the analytics event.
     */
    companion object {
        val VIEW_TYPE_SURVEY = 111
        val VIEW_TYPE_BADGE = 222
        val VIEW_TYPE_MISSION = 333
        val CLICK_CODE_MARKET = 444
        val CLICK_DETAIL_MARKET = 555
        val CLICK_CODE_DASHBOARD = 666
        val CLICK_DETAIL_DASHBOARD = 777
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    override fun initData(savedInstanceState: Bundle?) {
        // Records the screen view once per initData call, before any data is requested.
        trackScreen(AnalyticsKeys.screenHome)

        // An empty token shows the logged-out layout and a present token shows the logged-in one;
        // the choice is made once here and not revisited by refreshes.
        with(binding) {
            if (getToken().emptyOrNull()) {
                layoutContentBefore.show()
                layoutContentAfter.hide()
            } else {
                layoutContentBefore.hide()
                layoutContentAfter.show()
            }
            tvHeaderPopularFull.hide()
        }
        with(binding) {
            updateProfileViews()
            rcvMission.isNestedScrollingEnabled = false
            rcvPopular.isNestedScrollingEnabled = false
            rcvOtherMarket.isNestedScrollingEnabled = false
            rcvBadge.isNestedScrollingEnabled = false
        }

        // Requests the point balance, whose answer lands in responseMyPoint and redraws the
        // profile views.
        resumePresenter.callApiPoint()
    }

    override fun bindEvents() {
        // Also called at the end of responseRedeem, so every redeem result reloads points and
        // restarts the whole section chain.
        refreshPoints()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful shipping-address result with data is accepted; a cancelled screen
        // leaves the stored address unchanged and shows no dialog.
        if (requestCode == AppConstants.requestCodeShippingAddress && resultCode == Activity.RESULT_OK && data != null) {
            yourfirstname = data.getStringExtra(AppConstants.extraShippingFirstName).value()
            yourlastname = data.getStringExtra(AppConstants.extraShippingLastName).value()
            yourzipcode = data.getStringExtra(AppConstants.extraShippingZipcode).value()
            youraddress = data.getStringExtra(AppConstants.extraShippingAddress).value()
            // Shows the redeem condition dialog straight away, so the address just entered is used
            // by confirmRedeemFlow if the user confirms.
            openConditionDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        updateProfileViews()
        // Restarts the auto-slide that onPause stopped; before the first banner response
        // bannerAdapter is null and this does nothing.
        scheduleBannerSlide()
    }

    override fun onPause() {
        super.onPause()
        // Disposing and nulling the timer stops the self-rescheduling loop in scheduleBannerSlide.
        timerDisposable?.dispose()
        timerDisposable = null
    }

    // -----------------------------------------------------------------------
    // Banner auto-slide
    // -----------------------------------------------------------------------

    private fun scheduleBannerSlide() {
        // No banner has been set up yet, so there is nothing to slide.
        if (bannerAdapter == null) return
        val pager = binding.vpBanner
        timerDisposable?.dispose()
        timerDisposable = null
        // The pager may still lack an adapter, in which case no tick is scheduled.
        val adapter = pager.adapter ?: return
        // Observable.timer fires only once, so the loop keeps going only because the subscriber
        // calls this method again after each slide.
        timerDisposable = Observable.timer(bannerIntervalSeconds.toLong(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Moves forward one page and wraps to the first after the last. With 3 pages,
                // currentItem 1 goes to 2, and currentItem 2 equals count minus 1 and goes to 0.
                val pos = if (pager.currentItem != adapter.count - 1) {
                    pager.currentItem + 1
                } else {
                    0
                }
                pager.currentItem = pos
                // Re-arms the next tick; the dispose at the start of the call keeps only one tick
                // pending.
                scheduleBannerSlide()
            }
    }

    // -----------------------------------------------------------------------
    // Banner setup
    // -----------------------------------------------------------------------

    private fun setupBanner() {
        // A new adapter is built on every banner response, wrapping the current bannerItems, and
        // setting it non-null lets scheduleBannerSlide run.
        bannerAdapter = ViewPagerAdapter(bannerItems, this)
        with(binding) {
            vpBanner.adapter = bannerAdapter
            val padding = baseActivity.dp2px(24f)
            // Horizontal padding with clipToPadding off lets the edges of neighbouring pages show
            // beside the current one.
            vpBanner.setPadding(padding, 0, padding, 0)
            vpBanner.clipToPadding = false
            // ViewPager page margin is in pixels, so this gap is 16 px, not 16 dp.
            vpBanner.pageMargin = 16
            // Keeping as many offscreen pages as there are items keeps every banner page alive, at
            // most 10 because responseDashboard takes 10.
            vpBanner.offscreenPageLimit = bannerItems.sizeOf()
            pageIndicatorView.setViewPager(vpBanner)
        }
        // Starts the slide cycle for the new adapter and disposes any tick left from the old one.
        scheduleBannerSlide()
    }

    // -----------------------------------------------------------------------
    // setupView (event binding)
    // -----------------------------------------------------------------------

    override fun setupView() {
        // Banner height is two thirds of the screen width minus 16 dp on each side. For example,
        // on a 1080 px screen at density 3, (1080 - 48 * 2) * 0.666 = 655 px after truncation.
        with(binding) {
            // Each header view forwards its tap to one of the handlers below; which handler a view
            // reaches is set only here.
            imvWallet.setOnClickListener { onRedeemClick(it) }
            layoutProfile.setOnClickListener { onProfileClick(it) }
            imvProfile.setOnClickListener { onLoginClick(it) }
            tvProfileLogin.setOnClickListener { onHelpClick(it) }
            // Pull-to-refresh reloads points and restarts the section chain; the spinner is
            // cleared by the section responses.
            swipeHome.setOnRefreshListener { onRefreshSwipe() }
            tvWalletOpen.setOnClickListener { onWalletClick(it) }
            tvHeaderPopularFull.setOnClickListener { onPointsClick(it) }
            tvHeaderSurveyFull.setOnClickListener { onNotificationClick(it) }
            tvHeaderApplicationFull.setOnClickListener { onCouponClick(it) }
            tvHeaderBadgeFull.setOnClickListener { onMissionClick(it) }

            // Banner height: about two thirds of the padded screen width
            vpBanner.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ((baseActivity.getScreenWidth() - baseActivity.dp2px(16f) * 2) * 0.666).toInt()
            )

            // Recycler views
            rcvMission.layoutManager = LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false)
            rcvMission.adapter = missionAdapter
            rcvPopular.layoutManager = LinearLayoutManager(baseActivity)
            rcvPopular.adapter = popularAdapter
            rcvOtherMarket.layoutManager =
                LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false)
            rcvOtherMarket.adapter = otherMarketAdapter
            rcvBadge.layoutManager = LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false)
            rcvBadge.adapter = badgeAdapter

            // Snap helpers
            GravitySnapHelper(Gravity.START).attachToRecyclerView(rcvMission)
            // Start gravity snapping makes each horizontal list settle with an item aligned to its
            // left edge after a fling.
            GravitySnapHelper(Gravity.START).attachToRecyclerView(rcvOtherMarket)
            GravitySnapHelper(Gravity.START).attachToRecyclerView(rcvBadge)
        }
    }

    // -----------------------------------------------------------------------
    // Click handlers
    // -----------------------------------------------------------------------

    private fun onProfileClick(view: View?) {
        // Every handler returns early when isFastClickOrOpenDialog reports true.
        if (isFastClickOrOpenDialog(baseActivity)) return
        // A logged-out tap on the profile area does nothing.
        if (getToken().notEmptyOrNull()) {
            (baseActivity as? MainActivity)?.openProfile()
        }
    }

    private fun onLoginClick(view: View?) {
        if (isFastClickOrOpenDialog(baseActivity)) return
        // The login screen opens only when there is no token; a logged-in tap does nothing.
        if (getToken().emptyOrNull()) {
            baseActivity.openLogin()
        }
    }

    private fun onHelpClick(view: View?) {
        if (isFastClickOrOpenDialog(baseActivity)) return
        baseActivity.openRequestHelp()
    }

    private fun onRefreshSwipe() {
        // When the tap is blocked no request is sent, so the spinner must be stopped here or it
        // would keep spinning.
        if (isFastClickOrOpenDialog(baseActivity)) {
            binding.swipeHome.isRefreshing = false
            return
        }
        refreshPoints()
    }

    private fun onWalletClick(view: View?) {
        if (isFastClickOrOpenDialog(baseActivity)) return
        // While the wallet is marked coming soon the tap is ignored and no analytics event is
        // sent.
        if (!CardStore.getConfig().isWalletComingSoon()) {
            trackEvent(AnalyticsKeys.categoryHome, AnalyticsKeys.clickWallet)
            (baseActivity as? MainActivity)?.openProfile()
        }
    }

    private fun onPointsClick(view: View?) {
        if (isFastClickOrOpenDialog(baseActivity)) return
        (baseActivity as? MainActivity)?.openHistory()
    }

    private fun onNotificationClick(view: View?) {
        if (isFastClickOrOpenDialog(baseActivity)) return
        (baseActivity as? MainActivity)?.openNotification()
    }

    private fun onCouponClick(view: View?) {
        if (isFastClickOrOpenDialog(baseActivity)) return
        (baseActivity as? MainActivity)?.openGiftDetail()
    }

    private fun onMissionClick(view: View?) {
        if (isFastClickOrOpenDialog(baseActivity)) return
        (baseActivity as? MainActivity)?.openMission()
    }

    private fun onRedeemClick(view: View?) {
        if (isFastClickOrOpenDialog(baseActivity)) return
        // Redeem history needs a logged-in user; without a token the tap does nothing.
        if (getToken().notEmptyOrNull()) {
            trackEvent(AnalyticsKeys.categoryHome, AnalyticsKeys.clickRedeem)
            baseActivity.openRedeemHistory()
        }
    }

    // -----------------------------------------------------------------------
    // Data helpers
    // -----------------------------------------------------------------------

    fun refreshPoints() {
        // Point balance and the section chain are requested together; they answer through separate
        // callbacks in no fixed order.
        resumePresenter.callApiPoint()
        loadDashboard(refresh = true)
    }

    fun setPendingRefresh(value: Boolean) {
        // Only stores the flag; nothing reloads until refreshIfPending is called.
        needsRefresh = value
    }

    override fun onChanged(isConnect: Boolean) {
        super.onChanged(isConnect)
        // Shows or hides the connection banner after the base class has handled the change.
        binding.txtInternet.setInternetStatus(isConnect)
    }

    fun refreshIfPending() {
        // Does nothing when no refresh was flagged, so repeated calls cost nothing.
        if (needsRefresh) {
            onChanged(baseActivity.isConnected())
            // The flag is cleared before the reload starts, so a second call during the reload
            // does not start another.
            needsRefresh = false
            refreshPoints()
            with(binding) {
                // Shows the spinner by hand; responseDashboard, responseList and responseBadge set
                // it back to false as their answers arrive.
                swipeHome.isRefreshing = true
                updateProfileViews()
                // Uses the cat_header text from the last mission response in Thai or English, and
                // otherwise falls back to the string resource, so the header reflects the current
                // language.
                catHeaderModel?.let {
                    tvHeaderPopular.text = if (baseActivity.isThai()) {
                        it.cat_header_th.value()
                    } else {
                        it.cat_header_en.value()
                    }
                } ?: run {
                    tvHeaderPopular.setText(R.string.home_txt_header_popular)
                }
                tvHeaderSurvey.setText(R.string.home_txt_header_survey)
                tvHeaderApplication.setText(R.string.home_txt_header_application)
                tvHeaderMission.setText(R.string.home_txt_header_missions)
                tvHeaderPopularFull.setText(R.string.home_txt_header_more)
                tvHeaderSurveyFull.setText(R.string.home_txt_header_more)
                tvHeaderApplicationFull.setText(R.string.home_txt_header_more)
                tvHeaderBadgeFull.setText(R.string.home_txt_header_more)
                tvWelcomeSkip.setText(R.string.home_txt_welcome_skip)
                tvWelcomeDesc.setText(R.string.home_txt_welcome_desc)
                tvProfileLogin.setText(R.string.login_btn_login)
            }
        }
    }

    /**
     * A "&times=" millisecond stamp makes each avatar URL unique so a cached image is not reused.
     * For example, "...&times=1700000000000". "-" stands in for a missing user id, and load
     * failures are only printed.
     */
    fun loadUserAvatar() {
        with(binding) {
            try {
                ImageLoader.with(imvProfile)
                    .load(
                        buildString {
                            append(
                                imageByUserId(
                                    "https://images.example/",
                                    getLogin()?.userId.value("-"),
                                    getToken()
                                )
                            )
                            append("&times=")
                            append(System.currentTimeMillis())
                        }
                    )
                    .into(imvProfile)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun updateProfileViews() {
        with(binding) {
            // The avatar URL carries a fresh time stamp on each call, so every profile redraw
            // reloads the image.
            loadUserAvatar()
            try {
                // A missing point balance shows as 0 in the quantity string; any exception while
                // formatting is printed and leaves the old text.
                tvProfileUserPoint.text =
                    baseActivity.quantity(
                        R.string.home_txt_display_point,
                        getPoint()?.points.value(0).toInt()
                    )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            tvWalletCurrency.setText(R.string.home_txt_thb)
            // Shows 0 through value(0, true) when the card has no amount.
            tvWalletAmount.text = CardStore.getCard().amount.value(0, true)

            // The same coming-soon flag picks both this label and the visibility branch below, so
            // text and visibility stay in step.
            tvWalletOpen.setText(
                if (CardStore.getConfig().isWalletComingSoon()) {
                    R.string.home_txt_open_wallet_coming_soon
                } else {
                    R.string.home_txt_open_wallet
                }
            )
            // While coming soon only the open-wallet label is visible. Otherwise the logo shows,
            // and hideOrShow is given an empty card id for the open label but a present one for
            // currency and amount.
            if (CardStore.getConfig().isWalletComingSoon()) {
                tvWalletOpen.show()
                tvWalletCurrency.hide()
                tvWalletAmount.hide()
                imgWalletLogo.hide()
            } else {
                imgWalletLogo.show()
                tvWalletOpen.hideOrShow(CardStore.getCard().cardId.emptyOrNull())
                tvWalletCurrency.hideOrShow(CardStore.getCard().cardId.notEmptyOrNull())
                tvWalletAmount.hideOrShow(CardStore.getCard().cardId.notEmptyOrNull())
            }
            try {
                tvWalletUserPoint.text = getPoint()?.points.value(0, true)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            tvNotiCount.text = "11"
            tvCouponCount.text = "1000".value(0, true)
            tvCouponMaxCount.text = "/ ${"1200".value(0, true)}"
            // Masks the display name down to its first character followed by seven asterisks. For
            // example, a name starting with A becomes "A*******", and a missing or empty name
            // gives an empty string.
            tvUserName.text =
                if (getProfile()?.displayName.notEmptyOrNull()) {
                    "${getProfile()?.displayName?.firstOrNull().value()}*******"
                } else {
                    ""
                }

            pbPoints.progress = 83
            pbPoints.max = 100
        }
    }

    // -----------------------------------------------------------------------
    // Market / Badge / Mission / Dashboard loaders
    // -----------------------------------------------------------------------

    private fun loadDashboard(refresh: Boolean) {
        // A refresh always fetches; otherwise the API is called only when no banner items are
        // cached, and cached items just rebuild the banner.
        if (refresh) {
            dashboardPresenter.callApiDashboard(
                appName = AppConstants.dashboardBanner,
                cache = false,
                tag = AppConstants.dashboardBanner
            )
        } else if (bannerItems.sizeOf() < 1) {
            dashboardPresenter.callApiDashboard(
                appName = AppConstants.dashboardBanner,
                cache = false,
                tag = AppConstants.dashboardBanner
            )
        } else {
            // Rebuilds the banner from cached items without a network call; the mission step is
            // not triggered from here.
            setupBanner()
        }
    }

    private fun loadMissions(refresh: Boolean) {
        // The tag equals the app name, so responseDashboard can tell this mission answer from the
        // banner answer that uses the same callback.
        if (refresh) {
            dashboardPresenter.callApiDashboard(
                appName = AppConstants.dashboardMission,
                cache = false,
                tag = AppConstants.dashboardMission
            )
        } else if (missionItems.sizeOf() < 1) {
            dashboardPresenter.callApiDashboard(
                appName = AppConstants.dashboardMission,
                cache = false,
                tag = AppConstants.dashboardMission
            )
        } else {
            // Rebinds cached missions without a request, so the chain stops here instead of moving
            // on to the popular market.
            missionAdapter.setItems(missionItems)
        }
    }

    private fun loadBadges(refresh: Boolean) {
        if (refresh) {
            // Badges are the last link of the chain; responseBadge starts no further request.
            badgePresenter.callApiBadge(group = AppConstants.badgeConfig)
        } else if (badgeItems.sizeOf() < 1) {
            badgePresenter.callApiBadge(group = AppConstants.badgeConfig)
        } else {
            badgeAdapter.updateBadgeList(badgeItems)
        }
    }

    private fun loadPopularMarket(refresh: Boolean) {
        // Asks the server for at most 5 items, and responseList also keeps only the first 5 of
        // whatever comes back.
        val top = 5
        if (refresh) {
            marketListPresenter.callApiList(params = MarketListParams().apply {
                config = AppConstants.marketPopular
                tag = AppConstants.marketPopular
                this.top = top
            })
        } else if (popularItems.sizeOf() < 1) {
            marketListPresenter.callApiList(params = MarketListParams().apply {
                config = AppConstants.marketPopular
                tag = AppConstants.marketPopular
                this.top = top
            })
        } else {
            // Rebinding from cache does not trigger loadOtherMarket, which only runs from the
            // popular response.
            popularAdapter.updateItems(popularItems)
        }
    }

    private fun loadOtherMarket(refresh: Boolean) {
        val top = 5
        if (refresh) {
            marketListPresenter.callApiList(params = MarketListParams().apply {
                config = AppConstants.marketOther
                tag = AppConstants.marketOther
                this.top = top
            })
        } else if (otherMarketItems.sizeOf() < 1) {
            marketListPresenter.callApiList(params = MarketListParams().apply {
                config = AppConstants.marketOther
                tag = AppConstants.marketOther
                this.top = top
            })
        } else {
            otherMarketAdapter.updateItems(otherMarketItems)
        }
    }

    // -----------------------------------------------------------------------
    // Presenter callbacks (DashboardView)
    // -----------------------------------------------------------------------

    override fun responseDashboard(
        success: Boolean,
        response: BzbsResponse?,
        models: ArrayList<DashboardModel>?
    ) {
        with(binding) {
            // Any dashboard answer, success or not, stops the pull-to-refresh spinner.
            swipeHome.isRefreshing = false
            // The tag set in the request picks the branch; a response with any other tag is
            // ignored and the chain stops.
            when (response?.tag.value()) {
                AppConstants.dashboardBanner -> {
                    if (models != null) {
                        // The list is cleared even when the first model has no sub-campaigns, in
                        // which case setupBanner is not called and the old adapter stays in the
                        // pager.
                        bannerItems.clear()
                        // Banner pages come only from the first model's sub-campaigns, capped at
                        // 10; for example, 14 sub-campaigns give 10 pages.
                        models.firstOrNull()?.subcampaigndetails?.take(10)
                            ?.let {
                                bannerItems.addAll(it)
                                setupBanner()
                            }
                    }
                    // The mission step runs whether or not the banner answer had models, so a
                    // failed banner still lets the other sections load.
                    loadMissions(refresh = true)
                }
                AppConstants.dashboardMission -> {
                    if (models != null) {
                        // Missions and the header are handled only when models is non-null; a null
                        // answer leaves the section as it was and, because loadPopularMarket is
                        // inside this check, stops the chain here.
                        missionItems.clear()
                        // The cat_header entry is kept so refreshIfPending can restore the header
                        // text in the current language.
                        catHeaderModel = models.firstOrNull { it.type == "cat_header" }
                        catHeaderModel?.let {
                            tvHeaderPopular.text = if (baseActivity.isThai()) {
                                it.cat_header_th
                            } else {
                                it.cat_header_en
                            }.value()
                        }
                        // Missions come from the first model with any sub-campaigns, not the first
                        // model, capped at 10 items.
                        models.firstOrNull { it.subcampaigndetails.sizeOf() > 0 }
                            ?.subcampaigndetails?.take(10)
                            ?.let {
                                missionItems.addAll(it)
                                missionAdapter.setItems(missionItems)
                            }
                        // The title, spacer and list are hidden together when no missions remain
                        // after the update.
                        layoutMissionTitle.hideOrShow(missionItems.sizeOf() > 0)
                        spaceMission.hideOrShow(missionItems.sizeOf() > 0)
                        rcvMission.hideOrShow(missionItems.sizeOf() > 0)
                        // Moves the chain on to the popular market list, whose response starts the
                        // other market list and then the badges.
                        loadPopularMarket(refresh = true)
                    }
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    // MarketDetailView (popular / other market tap)
    // -----------------------------------------------------------------------

    override fun responseDetail(
        isSuccess: Boolean,
        response: BzbsResponse?,
        model: MarketDetailModel?
    ) {
        // Closes the loading indicator shown by clickItem or clickAction before the detail was
        // requested.
        progress.dismiss()
        model?.let { detail ->
            selectedDetail = detail

            // -- app-install shortcut --
            val extraGalaxyRewardsModel: ExtraGalaxyRewardsModel? = Gson().fromJson(
                detail.extra,
                object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
            )
            // If the extra JSON names an installed app, the detail goes straight to that app and
            // none of the checks below run, including login and stock.
            if (extraGalaxyRewardsModel != null &&
                baseActivity.checkAppInstall(extraGalaxyRewardsModel.app.packageName)
            ) {
                baseActivity.intentPackageName(
                    extraGalaxyRewardsModel.app.packageName,
                    extraGalaxyRewardsModel.app.deepLink.replace("{token}", getToken())
                        .replace("{campaign_id}", detail.id).value()
                )
                return
            }

            // A type 6 campaign at its redeem limit gets a continue prompt instead of the
            // normal flow.
            if (isMaxRedeemReached(detail) && detail.type == "6") {
                // The positive button leads to openExtraGalaxyRewards, which opens the app named
                // in the extra JSON.
                AlertDialogBuilder(baseActivity)
                    .setDialogContent(
                        title = getString(R.string.app_name),
                        message = getString(R.string.redeem_alert_error_suggest_max_redeem),
                        negativeButtonText = getString(R.string.action_close),
                        positiveButtonText = getString(R.string.redeem_alert_error_continue),
                        onPositiveClick = { openExtraGalaxyRewards() }
                    )
                    .show()
                return
            }

            when {
                // Types 5 and 6 are checked for stock and expiry before the common flow; all other
                // types go straight to handleMarketDetail.
                detail.type == "6" || detail.type == "5" -> {
                    // A quantity of 0 or less counts as sold out and ends the flow with an alert.
                    if (detail.qty < 1) {
                        AlertDialogBuilder(baseActivity)
                            .setDialogContent(
                                title = getString(R.string.app_name),
                                message = getString(R.string.redeem_alert_type_6_soldout),
                                negativeButtonText = getString(R.string.action_close)
                            )
                            .show()
                        return
                    }
                    // Expiry compares the detail's currentDate with its expireDate, so the
                    // decision uses the server's date rather than the device clock.
                    if (isDateExpired(detail.currentDate, detail.expireDate)) {
                        AlertDialogBuilder(baseActivity)
                            .setDialogContent(
                                title = getString(R.string.app_name),
                                message = getString(R.string.redeem_alert_type_6_expire),
                                negativeButtonText = getString(R.string.action_close)
                            )
                            .show()
                        return
                    }
                    // Only a type 5 or 6 campaign with stock left and a date that has not expired
                    // reaches the common flow.
                    handleMarketDetail(detail)
                }
                else -> handleMarketDetail(detail)
            }
        }
    }

    private fun handleMarketDetail(detail: MarketDetailModel) {
        selectedDetail = detail
        // Without a token every path stops here with a login prompt, so the later token checks in
        // this method only matter if the token changes in between.
        if (getToken().emptyOrNull()) {
            AlertDialogBuilder(baseActivity)
                .setDialogContent(
                    title = getString(R.string.app_name),
                    message = getString(R.string.alert_login),
                    negativeButtonText = getString(R.string.action_cancel),
                    positiveButtonText = getString(R.string.action_ok),
                    onPositiveClick = { baseActivity.openLogin() }
                )
                .show()
            return
        }
        // A wallet-caption campaign needs a card id unless its caption also counts as a web-wallet
        // caption. Without a card the user is offered the profile screen instead of redeeming.
        if (!isWebWalletCaption(detail.caption) && isWalletCaption(detail.caption) &&
            CardStore.getCard().cardId.emptyOrNull()
        ) {
            AlertDialogBuilder(baseActivity)
                .setDialogContent(
                    title = getString(R.string.alert_txt_header_require_wallet),
                    message = getString(R.string.alert_txt_content_require_wallet),
                    negativeButtonText = getString(R.string.action_close),
                    positiveButtonText = getString(R.string.alert_txt_positive_require_wallet),
                    onPositiveClick = { (baseActivity as? MainActivity)?.openProfile() }
                )
                .show()
            return
        }
        // The numeric type picks the route: 0, 1, 2, 3, 9, 10 and 16 only open the campaign detail
        // page. Every other value, including a missing type read as 0 by value(0), goes through
        // redeem handling.
        when (detail.type.value(0).toInt()) {
            0, 1, 2, 3, 9, 10, 16 -> baseActivity.openCampaignDetail(detail.id)
            else -> {
                // Repeats the login guard for the redeem branch; when the token is empty it shows
                // the same prompt as above.
                if (getToken().emptyOrNull()) {
                    AlertDialogBuilder(baseActivity)
                        .setDialogContent(
                            title = getString(R.string.app_name),
                            message = getString(R.string.alert_login),
                            negativeButtonText = getString(R.string.action_cancel),
                            positiveButtonText = getString(R.string.action_ok),
                            onPositiveClick = { baseActivity.openLogin() }
                        )
                        .show()
                    return
                }
                // A web-wallet campaign shown as web opens its detail page instead of redeeming in
                // place.
                if (isWebWalletCaption(detail.caption) && detail.interfaceDisplay.value() == "web") {
                    baseActivity.openCampaignDetail(detail.id)
                    return
                }
                // Type 6 is checked again for an installed app and for a reached redeem limit,
                // which here leads to a suggestion dialog rather than the alert in responseDetail.
                if (detail.type.value(0).toInt() == 6) {
                    val extraGalaxyRewardsModel: ExtraGalaxyRewardsModel? = Gson().fromJson(
                        detail.extra,
                        object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
                    )
                    if (extraGalaxyRewardsModel != null &&
                        baseActivity.checkAppInstall(extraGalaxyRewardsModel.app.packageName)
                    ) {
                        baseActivity.intentPackageName(
                            extraGalaxyRewardsModel.app.packageName,
                            extraGalaxyRewardsModel.app.deepLink.replace("{token}", getToken())
                                .replace("{campaign_id}", detail.id).value()
                        )
                        return
                    }
                    if (detail.type.value(0).toInt() == 6 && isMaxRedeemReached(detail)) {
                        showGalaxyRewardsSuggestion(baseActivity) { openExtraGalaxyRewards() }
                        return
                    }
                }
                if (getToken().notEmptyOrNull()) {
                    // Accounts that still need a social connection get the connect dialog, and the
                    // redeem does not start until they try again.
                    if (isRequireConnectSocial()) {
                        showLoginDialog()
                    } else {
                        // The interface display string is lower-cased first, so "Survey" and
                        // "survey" both take the survey path.
                        when (detail.interfaceDisplay.value().lowercase(Locale.getDefault())) {
                            "survey" -> {
                                // Android 13 and above ask for the separate media read
                                // permissions, older versions for external storage read and write;
                                // both also ask for camera and fine location.
                                if (isAndroid13OrAbove()) {
                                    requestPermissions(
                                        arrayOf(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_MEDIA_IMAGES,
                                            Manifest.permission.READ_MEDIA_VIDEO,
                                            Manifest.permission.READ_MEDIA_AUDIO,
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                        ),
                                        { onSurveyPermission(it, detail) },
                                        true
                                    )
                                } else {
                                    requestPermissions(
                                        arrayOf(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                        ),
                                        { onSurveyPermission(it, detail) },
                                        true
                                    )
                                }
                            }
                            else -> {
                                // The presenter checks the conditions using profile name, address
                                // and current points, with 0 for a missing balance, then answers
                                // through one of the RedeemView callbacks.
                                try {
                                    redeemPresenter.beforeRedeemCondition(
                                        detail,
                                        getProfile()?.firstName,
                                        getProfile()?.lastName,
                                        getProfile()?.address,
                                        getPoint()?.points.value(0).toInt()
                                    )
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                    }
                } else {
                    AlertDialogBuilder(baseActivity)
                        .setDialogContent(
                            title = getString(R.string.app_name),
                            message = getString(R.string.alert_login),
                            negativeButtonText = getString(R.string.action_cancel),
                            positiveButtonText = getString(R.string.action_ok),
                            onPositiveClick = { baseActivity.openLogin() }
                        )
                        .show()
                }
            }
        }
    }

    private fun onSurveyPermission(isGrant: Boolean, detail: MarketDetailModel) {
        // A refused permission ends the survey flow with no message.
        if (isGrant) {
            try {
                redeemPresenter.beforeRedeemCondition(
                    detail,
                    getProfile()?.firstName,
                    getProfile()?.lastName,
                    getProfile()?.address,
                    getPoint()?.points.value(0).toInt()
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    // -----------------------------------------------------------------------
    // RedeemView callbacks
    // -----------------------------------------------------------------------

    override fun openConditionDialog() {
        // Without a selected detail no dialog appears.
        selectedDetail?.let { detail ->
            if (isRequireConnectSocial()) {
                showLoginDialog()
            } else {
                // The message joins the condition and the condition alert with a space, and only
                // the confirm button continues to confirmRedeemFlow.
                AlertDialogBuilder(baseActivity)
                    .setDialogContent(
                        title = detail.name.value(),
                        message = detail.condition.value() + " " + detail.conditionAlert.value(),
                        negativeButtonText = getString(R.string.action_cancel),
                        positiveButtonText = getString(R.string.action_confirm),
                        onNegativeClick = { },
                        onPositiveClick = { confirmRedeemFlow(detail) }
                    )
                    .show()
            }
        }
    }

    private fun confirmRedeemFlow(item: MarketDetailModel) {
        // Guards against a double confirm tap starting two redeem requests.
        if (isFastClickOrOpenDialog(baseActivity)) return
        // The login user id is preferred, with the uuid used only when the user id is empty or
        // null.
        val uuid = (if (getLogin()?.userId.notEmptyOrNull()) {
            getLogin()?.userId
        } else {
            getLogin()?.uuid
        }).value()
        // The indicator shown here is dismissed in responseRedeem, openWebsite or
        // openExtraGalaxyRewards, depending on how the presenter answers.
        progress.show()
        // A type 6 campaign is not redeemed here. Once the account and contacts permissions are
        // granted it only opens the external app. The loading indicator shown above is hidden by
        // openExtraGalaxyRewards, or directly when a permission is denied.
        if (item.type.value(0).toInt() == 6) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.READ_CONTACTS
                ),
                { granted -> if (granted) openExtraGalaxyRewards() else progress.dismiss() },
                true
            )
        } else {
            // Campaigns without their own input step send an encoded id
            val encryptId = when {
                // These types and display combinations send the campaign id unencoded; every other
                // case encodes it, because both remaining branches yield true.
                item.type == "7" || item.type == "3" ||
                    (item.type == "8" && item.interfaceDisplay == "web") ||
                    (item.type == "8" && (item.interfaceDisplay == "survey" || item.interfaceDisplay == "surveyapprove")) ||
                    item.type == "5" || item.type == "6" -> false
                !item.isDelivered && item.type == "0" -> true
                else -> true
            }
            // Clears extra on the passed item, which is the same object as selectedDetail when
            // called from openConditionDialog, so the change is kept after this call.
            item.extra = ""
            // A JSON round trip makes a separate copy, so encoding data.id below leaves item.id
            // unchanged for the subUrl and campaignId that still encode the original id.
            val data: MarketDetailModel =
                Gson().fromJson(item.json(), object : TypeToken<MarketDetailModel>() {}.type)
            if (encryptId) {
                data.id = StringEncoder.encrypt(data.id)
            }
            // Every redeem carries the stored shipping fields and current card id. The device id
            // argument is chosen between the stored fallback and primary ids depending on whether
            // the primary id is empty.
            redeemPresenter.redeem(
                appId = BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) },
                locale = getLocale(),
                userId = uuid,
                item = data,
                typeId = null,
                size = null,
                qty = null,
                imei = PreferenceStore(baseActivity).primaryId().emptyOrNull().ifElseR(
                    PreferenceStore(baseActivity).fallbackId(),
                    PreferenceStore(baseActivity).primaryId()
                ),
                theme = AppConstants.redeemSource,
                scheme = AppConstants.webBaseUrl,
                subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(item.id),
                params = RedeemParams().apply {
                    rootUrl = AppConstants.MODULE_URL
                    campaignId = StringEncoder.encrypt(item.id)
                    shippingAddress = youraddress
                    shippingZipcode = yourzipcode
                    shippingFirstName = yourfirstname
                    shippingLastName = yourlastname
                    walletcard = CardStore.getCard().cardId
                },
                appName = AppConstants.channel
            )

            // A type 8 campaign with a double-redeem caption sends a second redeem for the same
            // copy retyped as "0"; responseRedeem shows no result dialog for such captions.
            if (item.type == "8" && isDoubleRedeemCaption(item.caption)) {
                data.type = "0"
                redeemPresenter.redeem(
                    appId = BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) },
                    locale = getLocale(),
                    userId = uuid,
                    item = data,
                    typeId = null,
                    size = null,
                    qty = null,
                    imei = PreferenceStore(baseActivity).primaryId().emptyOrNull().ifElseR(
                        PreferenceStore(baseActivity).fallbackId(),
                        PreferenceStore(baseActivity).primaryId()
                    ),
                    theme = AppConstants.redeemSource,
                    scheme = AppConstants.webBaseUrl,
                    subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(item.id),
                    params = RedeemParams().apply {
                        rootUrl = AppConstants.MODULE_URL
                        campaignId = StringEncoder.encrypt(item.id)
                        shippingAddress = youraddress
                        shippingZipcode = yourzipcode
                        shippingFirstName = yourfirstname
                        shippingLastName = yourlastname
                        walletcard = CardStore.getCard().cardId
                    },
                    appName = AppConstants.channel
                )
            }
        }
    }

    override fun openShippingAddress() {
        // The shipping page is not opened offline; the user gets a disconnect alert and the redeem
        // pauses.
        if (!baseActivity.isConnected()) {
            AlertDialogBuilder(baseActivity)
                .setDialogContent(
                    title = getString(R.string.app_name),
                    message = getString(R.string.alert_internet_disconnect),
                    negativeButtonText = getString(R.string.action_close)
                )
                .show()
            return
        }
        this.openShippingAddressPage()
    }

    override fun openWebsite(
        url: String,
        item: MarketDetailModel,
        openWebType: OpenWebType
    ) {
        // A web-wallet campaign reloads the card first, so the cardId read just below may reflect
        // the refreshed card.
        if (isWebWalletCaption(item.caption)) {
            CardStore.refreshCard()
        }

        progress.dismiss()
        // Replaces every "<walletcard>" placeholder in the URL with the current card id, or with
        // value()'s result when the card has none.
        val link = url.replace(
            "<walletcard>",
            CardStore.getCard().cardId.value()
        )
        println("openWebsite : $link")
        // Only campaigns in this one fixed category try an external browser; all others open the
        // in-app web view.
        if (item.categoryID.value() == 9434973.value()) {
            try {
                val uri = Uri.parse("googlechrome://navigate?url=$link")
                val i = Intent(Intent.ACTION_VIEW, uri)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                // When the browser scheme has no handler, a plain view intent is tried, and the
                // in-app web view is the last fallback.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (ex: Exception) {
                    baseActivity.openWebView("OpenWebsite", link, item)
                }
            }
        } else {
            baseActivity.openWebView("OpenWebsite", link, item)
        }
    }

    override fun responseRedeem(
        success: Boolean,
        response: BzbsResponse?,
        model: RedeemModel?,
        responseRedeemType: ResponseRedeemType
    ) {
        // Every redeem answer ends the loading indicator first, including failures.
        progress.dismiss()
        // This one id and status pair shows an alert whose close button finishes the whole
        // activity; other forced errors add nothing here.
        ErrorModel.isForceDialog(response) { _, id, code, _ ->
            if (id == 100000 && code == 409) {
                AlertDialogBuilder(baseActivity)
                    .setDialogContent(
                        title = getString(R.string.app_name),
                        message = getString(R.string.main_alert_fruad),
                        negativeButtonText = getString(R.string.action_close),
                        onNegativeClick = { baseActivity.finish() }
                    )
                    .show()
            }
        }
        // handled is null when either the redeem model or the selected detail is missing, and only
        // then is the generic error dialog shown.
        val handled = model?.let { redeem ->
            selectedDetail?.let { detail ->
                if (isWebWalletCaption(detail.caption)) {
                    CardStore.refreshCard()
                }
                // Double-redeem captions get no result dialog, which keeps the two redeems from
                // confirmRedeemFlow from showing two dialogs.
                if (!isDoubleRedeemCaption(detail.caption)) {
                    when (responseRedeemType) {
                        ResponseRedeemType.DeliveryOrDraw -> {
                            RedeemResultDialog(baseActivity)
                                .setContent(detail, redeem)
                                .show()
                        }
                        ResponseRedeemType.ShowCode -> {
                            // A type 8 campaign whose point type is "get" shows earned points
                            // instead of a code.
                            if (detail.type == "8" &&
                                detail.pointType.value().lowercase(Locale.getDefault()) == "get"
                            ) {
                                if (redeem.notEmptyOrNull() && redeem.buzzebees.notEmptyOrNull()) {
                                    // The earned-points view appears only for a positive amount; 0
                                    // or a missing value shows nothing.
                                    if (redeem.buzzebees?.points.value(0).toLong() > 0L) {
                                        showEarnedPoints(baseActivity, redeem.buzzebees?.points!!)
                                    }
                                }
                            } else {
                                ShowCodeDialog(baseActivity)
                                    .setContent(detail, redeem)
                                    .show()
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
        // A missing model or selected detail falls back to the server error dialog titled with the
        // app name.
        if (handled == null) {
            response.showErrorDialog(baseActivity, getString(R.string.app_name))
        }
        // Reloads points and every section so balances reflect the redeem, whether it succeeded or
        // not.
        bindEvents()
    }

    override fun alertConditionPass() {
        // Ends the indicator from confirmRedeemFlow or the detail fetch, whichever is still
        // showing.
        progress.dismiss()
        selectedDetail?.let { detail ->
            if (detail.type.value(0).toInt() == 6) {
                val extraGalaxyRewardsModel: ExtraGalaxyRewardsModel? = Gson().fromJson(
                    detail.extra,
                    object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
                )
                // For type 6 the app from the extra JSON opens with the extra true argument, and
                // the condition alert is skipped.
                if (extraGalaxyRewardsModel != null) {
                    baseActivity.intentPackageName(
                        extraGalaxyRewardsModel.app.packageName,
                        extraGalaxyRewardsModel.app.deepLink.replace("{token}", getToken())
                            .replace("{campaign_id}", detail.id).value(),
                        true
                    )
                    return
                }
            }
            // All other cases, and type 6 without parsable extra, only show the condition alert
            // text.
            AlertDialogBuilder(baseActivity)
                .setDialogContent(
                    title = getString(R.string.app_name),
                    message = detail.conditionAlert.value(),
                    negativeButtonText = getString(R.string.action_close)
                )
                .show()
        }
    }

    /**
     * The next-redeem date, low-points and pre-inflate callbacks are required by the interfaces
     * and do nothing here.
     */
    override fun alertNextRedeemDate(nextRedeem: Long) {
    }

    override fun alertPointNotEnough() {
    }

    override fun initBeforeInflate() {
    }

    // -----------------------------------------------------------------------
    // MarketListView (popular / other market list)
    // -----------------------------------------------------------------------

    override fun responseList(
        isSuccess: Boolean,
        response: BzbsResponse?,
        models: ArrayList<MarketListModel>?
    ) {
        with(binding) {
            // Any list answer stops the pull-to-refresh spinner.
            swipeHome.isRefreshing = false
            when (response?.tag.value()) {
                AppConstants.marketPopular -> {
                    if (models != null) {
                        popularItems.clear()
                        // Keeps at most 5 items even if the server ignores the requested top.
                        popularItems.addAll(models.take(5))
                        popularAdapter.updateItems(popularItems)
                        layoutPopularTitle.hideOrShow(popularItems.sizeOf() > 0)
                        spacePopular.hideOrShow(popularItems.sizeOf() > 0)
                        rcvPopular.hideOrShow(popularItems.sizeOf() > 0)
                    }
                    // The other market list is requested even when the popular answer had no
                    // models, so the chain goes on.
                    loadOtherMarket(refresh = true)
                }
                AppConstants.marketOther -> {
                    if (models != null) {
                        otherMarketItems.clear()
                        otherMarketItems.addAll(models.take(5))
                        otherMarketAdapter.updateItems(otherMarketItems)
                        layoutOtherMarketTitle.hideOrShow(otherMarketItems.sizeOf() > 0)
                        spaceOtherMarket.hideOrShow(otherMarketItems.sizeOf() > 0)
                        rcvOtherMarket.hideOrShow(otherMarketItems.sizeOf() > 0)
                    }
                    // Badges are requested whether or not the other market answer had models.
                    loadBadges(refresh = true)
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    // BadgeView
    // -----------------------------------------------------------------------

    override fun responseBadge(
        isSuccess: Boolean,
        response: BzbsResponse?,
        models: ArrayList<BadgeModel>?
    ) {
        with(binding) {
            swipeHome.isRefreshing = false
            // A null badge answer leaves the old badges and visibility unchanged; an empty list
            // hides the whole section.
            models?.let {
                badgeItems.clear()
                badgeItems.addAll(it)
                badgeAdapter.updateBadgeList(badgeItems)
                layoutBadgeTitle.hideOrShow(badgeItems.sizeOf() > 0)
                spaceBadge.hideOrShow(badgeItems.sizeOf() > 0)
                rcvBadge.hideOrShow(badgeItems.sizeOf() > 0)
            }
        }
    }

    // -----------------------------------------------------------------------
    // ResumeView
    // -----------------------------------------------------------------------

    override fun responseMyPoint(
        isSuccess: Boolean,
        response: BzbsResponse?,
        model: PointModel?,
        expiringPoint: Long
    ) {
        // The base handling runs first, then the header redraws with the new balance.
        super.responseMyPoint(isSuccess, response, model, expiringPoint)
        updateProfileViews()
    }

    // -----------------------------------------------------------------------
    // Item click listener (OnItemAdapterClickListener)
    // -----------------------------------------------------------------------

    override fun clickItem(
        view: View?,
        type: Int,
        position: Int,
        obj: Any?
    ) {
        // A blocked tap skips analytics and navigation for every kind of item.
        if (isFastClickOrOpenDialog(baseActivity)) return
        (obj as? DashboardModel)?.let { item ->
            if (getToken().emptyOrNull()) {
                AlertDialogBuilder(baseActivity)
                    .setDialogContent(
                        title = getString(R.string.app_name),
                        message = getString(R.string.alert_login),
                        negativeButtonText = getString(R.string.action_cancel),
                        positiveButtonText = getString(R.string.action_ok),
                        onPositiveClick = { baseActivity.openLogin() }
                    )
                    .show()
                return
            }
            // Survey and badge type codes get their own analytics event; other type codes still
            // reach clickAction without one.
            if (type == VIEW_TYPE_SURVEY) {
                trackEvent(AnalyticsKeys.categoryDashboard, AnalyticsKeys.clickSurvey, item.ga_label)
            } else if (type == VIEW_TYPE_BADGE) {
                trackEvent(AnalyticsKeys.categoryDashboard, AnalyticsKeys.clickBadge, item.ga_label)
            }

            // Hands the dashboard item to the action presenter, which picks which callback in
            // clickAction runs.
            clickAction(menu = item)
        }

        (obj as? MarketListModel)?.let { item ->
            if (type == VIEW_TYPE_MISSION) {
                trackEvent(AnalyticsKeys.categoryHome, AnalyticsKeys.clickMission, item.ID.value(), item.Name.value())
            } else if (type == CLICK_CODE_MARKET) {
                trackEvent(AnalyticsKeys.categoryHome, AnalyticsKeys.clickMarket, item.ID.value(), item.Name.value())
            }
            // Market items have no login check here; handleMarketDetail checks the token once the
            // detail arrives.
            progress.show()
            marketDetailPresenter.callApiDetail(
                campaignId = item.ID.value()
            )
        }

        (obj as? BadgeModel)?.let { item ->
            trackEvent(AnalyticsKeys.categoryHome, AnalyticsKeys.clickBadgeItem, item.name.value())
            // Badge taps only show a dialog and send no request.
            BadgeDialog(baseActivity)
                .bind(item)
                .show()
        }
    }

    override fun viewItem(
        view: View?,
        type: Int,
        position: Int,
        obj: Any?
    ) {
        // Records impressions with the same type split as clickItem, but with the view event
        // names.
        super.viewItem(view, type, position, obj)
        (obj as? DashboardModel)?.let { item ->
            if (type == VIEW_TYPE_SURVEY) {
                trackEvent(AnalyticsKeys.categoryDashboard, AnalyticsKeys.viewSurvey, item.ga_label)
            } else if (type == VIEW_TYPE_BADGE) {
                trackEvent(AnalyticsKeys.categoryDashboard, AnalyticsKeys.viewBadge, item.ga_label)
            }
        }

        (obj as? MarketListModel)?.let { item ->
            if (type == VIEW_TYPE_MISSION) {
                trackEvent(AnalyticsKeys.categoryHome, AnalyticsKeys.viewMission, item.ID.value(), item.Name.value())
            } else if (type == CLICK_CODE_MARKET) {
                trackEvent(AnalyticsKeys.categoryHome, AnalyticsKeys.viewMarket, item.ID.value(), item.Name.value())
            }
        }

        (obj as? BadgeModel)?.let { item ->
            trackEvent(AnalyticsKeys.categoryHome, AnalyticsKeys.viewBadgeItem, item.name.value())
        }
    }

    /**
     * Only the callbacks with a body do anything; onNone and onUnhandled ignore the item.
     */
    private fun clickAction(menu: DashboardModel) {
        dashboardActionPresenter.click(
            item = menu,
            onIdAction = { _, campaignID ->
                progress.show()
                marketDetailPresenter.callApiDetail(
                    campaignId = campaignID
                )
            },
            onCatAction = { _, categoryName ->
                if (categoryName == 29750.value()) {
                    (baseActivity as? MainActivity)?.openNotification()
                } else if (categoryName == 29751.value()) {
                    (baseActivity as? MainActivity)?.openHistory()
                }
            },
            onLink = { item ->
                baseActivity.openWebView("OpenWebsite", item.url, null)
            },
            onOpenApp = { _, androidPackage ->
                try {
                    // The non-null assertion throws when no launch intent exists, which sends
                    // control to the store fallbacks below.
                    baseActivity.startActivity(
                        baseActivity.packageManager.getLaunchIntentForPackage(androidPackage)!!
                    )
                } catch (e: Exception) {
                    try {
                        baseActivity.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$androidPackage"))
                        )
                    } catch (ex: Exception) {
                        // The last fallback is the store's web page; an exception here is not
                        // caught in this method.
                        baseActivity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=$androidPackage")
                            )
                        )
                    }
                }
            },
            onNone = { },
            onUnhandled = { }
        )
    }

    // -----------------------------------------------------------------------
    // Redeem alerts
    // -----------------------------------------------------------------------

    override fun alertMaxPerPerson() {
        selectedDetail?.let {
            // Types 5, 6 and 8 each get their own limit message; any other type shows nothing.
            when (it.type.value(8).toInt()) {
                5 -> {
                    AlertDialogBuilder(baseActivity)
                        .setDialogContent(
                            title = getString(R.string.app_name),
                            message = getString(R.string.redeem_alert_5_max_redeem),
                            negativeButtonText = getString(R.string.action_close)
                        )
                        .show()
                }
                6 -> {
                    AlertDialogBuilder(baseActivity)
                        .setDialogContent(
                            title = getString(R.string.app_name),
                            message = getString(R.string.redeem_alert_6_max_redeem),
                            negativeButtonText = getString(R.string.action_close)
                        )
                        .show()
                }
                8 -> {
                    AlertDialogBuilder(baseActivity)
                        .setDialogContent(
                            title = getString(R.string.app_name),
                            message = getString(R.string.redeem_alert_campaign_has_redeem_check_history),
                            negativeButtonText = getString(R.string.action_close)
                        )
                        .show()
                }
            }
        }
    }

    /**
     * Type 5 gets its own expiry message and every other type gets the type 6 message.
     */
    override fun alertRemainingDate() {
        selectedDetail?.let {
            AlertDialogBuilder(baseActivity)
                .setDialogContent(
                    title = getString(R.string.app_name),
                    message = getString(
                        if (it.type.value(5).toInt() == 5) {
                            R.string.redeem_alert_type_5_expire
                        } else {
                            R.string.redeem_alert_type_6_expire
                        }
                    ),
                    negativeButtonText = getString(R.string.action_close)
                )
                .show()
        }
    }

    override fun alertSoldOut() {
        // Uses the type 6 sold-out text whatever the campaign type.
        selectedDetail?.let {
            AlertDialogBuilder(baseActivity)
                .setDialogContent(
                    title = getString(R.string.app_name),
                    message = getString(R.string.redeem_alert_type_6_soldout),
                    negativeButtonText = getString(R.string.action_close)
                )
                .show()
        }
    }

    // -----------------------------------------------------------------------
    // Extra Galaxy Rewards
    // -----------------------------------------------------------------------

    internal fun openExtraGalaxyRewards() {
        // Dismisses the indicator before anything else, so it closes even when there is no
        // selected detail or the JSON cannot be parsed.
        progress.dismiss()
        selectedDetail?.let {
            try {
                // Parsing is inside try, so malformed extra JSON is printed and no app opens.
                val extraGalaxyRewardsModel: ExtraGalaxyRewardsModel? = Gson().fromJson(
                    it.extra,
                    object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
                )
                if (extraGalaxyRewardsModel != null) {
                    baseActivity.intentPackageName(
                        extraGalaxyRewardsModel.app.packageName,
                        extraGalaxyRewardsModel.app.deepLink.replace("{token}", getToken())
                            .replace("{campaign_id}", it.id).value()
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    // -----------------------------------------------------------------------
    // Account connect callbacks
    // -----------------------------------------------------------------------

    private fun showLoginDialog() {
        // The first action connects Facebook and the second connects Line; each shows the
        // indicator only once a token arrives and dismisses it on failure.
        SocialConnectDialog(baseActivity)
            .setActions(
                {
                    // Logging out of the Facebook SDK first makes the following login ask for an
                    // account again.
                    LoginManager.getInstance().logOut()
                    loginFacebook(
                        { token ->
                            progress.show()
                            facebookConnectPresenter.callApiConnectFacebook(token)
                        },
                        { progress.dismiss() }
                    )
                },
                {
                    loginLine(
                        { _, idToken ->
                            progress.show()
                            // Sends the raw ID token string, or null when there is none.
                            lineConnectPresenter.callApiConnectLine(idToken = idToken?.getRawString())
                        },
                        { progress.dismiss() }
                    )
                }
            )
            .show()
    }

    override fun responseConnectLine(isSuccess: Boolean, response: BzbsResponse?, model: LoginModel?) {
        progress.dismiss()
        if (isSuccess.not()) {
            val bean = toErrorBean(response)
            // This one status and id pair gets a fixed message; every other failure shows the
            // server's message.
            val errMsg = if (bean.code == 409 && bean.id == 1904) {
                "This Line account is already used by another account."
            } else {
                bean.message.value()
            }
            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    title = getString(R.string.app_name),
                    message = errMsg,
                    positiveButtonText = getString(R.string.action_ok)
                )
                .show()
        } else {
            // Publishes a connected event asking subscribers to refresh, then confirms success to
            // the user.
            AppEventBus.publish(
                SocialConnectedEvent(
                    shouldRefresh = true
                )
            )
            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    title = getString(R.string.profile_tab_txt_successfully),
                    message = getString(R.string.profile_tab_txt_connected_success),
                    positiveButtonText = getString(R.string.action_ok)
                )
                .show()
        }
    }

    override fun responseConnectFacebook(
        isSuccess: Boolean,
        response: BzbsResponse?,
        model: LoginModel?
    ) {
        progress.dismiss()
        if (isSuccess.not()) {
            // A failed connect also logs out of the Facebook SDK, so the next attempt starts a
            // fresh login.
            LoginManager.getInstance().logOut()
            val bean = toErrorBean(response)
            val errMsg = if (bean.code == 409 && bean.id == 1904) {
                "This Facebook account is already used by another account."
            } else {
                bean.message.value()
            }
            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    title = getString(R.string.app_name),
                    message = errMsg,
                    positiveButtonText = getString(R.string.action_ok)
                )
                .show()
        } else {
            AppEventBus.publish(
                SocialConnectedEvent(
                    shouldRefresh = true
                )
            )
            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    title = getString(R.string.profile_tab_txt_successfully),
                    message = getString(R.string.profile_tab_txt_connected_success),
                    positiveButtonText = getString(R.string.action_ok)
                )
                .show()
        }
    }
}
