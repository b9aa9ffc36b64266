/*
 * Runs the profile tab, showing either a guest or a member header with points and wallet state,
 * plus four setting lists built from the stored login, profile, point and card data. `initData`
 * and `setupView` wire up the views, adapters and click listeners. After that, `updateViews`
 * repaints the header from stored values and `refreshItemLists` rebuilds the lists; both run again
 * after presenter replies, language switches and bus events. Every list click goes through one
 * handler that dispatches on the item's string resource id to navigate, change a setting or start
 * a social connect or unlink flow. Presenter replies arrive through the `ResumeView`,
 * `ProfileView` and `SocialConnectView` callbacks, and the `languageChanged` and `transferPending`
 * flags carry state between a request and its reply.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.pref.getPoint
import com.pelleren.sdk.action.pref.getProfile
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.action.pref.save
import com.pelleren.sdk.action.presenter.profile.ProfilePresenter
import com.pelleren.sdk.action.presenter.profile.ProfilePresenterImpl
import com.pelleren.sdk.action.presenter.profile.ProfileView
import com.pelleren.sdk.action.presenter.profile.ProfileViewActionType
import com.pelleren.sdk.action.presenter.resume.ResumePresenter
import com.pelleren.sdk.action.presenter.resume.ResumePresenterImpl
import com.pelleren.sdk.action.presenter.resume.ResumeView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.DelayUtils
import com.pelleren.sdk.utils.LocalizeEnum
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.getAppVersionNumber
import com.pelleren.sdk.utils.getLocale
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.hideOrShow
import com.pelleren.sdk.utils.imageByUserId
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.quantity
import com.pelleren.sdk.utils.setLanguageEn
import com.pelleren.sdk.utils.setLanguageThai
import com.pelleren.sdk.utils.setUnderline
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.value
import com.facebook.login.LoginManager
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.main.MainActivity

import io.reactivex.disposables.Disposable

import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ConfirmDialogBuilder

import com.samsung.th.galaxyappcenter.util.AnalyticsEvents
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.AppConstants

import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.performLogout
import com.samsung.th.galaxyappcenter.util.openPointHistory
import com.samsung.th.galaxyappcenter.util.openRequestHelp
import com.samsung.th.galaxyappcenter.util.openWebView
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.setInternetStatus

import com.samsung.th.galaxyappcenter.databinding.FragmentProfileBinding

import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.ui.dialog.toErrorBean

import com.samsung.th.galaxyappcenter.util.SocialConnectedEvent
import com.samsung.th.galaxyappcenter.util.AppEventBus

import com.samsung.th.galaxyappcenter.model.ProfileItem
import com.samsung.th.galaxyappcenter.adapter.ProfileItemAdapter

import com.pelleren.sdk.action.presenter.social.SocialConnectPresenter
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenterImpl
import com.pelleren.sdk.action.presenter.social.SocialConnectView



/**
 * Acts as the view for three presenter kinds, so point, profile and social replies all land in the
 * overridden callbacks below.
 */
class ProfileFragment : CustomBaseFragmentBinding<FragmentProfileBinding>(),
    ResumeView, ProfileView, SocialConnectView {

    /**
     * Assigned only in `setupView` and disposed in `onDestroyView`, so `setupView` must run before
     * the view is destroyed.
     */
    private lateinit var appDisposable: Disposable
    /**
     * Set after a successful language switch and consumed once by `refreshIfLanguageChanged`,
     * which clears it.
     */
    private var languageChanged = false
    /**
     * Set by a transfer-point tap just before `callApiProfile`, so that `responseProfile` treats
     * the next Get result as a transfer check rather than a plain refresh.
     */
    private var transferPending = false

    /**
     * All four adapters share one click handler and are fed from the matching lists below by
     * `refreshItemLists`.
     */
    private val profileAdapter by lazy { ProfileItemAdapter() }
    private val pointsAdapter by lazy { ProfileItemAdapter() }
    private val supportAdapter by lazy { ProfileItemAdapter() }
    private val socialAdapter by lazy { ProfileItemAdapter() }

    /**
     * These lists are kept as fields and reused across rebuilds, because the click handler indexes
     * `profileItems` by adapter position to flip switch and toggle state.
     */
    private val profileItems = ArrayList<ProfileItem>()
    private val pointItems = ArrayList<ProfileItem>()
    private val supportItems = ArrayList<ProfileItem>()
    private val socialItems = ArrayList<ProfileItem>()

    /**
     * Replies to `callApiPoint` arrive in `responseMyPoint`.
     */
    private val resumePresenter: ResumePresenter by lazy {
        ResumePresenterImpl(baseActivity, this)
    }
    private val profilePresenter: ProfilePresenter by lazy {
        ProfilePresenterImpl(baseActivity, this)
    }
    /**
     * Three separate social presenters share this fragment as their view, so connect replies and
     * unlink replies (for both Facebook and Line) all arrive in this class's callbacks.
     */
    private val facebookPresenter: SocialConnectPresenter by lazy {
        SocialConnectPresenterImpl(baseActivity, this)
    }
    private val linePresenter: SocialConnectPresenter by lazy {
        SocialConnectPresenterImpl(baseActivity, this)
    }
    /**
     * Used for unlinking both Facebook and Line; the flag passed to `callApiUnlink` selects the
     * account.
     */
    private val facebookUnlinkPresenter: SocialConnectPresenter by lazy {
        SocialConnectPresenterImpl(baseActivity, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile
    }

    override fun initBeforeInflate() {
    }

    /**
     * Switches between the guest and member layouts based on whether a token is stored, and starts
     * a profile fetch only for members. It then loads the avatar, attaches a linear layout to each
     * of the four lists, and finishes by building the lists and painting the header.
     */
    override fun initData(bundle: Bundle?) {
        binding.apply {
            // With no token the screen shows the guest layout and makes no profile request.
            if (getToken().emptyOrNull()) {
                layoutGuest.show()
                layoutMember.hide()
            } else {
                layoutGuest.hide()
                layoutMember.show()
                profilePresenter.callApiProfile()
            }

            // The logout link's visibility follows whether a token is present.
            tvLogout.hideOrShow(getToken().notEmptyOrNull())
            val image = getLogin()?.userId.value("-")
            ImageLoader.with(imgProfile)
                .load(
                    imageByUserId(
                        "https://api.rewards.example/",
                        image,
                        getToken()
                    )
                )
                .into(imgProfile)

            rvProfile.layoutManager = LinearLayoutManager(baseActivity)
            rvProfile.adapter = profileAdapter

            rvPoint.layoutManager = LinearLayoutManager(baseActivity)
            rvPoint.adapter = pointsAdapter

            rvSupport.layoutManager = LinearLayoutManager(baseActivity)
            rvSupport.adapter = supportAdapter

            rvSocial.layoutManager = LinearLayoutManager(baseActivity)
            rvSocial.adapter = socialAdapter

            tvLogout.setUnderline()
            tvVersion.text = "V ${getAppVersionNumber(baseActivity)}"

            // `refreshItemLists` calls `updateViews` itself, so the header is painted twice here.
            refreshItemLists()
            updateViews()
        }
    }

    override fun bindEvents() {
    }

    /**
     * Does nothing unless a language change was flagged. Otherwise it re-applies the connection
     * status text, clears the flag and rebuilds every list so labels pick up the new language.
     */
    fun refreshIfLanguageChanged() {
        if (languageChanged) {
            // Passes the current connectivity into `onChanged`, which rewrites the internet status
            // text in the new language.
            onChanged(isConnected(baseActivity))
            languageChanged = false
            refreshItemLists()
        }
    }

    /**
     * Only sets the flag; a separate `refreshIfLanguageChanged` call is needed to act on it.
     */
    fun markLanguageChanged(changed: Boolean) {
        languageChanged = changed
    }

    /**
     * Logs the points screen view and asks for fresh points; `responseMyPoint` then repaints
     * through `updateViews`.
     */
    fun refreshPoints() {
        AnalyticsTracker.trackScreen(AnalyticsEvents.points)

        resumePresenter.callApiPoint()
    }

    /**
     * Builds the avatar URL from the stored user id and token, and any exception while building or
     * loading it is printed rather than thrown.
     */
    fun loadProfileImage() {
        binding.apply {
            try {
                val image = getLogin()?.userId.value("-")
                // The timestamp makes the image load again instead of coming from the cache
                val imageUrl = StringBuilder(
                    imageByUserId(
                        "https://api.rewards.example/",
                        image,
                        getToken()
                    )
                ).append("&times=")
                    .append(System.currentTimeMillis())
                    .toString()

                ImageLoader.with(binding.imgProfile)
                    .load(imageUrl)
                    .into(binding.imgProfile)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Repaints the header purely from stored state: points from `getPoint`, wallet from
     * `CardStore`, and the display name from `getProfile`. It starts no network calls, so it is
     * cheap enough to call on every resume and after every reply.
     */
    fun updateViews() {
        binding.apply {
            loadProfileImage()

            try {
                // The point count selects a quantity string, so the wording can change with the
                // number.
                tvDisplayPoint.text = baseActivity.quantity(
                    R.string.home_txt_display_point,
                    getPoint()?.points.value(0).toInt()
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            tvThb.setText(R.string.home_txt_thb)
            tvLogout.setText(R.string.profile_tab_txt_logout)

            // Wallet amount comes from the stored card and is repainted whenever `updateViews`
            // runs.
            tvWalletAmount.text = CardStore.getCard().amount.value(0, true)

            tvOpenWallet.setText(
                if (CardStore.getConfig().isWalletComingSoon()) {
                    R.string.home_txt_open_wallet_coming_soon
                } else {
                    R.string.home_txt_open_wallet
                }
            )

            // When the wallet is marked coming soon, only the coming-soon label is visible and the
            // amount, currency and wallet layout are all hidden.
            if (CardStore.getConfig().isWalletComingSoon()) {
                tvOpenWallet.show()
                tvThb.hide()
                tvWalletAmount.hide()
                layoutWallet.hide()
            } else {
                layoutWallet.show()
                // With a card id stored, the amount and currency are shown; with an empty card id,
                // only the open-wallet prompt is shown.
                tvOpenWallet.hideOrShow(CardStore.getCard().cardId.emptyOrNull())
                tvThb.hideOrShow(CardStore.getCard().cardId.notEmptyOrNull())
                tvWalletAmount.hideOrShow(CardStore.getCard().cardId.notEmptyOrNull())
            }

            try {
                tvPoint.text = getPoint()?.points.value(0, true)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            tvLevel.text = "11"
            tvLevelPoint.text = "1000".value(0, true)
            tvLevelMaxPoint.text = "/ " + "1200".value(0, true)
            // Trace: a display name "Ko" becomes "K*******", that is the first character followed
            // by seven asterisks; a missing or empty name leaves the field blank.
            try {
                // Only the first letter of the display name is shown
                tvDisplayName.text = if (getProfile()?.displayName.notEmptyOrNull()) {
                    "${getProfile()?.displayName?.firstOrNull().value()}*******"
                } else {
                    ""
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            progressLevel.progress = 83
            progressLevel.max = 100

            tvWelcome.setText(R.string.home_txt_welcome_skip)
            tvWelcomeDesc.setText(R.string.home_txt_welcome_desc)
            btnLogin.setText(R.string.login_btn_login)
        }
    }

    /**
     * Repaints the header on every resume so points, wallet and name reflect anything changed on
     * other screens.
     */
    override fun onResume() {
        super.onResume()

        updateViews()
    }

    /**
     * Stops the event bus subscription so a later event cannot rebuild lists after the views are
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!appDisposable.isDisposed) {
            appDisposable.dispose()
        }
    }

    /**
     * After the default handling, repaints the header, which reads points again from stored data.
     */
    override fun responseMyPoint(
        status: Boolean,
        error: BzbsResponse?,
        result: PointModel?,
        popupPage: Long
    ) {
        super.responseMyPoint(status, error, result, popupPage)
        updateViews()
    }

    /**
     * Every adapter gets the same `itemClickHandler`, which tells items apart by their string
     * resource id, not by list.
     */
    override fun setupView() {
        profileAdapter.setOnItemClickListener(itemClickHandler)
        pointsAdapter.setOnItemClickListener(itemClickHandler)
        supportAdapter.setOnItemClickListener(itemClickHandler)
        socialAdapter.setOnItemClickListener(itemClickHandler)

        binding.apply {
            // The subscription lives until onDestroyView disposes it. An event with shouldRefresh set
            // rebuilds all four lists from stored data.
            appDisposable = AppEventBus
                .listen(SocialConnectedEvent::class.java)
                .subscribe {
                    if (it.shouldRefresh) {
                        refreshItemLists()
                    }
                }

            // Each header click delegates to a private handler, and most of these first check
            // `isClickBlocked`.
            layoutHistory.setOnClickListener {
                onHistoryClick(it)
            }
            layoutPoint.setOnClickListener {
                onPointsClick(it)
            }
            imgProfile.setOnClickListener {
                onEditProfileClick(it)
            }
            btnLogin.setOnClickListener {
                onLoginClick(it)
            }
            tvLogout.setOnClickListener {
                showLogoutDialog(it)
            }
            tvOpenWallet.setOnClickListener {
                onOpenWalletClick(it)
            }
        }
    }

    /**
     * Handles only the edit-profile request code. `RESULT_OK` reloads the avatar with a fresh
     * timestamp and refreshes the home tab, and `resultOpenWallet` switches to the wallet tab; any
     * other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == AppConstants.requestCodeEditProfile) {
            if (resultCode == Activity.RESULT_OK) {
                ImageLoader.with(binding.imgProfile)
                    .load(
                        StringBuilder(
                            imageByUserId(
                                "https://api.rewards.example/",
                                getLogin()?.userId.value("-"),
                                getToken()
                            )
                        ).append("&times=")
                            .append(System.currentTimeMillis())
                            .toString()
                    )
                    .into(binding.imgProfile)

                (baseActivity as? MainActivity)?.refreshHomeFragment()
            } else if (resultCode == AppConstants.resultOpenWallet) {
                (baseActivity as? MainActivity)?.clickWalletTab()
            }
        }
    }

    /**
     * Rebuilds all four lists from scratch and hands them to the adapters. Which rows appear
     * depends on whether a token is stored and on the `CardStore` config flags. Example: a guest
     * sees only the language row in the profile list, the news and how-to-get-point rows in the
     * points list, and marketing consent, about us and FAQ in the support list.
     */
    private fun refreshItemLists() {
        updateViews()

        // Clearing first keeps rows from piling up, since the same lists are refilled on every
        // call.
        profileItems.clear()
        pointItems.clear()
        supportItems.clear()
        socialItems.clear()

        // Edit profile and edit mobile number come only with a token, and the mobile row is also
        // dropped when the config disables changing the mobile number.
        profileItems.apply {
            if (getToken().notEmptyOrNull()) {
                add(
                    ProfileItem(
                        id = R.string.profile_tab_txt_edit_profile
                    )
                )

                if (!CardStore.getConfig().isChangeMobileDisabled()) {
                    add(
                        ProfileItem(
                            id = R.string.profile_tab_txt_edit_mobile_number
                        )
                    )
                }
            }

            // A stored locale that matches neither the Thai nor the English code falls back to the
            // activity's current locale to set the switch.
            getProfile()?.locale.let {
                add(
                    ProfileItem(
                        id = R.string.profile_tab_txt_language,
                        includeSwitch = true,
                        isChecked = if (it == "1054") {
                            //Thai
                            true
                        } else if (it == "1033") {
                            //English
                            false
                        } else {
                            baseActivity.getLocale() == "1054"
                        }
                    )
                )
            }

            // The notification toggle appears only for members, with a missing profile value
            // treated as off.
            if (getToken().notEmptyOrNull()) {
                add(
                    ProfileItem(
                        id = R.string.profile_tab_txt_notification,
                        includeToggle = true,
                        isEnabled = getProfile()?.isNotificationEnable ?: false
                    )
                )
            }
        }

        // News and how-to-get-point always appear; history needs a token.
        pointItems.apply {
            add(
                ProfileItem(
                    id = R.string.profile_tab_txt_news_event
                )
            )

            if (getToken().notEmptyOrNull()) {
                add(
                    ProfileItem(
                        id = R.string.profile_tab_txt_history
                    )
                )
            }

            add(
                ProfileItem(
                    id = R.string.profile_tab_txt_how_to_get_point
                )
            )

            // Transfer point needs both a token and a config that does not disable transfers.
            if (getToken().notEmptyOrNull() && !CardStore.getConfig().isTransferPointDisabled()) {
                add(
                    ProfileItem(
                        id = R.string.profile_tab_txt_transfer_point
                    )
                )
            }
        }

        // Request help needs a token; the other three support rows are always shown.
        supportItems.apply {
            add(
                ProfileItem(
                    id = R.string.profile_tab_txt_marketing_consent
                )
            )

            add(
                ProfileItem(
                    id = R.string.profile_tab_txt_about_us
                )
            )

            if (getToken().notEmptyOrNull()) {
                add(
                    ProfileItem(
                        id = R.string.profile_tab_txt_request_help
                    )
                )
            }

            add(
                ProfileItem(
                    id = R.string.profile_tab_txt_faq
                )
            )
        }

        // Social rows appear only when a login record exists and social login is enabled in the
        // config. Each row's linked state comes from whether the stored account holds a Facebook
        // id or a Line user id.
        getLogin()?.let { loginModel ->
            if (CardStore.getConfig().isSocialLoginEnabled()) {
                socialItems.apply {
                    add(
                        ProfileItem(
                            id = R.string.profile_tab_txt_facbook,
                            isSocial = true,
                            imageRes = R.drawable.ic_logo_profile_fb,
                            isLinked = loginModel.account?.facebookId.notEmptyOrNull()
                        )
                    )
                    add(
                        ProfileItem(
                            id = R.string.profile_tab_txt_line,
                            isSocial = true,
                            imageRes = R.drawable.ic_logo_profile_line,
                            isLinked = loginModel.account?.lineUserId.notEmptyOrNull()
                        )
                    )
                }
            }
        }

        // Each adapter is handed its rebuilt list; the social list stays empty when the conditions
        // above fail.
        profileAdapter.submit(profileItems)
        pointsAdapter.submit(pointItems)
        supportAdapter.submit(supportItems)
        socialAdapter.submit(socialItems)
    }

    /**
     * Asks for confirmation first; logout runs only from the positive button.
     */
    private fun showLogoutDialog(view: View) {
        if (ErrorDialogHelper.isClickBlocked(baseActivity)) return

        AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.logout)

        AlertDialogBuilder(baseActivity)
            .setDialogContent(
                getString(R.string.drawer_alert_exit),
                getString(R.string.drawer_alert_exit_content),
                getString(R.string.action_no),
                getString(R.string.action_yes),
                onPositiveClick = {
                    baseActivity.performLogout()
                }
            )
            .show()
    }

    /**
     * Does nothing while the wallet is marked coming soon; otherwise it switches the main activity
     * to its wallet tab.
     */
    private fun onOpenWalletClick(view: View) {
        if (CardStore.getConfig().isWalletComingSoon()) return

        (baseActivity as? MainActivity)?.clickWalletTab()
    }

    /**
     * Opens point history only for members, after the click-block check.
     */
    private fun onHistoryClick(view: View) {
        if (ErrorDialogHelper.isClickBlocked(baseActivity)) return
        if (getToken().notEmptyOrNull()) {
            baseActivity.openPointHistory()
        }
    }

    /**
     * The points area leads to the wallet tab, and only for members.
     */
    private fun onPointsClick(view: View) {
        if (ErrorDialogHelper.isClickBlocked(baseActivity)) return
        if (getToken().notEmptyOrNull()) {
            (baseActivity as? MainActivity)?.clickWalletTab()
        }
    }

    /**
     * Tapping the avatar opens profile editing for members; its result comes back through
     * `onActivityResult`.
     */
    private fun onEditProfileClick(view: View) {
        if (ErrorDialogHelper.isClickBlocked(baseActivity)) return
        if (getToken().notEmptyOrNull()) {
            FragmentFactory.openEditProfile(this)
        }
    }

    /**
     * Opens login with no token check, since the button lives in the guest layout.
     */
    private fun onLoginClick(view: View) {
        if (ErrorDialogHelper.isClickBlocked(baseActivity)) return
        baseActivity.openLogin()
    }

    /**
     * Adds the internet status text update to the base connectivity handling.
     */
    override fun onChanged(connection: Boolean) {
        super.onChanged(connection)

        binding.apply {
            txtInternet.setInternetStatus(connection)
        }
    }

    /**
     * One listener serves all four lists. The `id` is the item's string resource id, `position` is
     * its index in the adapter, and `data` carries the switch or toggle value for the rows that
     * have one.
     */
    private val itemClickHandler = object : OnItemAdapterClickListener {
        override fun clickItem(view: View?, id: Int, position: Int, data: Any?) {
            // A blocked click is dropped before any branch runs; some branches check again, which
            // changes nothing.
            if (ErrorDialogHelper.isClickBlocked(baseActivity)) return

            // Language and notification use `position` to index `profileItems`, which is valid
            // because both rows exist only in the profile list and the adapter was given that same
            // list.
            when (id) {
                R.string.profile_tab_txt_edit_profile -> {
                    AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.editProfile)

                    FragmentFactory.openEditProfile(this@ProfileFragment)
                }
                R.string.profile_tab_txt_edit_mobile_number -> {
                    AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.editMobileNumber)

                    // Checks run in order: a contact number shorter than 10 characters leads to
                    // profile editing. Next, a national id shorter than 13 leads to profile
                    // editing with `true`. Then an empty card id leads to the wallet tab. Only
                    // when all three pass does the change-mobile screen open. Example: a
                    // 9-character contact number stops at the first dialog.
                    if (getProfile()?.contact_Number.value().length < 10) {
                        AlertDialogBuilder(baseActivity)
                            .setDialogContent(
                                "",
                                getString(R.string.profile_tab_alert_change_mobile),
                                getString(R.string.action_close),
                                getString(R.string.action_ok),
                                onPositiveClick = {
                                    FragmentFactory.openEditProfile(this@ProfileFragment)
                                }
                            )
                            .show()
                    } else {
                        // Passing `true` to `openEditProfile` is the same call used when the
                        // transfer check in `responseProfile` finds the national id short.
                        if (getProfile()?.nationalIdCard.value().length < 13) {
                            AlertDialogBuilder(baseActivity)
                                .setDialogContent(
                                    "",
                                    getString(R.string.profile_tab_alert_transfer_national_id),
                                    getString(R.string.action_close),
                                    getString(R.string.action_confirm),
                                    onPositiveClick = {
                                        FragmentFactory.openEditProfile(
                                            this@ProfileFragment,
                                            true
                                        )
                                    }
                                )
                                .show()
                        } else if (CardStore.getCard().cardId.emptyOrNull()) {
                            AlertDialogBuilder(baseActivity)
                                .setDialogContent(
                                    "",
                                    getString(R.string.profile_tab_alert_transfer_wallet),
                                    getString(R.string.action_close),
                                    getString(R.string.action_ok),
                                    onPositiveClick = {
                                        (baseActivity as? MainActivity)?.clickWalletTab()
                                    }
                                )
                                .show()
                        } else {
                            // Reached only with a contact number of at least 10 characters, a
                            // national id of at least 13, and a stored card id.
                            FragmentFactory.openChangeMobile(baseActivity)
                        }
                    }
                }
                R.string.profile_tab_txt_request_help -> {
                    AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.requestHelp)

                    baseActivity.openRequestHelp()
                }
                // Does not open the transfer screen directly; it fetches a fresh profile and lets
                // `responseProfile` decide.
                R.string.profile_tab_txt_transfer_point -> {
                    AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.transferPoint)

                    // The progress shown here is dismissed at the top of `responseProfile`.
                    progress.show()
                    // The flag must be set before the call so that the Get reply sees it.
                    transferPending = true
                    profilePresenter.callApiProfile()
                }
                R.string.profile_tab_txt_history -> {
                    AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.history)

                    baseActivity.openPointHistory()
                }
                // Marketing consent, how-to-get-point, about us and FAQ need no token; only about
                // us goes through `FragmentFactory`, while the two web items open a web view with
                // the same title string.
                R.string.profile_tab_txt_marketing_consent -> {
                    if (ErrorDialogHelper.isClickBlocked(baseActivity)) return

                    AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.marketingConsent)

                    FragmentFactory.openMarketingConsent(baseActivity)
                }
                R.string.profile_tab_txt_news_event -> {
                    AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.newsEvent)

                    if (ErrorDialogHelper.isClickBlocked(baseActivity)) return
                    FragmentFactory.openNewsEvent(baseActivity)
                }
                R.string.profile_tab_txt_how_to_get_point -> {
                    if (ErrorDialogHelper.isClickBlocked(baseActivity)) return

                    AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.howToGetPoint)

                    baseActivity.openWebView(
                        getString(R.string.terms_txt_check_term),
                        AppConstants.getPointsUrl(baseActivity),
                        isExternal = false
                    )
                }
                R.string.profile_tab_txt_about_us -> {
                    if (ErrorDialogHelper.isClickBlocked(baseActivity)) return

                    AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.aboutUs)

                    FragmentFactory.openAboutUs(baseActivity)
                }
                R.string.profile_tab_txt_faq -> {
                    if (ErrorDialogHelper.isClickBlocked(baseActivity)) return

                    AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.faq)

                    baseActivity.openWebView(
                        getString(R.string.terms_txt_check_term),
                        AppConstants.getFaqUrl(baseActivity),
                        isExternal = false
                    )
                }

                //region Profile Items
                R.string.profile_tab_txt_language -> {
                    if (ErrorDialogHelper.isClickBlocked(baseActivity)) return

                    // Stores the new switch value in the backing item first, so a later rebuild or
                    // adapter redraw keeps the tapped state.
                    profileItems[position].isChecked = (data as? Boolean) ?: false

                    // `true` means Thai and anything else means English; each branch logs its
                    // choice inside the language setter's callback.
                    if (data == true) {
                        baseActivity.setLanguageThai {
                            AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.language, "THAI")
                            // A guest has no server profile, so the language is applied locally
                            // after a delay of 1.0 and the lists and main tabs are rebuilt. A
                            // member instead sends the locale to the server and rebuilds in
                            // `responseProfile`.
                            if (getToken().emptyOrNull()) {
                                progress.show()
                                // Inside the delayed block, `markLanguageChanged` must run before
                                // `refreshIfLanguageChanged`, or the refresh would see no flag and
                                // do nothing.
                                DelayUtils.DeleyUtils.handler({
                                    progress.dismiss()
                                    markLanguageChanged(true)
                                    refreshIfLanguageChanged()
                                    (baseActivity as? MainActivity)?.initTabs()
                                }, 1.0)
                            } else {
                                // Progress stays up until `responseProfile` dismisses it; the
                                // Language branch there does the rebuild.
                                progress.show()
                                profilePresenter.callApiLanguage(locale = LocalizeEnum.TH.locale)
                            }
                        }
                    } else {
                        baseActivity.setLanguageEn {
                            AnalyticsTracker.trackEvent(AnalyticsEvents.category, AnalyticsEvents.language, "ENG")
                            if (getToken().emptyOrNull()) {
                                progress.show()
                                DelayUtils.DeleyUtils.handler({
                                    progress.dismiss()
                                    markLanguageChanged(true)
                                    refreshIfLanguageChanged()
                                    (baseActivity as? MainActivity)?.initTabs()
                                }, 1.0)
                            } else {
                                progress.show()
                                profilePresenter.callApiLanguage(locale = LocalizeEnum.EN.locale)
                            }
                        }
                    }
                }
                // Stores the toggle value, logs it as "On" or "Off", then sends the same value to
                // the server.
                R.string.profile_tab_txt_notification -> {
                    profileItems[position].isEnabled = (data as? Boolean) ?: false

                    AnalyticsTracker.trackEvent(
                        AnalyticsEvents.category,
                        AnalyticsEvents.notification,
                        if (profileItems[position].isEnabled) "On" else "Off"
                    )

                    progress.show()
                    // The reply comes through `responseProfile`, which dismisses progress; the
                    // toggle keeps the locally stored value whatever the reply says.
                    profilePresenter.callApiNotification(notification = profileItems[position].isEnabled)
                }
                //endregion

                R.string.profile_tab_txt_facbook -> {
                    // Taps with a non-Boolean `data` are ignored; `false` starts the connect flow
                    // and `true` starts the unlink flow.
                    if (data is Boolean) {
                        if (!data) {
                            ConfirmDialogBuilder(baseActivity)
                                .setContent(
                                    getString(R.string.profile_tab_txt_confirm_to_connect),
                                    getString(R.string.profile_tab_txt_ask_connect_fb),
                                    getString(R.string.action_confirm),
                                    getString(R.string.action_cancel),
                                    {
                                        // Ending any current Facebook SDK session before login
                                        // makes the user sign in again rather than reuse an old
                                        // session.
                                        LoginManager.getInstance().logOut()
                                        // On success the login result is sent to the server with
                                        // progress shown, and the reply arrives in
                                        // `responseConnectFacebook`. On failure an alert shows the
                                        // error message, or a generic error text if it has none.
                                        loginFacebook({
                                            progress.show()
                                            facebookPresenter.callApiConnectFacebook(it)
                                        }, {
                                            AlertDialogBuilder(baseActivity)
                                                .setDialogContent(
                                                    getString(R.string.app_name),
                                                    it.message ?: getString(R.string.text_error),
                                                    positiveButtonText = getString(R.string.action_ok)
                                                )
                                                .show()
                                        })
                                    }
                                )
                                .show()
                        } else {
                            // The unlink request goes through `facebookUnlinkPresenter` with
                            // `isFacebook = true`, and its reply arrives in
                            // `responseUnlinkAccount`.
                            ConfirmDialogBuilder(baseActivity)
                                .setContent(
                                    getString(R.string.profile_tab_txt_confirm_to_unconnect),
                                    getString(R.string.profile_tab_txt_ask_unconnect_fb),
                                    getString(R.string.action_confirm),
                                    getString(R.string.action_cancel),
                                    {
                                        progress.show()
                                        facebookUnlinkPresenter.callApiUnlink(isFacebook = true)
                                    }
                                )
                                .show()
                        }
                    }
                }
                R.string.profile_tab_txt_line -> {
                    // Same pattern as Facebook: `false` means connect and `true` means unlink,
                    // with non-Boolean data ignored.
                    if (data is Boolean) {
                        if (!data) {
                            ConfirmDialogBuilder(baseActivity)
                                .setContent(
                                    getString(R.string.profile_tab_txt_confirm_to_connect),
                                    getString(R.string.profile_tab_txt_ask_connect_line),
                                    getString(R.string.action_confirm),
                                    getString(R.string.action_cancel),
                                    {
                                        // On success, the stored app token and the Line id token's
                                        // raw string are sent together, and the reply arrives in
                                        // `responseConnectLine`.
                                        loginLine({ lineLoginModel, token ->
                                            progress.show()
                                            linePresenter.callApiConnectLine(
                                                bzbsToken = getToken(),
                                                idToken = token?.getRawString()
                                            )
                                        }, { e ->
                                            progress.dismiss()
                                            // Progress is dismissed before the error alert, since
                                            // a failed Line login never reaches the presenter.
                                            AlertDialogBuilder(baseActivity)
                                                .setDialogContent(
                                                    getString(R.string.app_name),
                                                    e?.message ?: getString(R.string.text_error),
                                                    positiveButtonText = getString(R.string.action_ok)
                                                )
                                                .show()
                                        })
                                    }
                                )
                                .show()
                        } else {
                            ConfirmDialogBuilder(baseActivity)
                                .setContent(
                                    getString(R.string.profile_tab_txt_confirm_to_unconnect),
                                    getString(R.string.profile_tab_txt_ask_unconnect_line),
                                    getString(R.string.action_confirm),
                                    getString(R.string.action_cancel),
                                    {
                                        progress.show()
                                        // Line unlinking shares the Facebook unlink presenter;
                                        // `isLine = true` selects the account, and the reply
                                        // arrives in `responseUnlinkAccount`.
                                        facebookUnlinkPresenter.callApiUnlink(isLine = true)
                                    }
                                )
                                .show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles every profile reply. Progress is always dismissed, and nothing else happens when
     * `result` is null. Get replies matter only while a transfer is pending, Language replies save
     * the new locale and rebuild, and other action types are ignored.
     */
    override fun responseProfile(
        status: Boolean,
        error: BzbsResponse?,
        result: ProfileModel?,
        actionType: ProfileViewActionType
    ) {
        progress.dismiss()

        result?.let {
            when (actionType) {
                ProfileViewActionType.Get -> {
                    // The flag is cleared before branching, so each transfer tap gets one answer
                    // even if later Get replies arrive.
                    if (transferPending) {
                        transferPending = false
                        // An empty card id takes priority: the user is sent toward the wallet
                        // before the national id and contact number are checked.
                        if (CardStore.getCard().cardId.emptyOrNull()) {
                            AlertDialogBuilder(baseActivity)
                                .setDialogContent(
                                    "",
                                    getString(R.string.profile_tab_alert_transfer_wallet),
                                    getString(R.string.action_close),
                                    getString(R.string.action_confirm),
                                    onPositiveClick = {
                                        (baseActivity as? MainActivity)?.clickWalletTab()
                                    }
                                )
                                .show()
                            // The returns leave `responseProfile` early; nothing follows in this
                            // method for these cases.
                            return
                        } else if (it.nationalIdCard.notEmptyOrNull() &&
                            it.nationalIdCard.value().length > 12 &&
                            it.contact_Number.value().length > 9
                        ) {
                            // Opens the transfer screen only when the fresh profile has a national
                            // id longer than 12 characters and a contact number longer than 9.
                            // Example: 13 and 10 characters pass, while 12 and 10 fall to the
                            // dialog below.
                            FragmentFactory.openTransferPoint(baseActivity)
                            return
                        } else {
                            // Any other profile, such as a missing or short national id or a
                            // contact number of 9 characters or fewer, leads to profile editing
                            // with `true`.
                            AlertDialogBuilder(baseActivity)
                                .setDialogContent(
                                    "",
                                    getString(R.string.profile_tab_alert_transfer_national_id),
                                    getString(R.string.action_close),
                                    getString(R.string.action_confirm),
                                    onPositiveClick = {
                                        FragmentFactory.openEditProfile(
                                            this@ProfileFragment,
                                            true
                                        )
                                    }
                                )
                                .show()
                        }
                    }
                }
                // Copies the server's locale into the stored profile and saves it, so the next
                // list rebuild sets the language switch from the new value.
                ProfileViewActionType.Language -> {
                    val profile = getProfile()
                    profile?.locale = it.locale

                    CardStore.saveProfile(profile)

                    // Sets the flag directly instead of calling `markLanguageChanged`, then
                    // consumes it at once and rebuilds the main tabs.
                    languageChanged = true
                    refreshIfLanguageChanged()
                    (baseActivity as? MainActivity)?.initTabs()
                }
                else -> {
                }
            }
        }
    }

    /**
     * On failure, logs out of the Facebook SDK and shows either a fixed message for a 409 with id
     * 1904 or the server's message. On success, rebuilds the lists and shows a success dialog.
     */
    override fun responseConnectFacebook(
        status: Boolean,
        error: BzbsResponse?,
        result: LoginModel?
    ) {
        progress.dismiss()
        // Logging out here means the next connect attempt starts from a fresh Facebook sign-in.
        if (!status) {
            LoginManager.getInstance().logOut()

            // The raw error is turned into a bean whose `code`, `id` and `message` drive the text
            // shown.
            val err = toErrorBean(error)
            val message = if (err.code == 409 && err.id == 1904) {
                "This Facebook account is already used by another account."
            } else {
                err.message.value()
            }

            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    getString(R.string.app_name),
                    message,
                    getString(R.string.action_ok)
                ).show()
        } else {
            // The lists are rebuilt from stored login data before the success dialog appears.
            refreshItemLists()

            //Show message
            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    getString(R.string.profile_tab_txt_successfully),
                    getString(R.string.profile_tab_txt_connected_success),
                    getString(R.string.action_ok)
                ).show()
        }
    }

    /**
     * Same flow as the Facebook reply, but without a Facebook logout on failure.
     */
    override fun responseConnectLine(
        status: Boolean,
        error: BzbsResponse?,
        result: LoginModel?
    ) {
        progress.dismiss()
        if (!status) {
            // A 409 with id 1904 gets a fixed message; any other error shows the server's message.
            val err = toErrorBean(error)
            val message = if (err.code == 409 && err.id == 1904) {
                "This Line account is already used by another account."
            } else {
                err.message.value()
            }

            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    getString(R.string.app_name),
                    message,
                    getString(R.string.action_ok)
                ).show()
        } else {
            refreshItemLists()

            //Show message
            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    getString(R.string.profile_tab_txt_successfully),
                    getString(R.string.profile_tab_txt_connected_success),
                    getString(R.string.action_ok)
                ).show()
        }
    }

    /**
     * On failure, logs out of the Facebook SDK and shows the server's message, whichever account
     * was being unlinked. On success, writes the returned account into the stored login before
     * rebuilding the lists.
     */
    override fun responseUnlinkAccount(
        status: Boolean,
        error: BzbsResponse?,
        result: LoginModel.AccountModel?
    ) {
        progress.dismiss()
        if (!status) {
            LoginManager.getInstance().logOut()

            val err = toErrorBean(error)
            val message = err.message.value()

            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    getString(R.string.app_name),
                    message,
                    getString(R.string.action_ok)
                ).show()
        } else {
            // Saving before `refreshItemLists` matters, because the social rows read their linked
            // state from the stored login's account ids.
            val login = getLogin()
            login?.account = result
            save(login)
            refreshItemLists()

            //Show message
            ConfirmDialogBuilder(baseActivity)
                .setContent(
                    getString(R.string.profile_tab_txt_successfully),
                    getString(R.string.profile_tab_txt_unconnected_success),
                    getString(R.string.action_ok)
                ).show()
        }
    }
}
