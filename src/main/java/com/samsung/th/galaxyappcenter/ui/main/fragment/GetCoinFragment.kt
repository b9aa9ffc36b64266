/*
 * Lists market categories in a menu, where each entry shows either a paged campaign list or grid,
 * or a badge list, and runs the redeem flow for a tapped campaign. loadMenu leads to responseMenu,
 * then loadByMenuType, then either loadMarketList or the badge call, and responseList or
 * responseBadge fills badgeAdapter. A campaign tap requests its detail. responseDetail and
 * handleDetailForRedeem screen it and send it to a detail page, an external app, social connect or
 * redeemPresenter. That presenter's callbacks (openConditionDialog, the alert methods,
 * openWebsite, openShippingAddress) lead to redeem calls and responseRedeem. detailPresenter
 * carries the current campaign through all of these.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelleren.sdk.action.model.badge.BadgeModel
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.ActionKt
import com.pelleren.sdk.action.presenter.badge.BadgePresenter
import com.pelleren.sdk.action.presenter.badge.BadgePresenterImpl
import com.pelleren.sdk.action.presenter.badge.BadgeView
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenter
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenterImpl
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailView
import com.pelleren.sdk.action.presenter.market.list.MarketListPresenter
import com.pelleren.sdk.action.presenter.market.list.MarketListPresenterImpl
import com.pelleren.sdk.action.presenter.market.list.MarketListView
import com.pelleren.sdk.action.presenter.market.menu.MarketMenuPresenter
import com.pelleren.sdk.action.presenter.market.menu.MarketMenuPresenterImpl
import com.pelleren.sdk.action.presenter.market.menu.MarketMenuView
import com.pelleren.sdk.action.presenter.redeem.OpenWebType
import com.pelleren.sdk.action.presenter.redeem.RedeemPresenter
import com.pelleren.sdk.action.presenter.redeem.RedeemPresenterImpl
import com.pelleren.sdk.action.presenter.redeem.RedeemView
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.RedeemInstallParams
import com.pelleren.sdk.service.model.RedeemParams
import com.pelleren.sdk.service.utils.json
import com.pelleren.sdk.utils.GPSTracker
import com.pelleren.sdk.utils.checkAppInstall
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.getLocale
import com.pelleren.sdk.utils.ifElseR
import com.pelleren.sdk.utils.intentPackageName
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.isThai
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.listener.OnLoadMoreListener
import com.facebook.login.LoginManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.base.isRequireConnectSocial
import com.samsung.th.galaxyappcenter.ui.main.MainActivity

import com.samsung.th.galaxyappcenter.adapter.BadgeAdapter
import com.samsung.th.galaxyappcenter.adapter.MenuAdapter

import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.TrackingAction

import com.samsung.th.galaxyappcenter.databinding.FragmentGetCoinBinding

import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.BadgeDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ConfirmDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.RedeemResultDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ShowCodeDialog
import com.samsung.th.galaxyappcenter.ui.dialog.SocialConnectDialog

import com.samsung.th.galaxyappcenter.util.SocialConnectedEvent
import com.samsung.th.galaxyappcenter.util.AppEventBus

import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.ui.dialog.toErrorBean

import com.samsung.th.galaxyappcenter.model.ExtraGalaxyRewardsModel

import com.pelleren.sdk.action.presenter.social.SocialConnectPresenter
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenterImpl
import com.pelleren.sdk.action.presenter.social.SocialConnectView

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper


import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog
import com.samsung.th.galaxyappcenter.util.isWebWalletCaption
import com.samsung.th.galaxyappcenter.util.isWalletCaption
import com.samsung.th.galaxyappcenter.util.isDoubleRedeemCaption
import com.samsung.th.galaxyappcenter.util.isMaxRedeemReached
import com.samsung.th.galaxyappcenter.util.isDateExpired
import com.samsung.th.galaxyappcenter.util.showGalaxyRewardsSuggestion
import com.samsung.th.galaxyappcenter.util.showEarnedPoints
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.utils.DeviceInfo
import com.samsung.th.galaxyappcenter.util.openCampaignDetail
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.openShippingAddressPage
import com.samsung.th.galaxyappcenter.util.openWebView
import com.samsung.th.galaxyappcenter.util.refreshUserData
import com.samsung.th.galaxyappcenter.util.OnSendEmailListener
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper

class GetCoinFragment  :  CustomBaseFragmentBinding<FragmentGetCoinBinding>(),
    MarketMenuView, MarketListView, OnItemAdapterClickListener, BadgeView, MarketDetailView,
    RedeemView, SocialConnectView {

    /**
     * Set by the host through setPendingRefresh and used up once by refreshIfPending.
     */
    private var pendingRefresh = false
    private var listConfig: String? = null
    /**
     * Config asked for by loadMenuByConfig before any menu was loaded. The next reload in
     * loadByMenuType uses it once and then clears it.
     */
    private var pendingConfig: String? = null

    /**
     * Skip value for list paging. It goes up by 25 per load-more, and 0 makes responseList replace
     * marketList instead of appending.
     */
    private var pageOffset = 0
    /**
     * Holds the campaign detail most recently received or being redeemed. responseRedeem,
     * openConditionDialog, the alert callbacks and launchExtraIntent all read it.
     */
    private var detailPresenter: MarketDetailModel? = null

    /**
     * BadgeAdapter view type for the current menu, taken from mapMenuTypeToLayout. It is applied
     * to the adapter and layout manager only when a response arrives.
     */
    private var layoutType = 1

    private val marketDetailPresenter: MarketDetailPresenter by lazy { MarketDetailPresenterImpl(baseActivity, this) }
    private val redeemPresenter: RedeemPresenter by lazy { RedeemPresenterImpl(baseActivity, this) }
    private val marketListPresenter: MarketListPresenter by lazy { MarketListPresenterImpl(baseActivity, this) }
    private val menuPresenter: MarketMenuPresenter by lazy { MarketMenuPresenterImpl(baseActivity, this) }
    private val badgePresenter: BadgePresenter by lazy { BadgePresenterImpl(baseActivity, this) }
    /**
     * Facebook connects go through this instance and Line connects through surveyPresenter. Both
     * report back to responseConnectFacebook and responseConnectLine here.
     */
    private val rewardPresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(baseActivity, this) }
    private val surveyPresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(baseActivity, this) }
    private val badgeAdapter = BadgeAdapter()
    private val menuAdapter = MenuAdapter()
    /**
     * Holds every loaded page of campaigns. The adapter is refilled from it after each response.
     */
    private val marketList = arrayListOf<MarketListModel>()
    private val badgeList = arrayListOf<BadgeModel>()

    /**
     * Filled by onActivityResult from the shipping address page and copied into every
     * RedeemParams. These fields stay empty strings until that page returns a result.
     */
    private var shippingAddress = ""
    private var shippingZipcode = ""
    private var shippingFirstName = ""
    private var shippingLastName = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_get_coin
    }

    override fun initData(savedInstanceState: Bundle?) {
        // On restore from saved state, the campaigns held by this instance are emptied.
        savedInstanceState?.let {
            marketList.clear()
        }
        binding.recyclerViewMenu.isNestedScrollingEnabled = false
        binding.swipeRefresh.setOnRefreshListener { onRefreshRequested() }
    }

    private fun onRefreshRequested() {
        // Ignored during a fast repeat tap or while a dialog is open, and the spinner is stopped
        // so it does not hang.
        if (isFastClickOrOpenDialog(baseActivity)) {
            binding.swipeRefresh.isRefreshing = false
            return
        }
        binding.setHasData(null)
        pageOffset = 0
        if (menuAdapter.menuList.sizeOf() > 0) {
            // Reloads the selected menu's content with isReload true, so a waiting pendingConfig
            // can take over.
            loadByMenuType(menuAdapter.menuList[menuAdapter.selectedPosition].type, true)
        } else {
            loadMenu()
        }
    }

    fun setPendingRefresh(value: Boolean) { pendingRefresh = value }

    fun refreshIfPending() {
        // Runs only after setPendingRefresh(true), and clears the flag so the reload happens once.
        if (pendingRefresh) {
            pendingRefresh = false
            pageOffset = 0
            onChanged(baseActivity.isConnected())
            loadMenu()
        }
    }

    fun loadMenu() {
        progress.show()
        menuPresenter.callApiMenu(config = AppConstants.MENU_CONFIG)
        // Sets the empty-state text used while the menu and list load.
        binding.layoutNoData.txtNoData.setText(R.string.alert_txt_no_data)
    }

    override fun responseMenu(
        status: Boolean, bzbsResponse: BzbsResponse?, menuModel: ArrayList<MarketMenuModel>?
    ) {
        progress.dismiss()
        // A failed or empty menu only dismisses progress and leaves the screen as it was.
        if (status && menuModel != null && menuModel.size > 0) {
            // These first-entry defaults are overwritten just below whenever the adapter holds
            // entries after updateMenu.
            listConfig =
                menuModel.first().list_config
            layoutType =
                mapMenuTypeToLayout(menuModel.first().type)

            menuAdapter.updateMenu(menuModel)
            if (menuAdapter.menuList.sizeOf() > 0) {
                AnalyticsTracker.trackScreen(menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value())
                AnalyticsTracker.trackEvent(
                    menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value(),
                    menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value(),
                    TrackingAction.SELECT_MENU,
                    menuAdapter.menuList[menuAdapter.selectedPosition].name_en
                )

                // Logged-in users (non-empty token) see the generic name, and others see the Thai
                // or English name depending on locale.
                binding.txtTitle.text =
                    (if (ActionKt.getToken().notEmptyOrNull()) menuAdapter.menuList[menuAdapter.selectedPosition].name
                    else if (baseActivity.isThai()) menuAdapter.menuList[menuAdapter.selectedPosition].name_th
                    else menuAdapter.menuList[menuAdapter.selectedPosition].name_en).value()
                binding.layoutHeader.show()

                // Takes config and layout from the entry at selectedPosition, which may differ
                // from the first entry.
                listConfig = menuAdapter.menuList[menuAdapter.selectedPosition].list_config
                layoutType =
                    mapMenuTypeToLayout(menuAdapter.menuList[menuAdapter.selectedPosition].type)
                loadByMenuType(menuAdapter.menuList[menuAdapter.selectedPosition].type, true)
            } else {
                binding.txtTitle.text =
                    (if (ActionKt.getToken().notEmptyOrNull()) menuModel.firstOrNull()?.name
                    else if (baseActivity.isThai()) menuModel.firstOrNull()?.name_th
                    else menuModel.firstOrNull()?.name_en).value()
                binding.layoutHeader.show()

                // Fallback for when the adapter still holds no entries after updateMenu.
                loadByMenuType(menuModel.firstOrNull()?.type, true)
            }
        }
    }

    private fun loadByMenuType(menuType: String? = null, isReload: Boolean = false) {
        // Any type other than badge loads the market list. On a reload, a waiting pendingConfig
        // switches to that menu instead, and it is cleared first so it applies only once. The
        // badge type always calls the badge API and ignores paging.
        if (menuType != AppConstants.MENU_TYPE_BADGE) {
            if (isReload) {
                if (pendingConfig.emptyOrNull()) {
                    loadMarketList()
                } else {
                    val config = pendingConfig!!
                    pendingConfig = null
                    loadMenuByConfig(config)
                }
            } else {
                loadMarketList()
            }
        } else {
            badgePresenter.callApiBadge(
                group = AppConstants.badgeConfig
            )
        }
    }

    private fun loadMarketList() {
        listConfig?.let {
            // The current position is sent as the center, formatted "latitude,longitude".
            val tracker = GPSTracker(baseActivity)
            marketListPresenter.callApiList(
                config = it,
                skip = pageOffset,
                center = "${tracker.latitude},${tracker.longitude}"
            )
        }
    }

    override fun responseList(
        status: Boolean,
        bzbsResponse: BzbsResponse?,
        dataList: ArrayList<MarketListModel>?
    ) {
        progress.dismiss()
        binding.swipeRefresh.isRefreshing = false

        dataList?.let {
            // Offset 0 replaces marketList. Any other offset, such as 25, appends the page after
            // the items already loaded.
            if (pageOffset == 0) {
                marketList.clear()
                marketList.addAll(it)
            } else {
                marketList.addAll(it)
            }

            // Load-more is enabled only when a page holds more than 24 items, such as a full page
            // of 25. A page of 10 does not call it.
            if (it.size > 24) {
                badgeAdapter.enableLoadMore()
            }

            // The layout manager is swapped only for the first page, so appended pages keep the
            // current one.
            if (pageOffset == 0) {
                setLayoutManagerForType(layoutType)
            }
            badgeAdapter.setViewType(layoutType)
            // The adapter's copy is emptied and refilled from the full marketList, not just from
            // the new page.
            badgeAdapter.marketItems.clear()
            badgeAdapter.updateMarketList(marketList)
        }

        // Also runs when dataList is null, so the flag then reflects what marketList already
        // holds.
        binding.setHasData(marketList.sizeOf() > 0)
    }

    override fun responseBadge(
        status: Boolean,
        bzbsResponse: BzbsResponse?,
        dataList: ArrayList<BadgeModel>?
    ) {
        super.responseBadge(status, bzbsResponse, dataList)
        binding.swipeRefresh.isRefreshing = false
        progress.dismiss()
        dataList?.let {
            badgeList.clear()
            badgeList.addAll(it)
            // Uses layoutType for the column count but always sets the badge view type on the
            // adapter.
            setLayoutManagerForType(layoutType)
            badgeAdapter.setViewType(BadgeAdapter.VIEW_TYPE_BADGE)
            badgeAdapter.badgeItems.clear()
            badgeAdapter.updateBadgeList(badgeList)
        }

        binding.setHasData(badgeList.sizeOf() > 0)
    }

    override fun responseRedeem(
        status: Boolean,
        bzbsResponse: BzbsResponse?,
        dataInfo: RedeemModel?,
        redeemType: ResponseRedeemType
    ) {
        progress.dismiss()
        // For the single id and code pair checked below, shows a blocking dialog whose close
        // button finishes the activity.
        ErrorModel.isForceDialog(bzbsResponse) { _, id, code, _ ->
            if (id == 100000 && code == 409) {
                AlertDialogBuilder(baseActivity).setDialogContent(
                    getString(R.string.app_name),
                    getString(R.string.main_alert_fruad),
                    getString(R.string.action_close),
                    onNegativeClick = {
                        baseActivity.finish()
                    }
                ).show()
            }
        }

        // The outer let returns the inner let's result. So the error dialog below appears when
        // dataInfo is null and also when detailPresenter is null.
        dataInfo?.let { redeemData ->
            detailPresenter?.let { item ->
                if (isWebWalletCaption(item.caption)) CardStore.refreshCard()

                // Double-redeem captions show no result dialog here.
                if (!isDoubleRedeemCaption(item.caption)) {
                    when (redeemType) {
                        ResponseRedeemType.DeliveryOrDraw -> {
                            RedeemResultDialog(baseActivity).setContent(item, redeemData).show()
                        }
                        ResponseRedeemType.ShowCode -> {
                            // A type "8" campaign with pointType "get" shows earned points only
                            // when the returned points exceed 0. Every other show-code case shows
                            // the code dialog.
                            if (item.type == "8" && item.pointType.value().lowercase() == "get") {
                                if (
                                    redeemData.notEmptyOrNull() &&
                                    redeemData.buzzebees.notEmptyOrNull() &&
                                    redeemData.buzzebees?.points.value(0).toLong() > 0L
                                ) {
                                    showEarnedPoints(baseActivity, redeemData.buzzebees?.points!!)
                                }
                            } else {
                                ShowCodeDialog(baseActivity).setContent(item, redeemData).show()
                            }
                        }
                        else -> Unit
                    }
                }
                // Returns Unit so the outer let yields non-null and the error dialog is skipped.
                Unit
            }
        } ?: run {
            bzbsResponse.showErrorDialog(baseActivity, getString(R.string.app_name))
        }

        // onResponseFinished has an empty body here.
        onResponseFinished()
    }

    override fun responseDetail(
        status: Boolean,
        bzbsResponse: BzbsResponse?,
        dataInfo: MarketDetailModel?
    ) {
        progress.dismiss()
        dataInfo?.let {
            detailPresenter = it

            val extraData = Gson().fromJson<ExtraGalaxyRewardsModel>(
                it.extra,
                object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
            )
            if (extraData != null && baseActivity.checkAppInstall(extraData.app.packageName)) {
                baseActivity.intentPackageName(
                    extraData.app.packageName,
                    extraData.app.deepLink
                        .replace("{token}", ActionKt.getToken())
                        .replace("{campaign_id}", it.id)
                        .value()
                )
                return
            }

            // A type "6" campaign at its redeem limit offers to continue straight to the external
            // app.
            if (isMaxRedeemReached(it) && it.type == "6") {
                AlertDialogBuilder(baseActivity).setDialogContent(
                    getString(R.string.app_name),
                    getString(R.string.redeem_alert_error_suggest_max_redeem),
                    getString(R.string.action_close),
                    getString(R.string.redeem_alert_error_continue),
                    onPositiveClick = {
                        launchExtraIntent()
                    }
                ).show()
                return
            }

            // Types "6" and "5" are checked for sold out (qty below 1) and then expiry before
            // redeeming. Other types go straight on.
            when (it.type) {
                "6", "5" -> {
                    when {
                        it.qty < 1 -> {
                            AlertDialogBuilder(baseActivity).setDialogContent(
                                getString(R.string.app_name),
                                getString(R.string.redeem_alert_type_6_soldout),
                                getString(R.string.action_close)
                            ).show()
                        }
                        isDateExpired(it.currentDate, it.expireDate) -> {
                            AlertDialogBuilder(baseActivity).setDialogContent(
                                getString(R.string.app_name),
                                getString(R.string.redeem_alert_type_6_expire),
                                getString(R.string.action_close)
                            ).show()
                        }
                        else -> {
                            handleDetailForRedeem(it)
                        }
                    }
                }
                else -> {
                    handleDetailForRedeem(it)
                }
            }
        }
    }

    /**
     * The third argument is used as the menu index, which is how loadMenuByConfig passes the
     * matched position.
     */
    override fun clickItem(v: View?, position: Int, viewType: Int, data: Any?) {
        if (isFastClickOrOpenDialog(baseActivity)) return

        (data as? MarketMenuModel)?.let {
            AnalyticsTracker.trackScreen(it.name_en.value())
            AnalyticsTracker.trackEvent(
                it.name_en.value(),
                it.name_en.value(),
                TrackingAction.SELECT_MENU,
                it.name_en.value()
            )
            progress.show()
            listConfig = it.list_config.value()
            layoutType = mapMenuTypeToLayout(it.type)

            binding.txtTitle.text =
                (if (ActionKt.getToken().notEmptyOrNull()) it.name
                else if (baseActivity.isThai()) it.name_th
                else it.name_en).value()
            binding.layoutHeader.show()
            menuAdapter.selectedPosition = viewType

            marketList.clear()
            badgeList.clear()
            badgeAdapter.updateMarketList(marketList)
            badgeAdapter.updateBadgeList(badgeList)
            binding.setHasData(null)
            pageOffset = 0
            loadByMenuType(it.type)
        }

        (data as? MarketListModel)?.let {
            AnalyticsTracker.trackEvent(
                menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value(),
                TrackingAction.CLICK,
                it.ID.value(),
                it.Name.value()
            )
            progress.show()
            marketDetailPresenter.callApiDetail(
                campaignId = it.ID.value()
            )
        }

        (data as? BadgeModel)?.let {
            AnalyticsTracker.trackEvent(
                menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value(),
                TrackingAction.CLICK,
                it.name.value()
            )
            BadgeDialog(baseActivity).bind(it).show()
        }
    }

    override fun openWebsite(url: String, item: MarketDetailModel, openWebType: OpenWebType) {
        progress.dismiss()
        // Replaces the "<walletcard>" placeholder with the stored wallet card id.
        val openUrl = url.replace(
            "<walletcard>",
            CardStore.getCard().cardId.value()
        )
        println("openWebsite : $openUrl")
        if (item.categoryID.value() == 9434973.value()) {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("googlechrome://navigate?url=$openUrl")
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(openUrl)))
                } catch (e: java.lang.Exception) {
                    baseActivity.openWebView(
                        "OpenWebsite",
                        openUrl,
                        item
                    )
                }
            }
        } else {
            baseActivity.openWebView(
                "OpenWebsite",
                openUrl,
                item
            )
        }
    }

    /**
     * Result of a Line account connect. On failure it shows a fixed message for code 409 with id
     * 1904, otherwise the server message. On success it publishes SocialConnectedEvent.
     */
    override fun responseConnectLine(status: Boolean, bzbsResponse: BzbsResponse?, dataInfo: LoginModel?) {
        progress.dismiss()
        if (!status) {
            val error = toErrorBean(bzbsResponse)
            AlertDialogBuilder(baseActivity).setDialogContent(
                title = getString(R.string.app_name),
                message = if (error.code == 409 && error.id == 1904) {
                    "This Line account is already used by another account."
                } else error.message.value(),
                negativeButtonText = getString(R.string.action_ok)
            ).show()
        } else {
            AppEventBus.publish(SocialConnectedEvent(true))
            AlertDialogBuilder(baseActivity).setDialogContent(
                title = getString(R.string.profile_tab_txt_successfully),
                message = getString(R.string.profile_tab_txt_connected_success),
                negativeButtonText = getString(R.string.action_ok)
            ).show()
        }
    }

    override fun responseConnectFacebook(status: Boolean, bzbsResponse: BzbsResponse?, dataInfo: LoginModel?) {
        progress.dismiss()
        if (!status) {
            // Logs out of the Facebook SDK after a failed connect, then reports the error the same
            // way as the Line path.
            LoginManager.getInstance().logOut()
            val error = toErrorBean(bzbsResponse)
            AlertDialogBuilder(baseActivity).setDialogContent(
                title = getString(R.string.app_name),
                message = if (error.code == 409 && error.id == 1904) {
                    "This Facebook account is already used by another account."
                } else error.message.value(),
                negativeButtonText = getString(R.string.action_ok)
            ).show()
        } else {
            AppEventBus.publish(SocialConnectedEvent(true))
            AlertDialogBuilder(baseActivity).setDialogContent(
                title = getString(R.string.profile_tab_txt_successfully),
                message = getString(R.string.profile_tab_txt_connected_success),
                negativeButtonText = getString(R.string.action_ok)
            ).show()
        }
    }

    /**
     * Checks run in this order: login, then wallet card, then routing by campaign type. Each
     * failing check shows a dialog and stops.
     */
    private fun handleDetailForRedeem(item: MarketDetailModel) {
        // Stored so the presenter callbacks that follow act on this campaign.
        detailPresenter = item

        if (ActionKt.getToken().emptyOrNull()) {
            AlertDialogBuilder(baseActivity).setDialogContent(
                getString(R.string.app_name),
                getString(R.string.alert_login),
                getString(R.string.action_cancel),
                getString(R.string.action_ok),
                onPositiveClick = {
                    baseActivity.openLogin()
                }
            ).show()
            return
        }

        // Wallet captions that are not web-wallet need a wallet card. Without one the user is
        // offered the wallet tab.
        if (!isWebWalletCaption(item.caption) && isWalletCaption(item.caption) &&
            CardStore.getCard().cardId.emptyOrNull()
        ) {
            AlertDialogBuilder(baseActivity).setDialogContent(
                getString(R.string.alert_txt_header_require_wallet),
                getString(R.string.alert_txt_content_require_wallet),
                getString(R.string.action_close),
                getString(R.string.alert_txt_positive_require_wallet),
                onPositiveClick = {
                    (baseActivity as? MainActivity)?.clickWalletTab()
                }
            ).show()
            return
        }

        // Types 0, 1, 2, 3, 9, 10 and 16 open the campaign detail page instead of redeeming here.
        when (item.type.value(0).toInt()) {
            0, 1, 2, 3, 9, 10, 16 -> {
                baseActivity.openCampaignDetail(
                    item.id,
                    menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value(),
                    menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value()
                )
            }
            else -> {
                // Type 6 repeats the installed-app and redeem-limit checks from responseDetail,
                // since this method also runs for campaigns that reach it another way.
                if (item.type.value(0).toInt() == 6) {
                    val extraData = Gson().fromJson<ExtraGalaxyRewardsModel>(
                        item.extra,
                        object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
                    )
                    if (extraData != null && baseActivity.checkAppInstall(extraData.app.packageName)) {
                        baseActivity.intentPackageName(
                            extraData.app.packageName,
                            extraData.app.deepLink
                                .replace("{token}", ActionKt.getToken())
                                .replace("{campaign_id}", item.id)
                                .value()
                        )
                        return
                    }
                    if (item.type.value(0).toInt() == 6 && isMaxRedeemReached(item)) {
                        showGalaxyRewardsSuggestion(baseActivity) {
                            launchExtraIntent()
                        }
                        return
                    }
                }

                // A web-wallet caption with web display opens the detail page instead of
                // redeeming.
                if (isWebWalletCaption(item.caption) && item.interfaceDisplay.value() == "web") {
                    baseActivity.openCampaignDetail(
                        item.id,
                        menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value(),
                        menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value()
                    )
                    return
                }

                when {
                    ActionKt.getToken().notEmptyOrNull() -> {
                        // When isRequireConnectSocial() holds, the social connect dialog is shown
                        // instead of redeeming.
                        if (isRequireConnectSocial()) {
                            handleSocialLogin()
                        } else if (item.interfaceDisplay.value().lowercase() == "survey") {
                            // Survey campaigns need camera, media and location permissions first.
                            // The media permissions requested depend on whether the device runs
                            // Android 13 or above.
                            if (isAndroid13OrAbove()) {
                                requestPermissions(arrayOf(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_AUDIO,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ), { isGranted ->
                                    if (isGranted) {
                                        // Failures from beforeRedeemCondition are only printed,
                                        // and the user sees no dialog.
                                        try {
                                            redeemPresenter.beforeRedeemCondition(
                                                item,
                                                ActionKt.getProfile()?.firstName,
                                                ActionKt.getProfile()?.lastName,
                                                ActionKt.getProfile()?.address,
                                                ActionKt.getPoint()?.points.value(0)
                                                    .toInt()
                                            )
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }, true)
                            } else {
                                requestPermissions(
                                    arrayOf(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ),
                                    { isGranted ->
                                        if (isGranted) {
                                            try {
                                                redeemPresenter.beforeRedeemCondition(
                                                    item,
                                                    ActionKt.getProfile()?.firstName,
                                                    ActionKt.getProfile()?.lastName,
                                                    ActionKt.getProfile()?.address,
                                                    ActionKt.getPoint()?.points.value(0)
                                                        .toInt()
                                                )
                                            } catch (e: java.lang.Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    },
                                    true
                                )
                            }
                        } else {
                            try {
                                // The current point balance is passed as an Int.
                                redeemPresenter.beforeRedeemCondition(
                                    item,
                                    ActionKt.getProfile()?.firstName,
                                    ActionKt.getProfile()?.lastName,
                                    ActionKt.getProfile()?.address,
                                    ActionKt.getPoint()?.points.value(0).toInt()
                                )
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    else -> {
                        AlertDialogBuilder(baseActivity).setDialogContent(
                            getString(R.string.app_name),
                            getString(R.string.alert_login),
                            getString(R.string.action_cancel),
                            getString(R.string.action_ok),
                            onPositiveClick = {
                                baseActivity.openLogin()
                            }
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Opens the shipping address page only when online. Its result comes back through
     * onActivityResult.
     */
    override fun openShippingAddress() {
        if (!baseActivity.isConnected()) {
            AlertDialogBuilder(baseActivity).setDialogContent(
                getString(R.string.app_name),
                getString(R.string.alert_internet_disconnect),
                getString(R.string.action_close)
            ).show()
        } else {
            this.openShippingAddressPage()
        }
    }

    /**
     * Offers Facebook or Line connect. Facebook logs out first so a fresh login runs. Each success
     * shows progress and sends the token to the matching presenter, and a failure only dismisses
     * progress.
     */
    private fun handleSocialLogin() {
        SocialConnectDialog(baseActivity)
            .setActions(
                fb = {
                    LoginManager.getInstance().logOut()
                    loginFacebook(
                        { accessToken ->
                            progress.show()
                            rewardPresenter.callApiConnectFacebook(accessToken)
                        },
                        { _ ->
                            progress.dismiss()
                        }
                    )
                },
                line = {
                    loginLine(
                        { _, idToken ->
                            progress.show()
                            // Passes Line's raw ID token string.
                            surveyPresenter.callApiConnectLine(idToken = idToken?.getRawString())
                        },
                        { _ ->
                            progress.dismiss()
                        }
                    )
                }
            ).show()
    }

    override fun openConditionDialog() {
        // Uses the campaign in detailPresenter. Social connect comes first when required,
        // otherwise a confirm dialog shows the condition and condition alert together.
        detailPresenter?.let { item ->
            if (isRequireConnectSocial()) {
                handleSocialLogin()
            } else {
                ConfirmDialogBuilder(baseActivity).setContent(
                    title = item.name.value(),
                    message = item.condition.value() + " " + item.conditionAlert.value(),
                    negativeButtonText = getString(R.string.action_cancel),
                    positiveButtonText = getString(R.string.action_confirm),
                    onNegativeClick = {
                        AnalyticsTracker.trackEvent(
                            menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value(),
                            TrackingAction.CANCEL,
                            item.id.value(),
                            item.name.value()
                        )
                    },
                    onPositiveClick = {
                        if (!baseActivity.isConnected()) {
                            AlertDialogBuilder(baseActivity).setDialogContent(
                                getString(R.string.app_name),
                                getString(R.string.alert_internet_disconnect),
                                getString(R.string.action_close)
                            ).show()

                            // This leaves only the onPositiveClick lambda; the dialog has already
                            // been shown.
                            return@setContent
                        }

                        val mUserID = (if (ActionKt.getLogin()?.userId.notEmptyOrNull()) {
                            ActionKt.getLogin()?.userId
                        } else {
                            ActionKt.getLogin()?.uuid
                        }).value()

                        progress.show()
                        AnalyticsTracker.trackEvent(
                            menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value(),
                            TrackingAction.CONFIRM,
                            item.id.value(),
                            item.name.value()
                        )
                        val isPointId =
                            item.type.value(0).toInt() == 6

                        if (isPointId) {
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.GET_ACCOUNTS,
                                    Manifest.permission.READ_CONTACTS
                                ),
                                redeemCallback(item),
                                true
                            )
                        } else {
                            // Lists the campaign types, or type and display pairs, whose id is
                            // sent unencoded in the copy below.
                            val mIsPickedItem = item.type == "7" ||
                                    item.type == "3" ||
                                    (item.type == "8" && item.interfaceDisplay == "web") ||
                                    (item.type == "8" &&
                                            (item.interfaceDisplay == "survey" || item.interfaceDisplay == "surveyapprove")) ||
                                    item.type == "5" ||
                                    item.type == "6"

                            if (!mIsPickedItem) {
                                if (!item.isDelivered) {
                                    item.type == "0"
                                }
                            }

                            // Empties extra before serialising so the copy sent for redeem does
                            // not carry it.
                            item.extra = ""

                            // Gson builds a new MarketDetailModel from item's JSON, so later
                            // changes to extraJson leave item untouched.
                            val extraJson = Gson().fromJson<MarketDetailModel>(
                                item.json(),
                                object : TypeToken<MarketDetailModel>() {}.type
                            )
                            // campaign ids of regular items are sent encoded
                            if (!mIsPickedItem) {
                                extraJson.id = StringEncoder.encrypt(extraJson.id)
                            }

                            redeemPresenter.redeem(
                                appId = BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) },
                                locale = getLocale(),
                                userId = mUserID,
                                item = extraJson,
                                typeId = null,
                                size = null,
                                qty = null,
                                imei = DeviceInfo(baseActivity).deviceToken.emptyOrNull().ifElseR(
                                    DeviceInfo(baseActivity).deviceId,
                                    DeviceInfo(baseActivity).deviceToken.value()
                                ),
                                theme = AppConstants.redeemSource,
                                scheme = AppConstants.webBaseUrl,
                                subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(item.id),
                                params = RedeemParams().apply {
                                    rootUrl = AppConstants.REDEEM_URL
                                    campaignId = StringEncoder.encrypt(item.id)
                                    shippingAddress = this@GetCoinFragment.shippingAddress
                                    shippingZipcode = this@GetCoinFragment.shippingZipcode
                                    shippingFirstName = this@GetCoinFragment.shippingFirstName
                                    shippingLastName = this@GetCoinFragment.shippingLastName
                                    walletcard = CardStore.getCard().cardId
                                },
                                appName = AppConstants.channel
                            )

                            // A type "8" campaign with a double-redeem caption sends a second
                            // redeem on the copy with its type set to "0". responseRedeem shows no
                            // result dialog for such captions.
                            if (item.type == "8" &&
                                isDoubleRedeemCaption(item.caption)
                            ) {
                                extraJson.type = "0"
                                redeemPresenter.redeem(
                                    appId = BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) },
                                    locale = getLocale(),
                                    userId = mUserID,
                                    item = extraJson,
                                    typeId = null,
                                    size = null,
                                    qty = null,
                                    imei = DeviceInfo(baseActivity).deviceToken.emptyOrNull().ifElseR(
                                        DeviceInfo(baseActivity).deviceId,
                                        DeviceInfo(baseActivity).deviceToken.value()
                                    ),
                                    theme = AppConstants.redeemSource,
                                    scheme = AppConstants.webBaseUrl,
                                    subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(item.id),
                                    params = RedeemParams().apply {
                                        rootUrl = AppConstants.REDEEM_URL
                                        campaignId = StringEncoder.encrypt(item.id)
                                        shippingAddress = this@GetCoinFragment.shippingAddress
                                        shippingZipcode = this@GetCoinFragment.shippingZipcode
                                        shippingFirstName = this@GetCoinFragment.shippingFirstName
                                        shippingLastName = this@GetCoinFragment.shippingLastName
                                        walletcard = CardStore.getCard().cardId
                                    },
                                    appName = AppConstants.channel
                                )
                            }
                        }
                    }
                ).show()
            }
        }
    }

    /**
     * Condition check passed. A type 6 campaign with parseable extra opens its app (with the extra
     * true flag), and any other case shows the condition alert text.
     */
    override fun alertConditionPass() {
        progress.dismiss()
        detailPresenter?.let { item ->
            when (item.type.value(0).toInt()) {
                6 -> {
                    val extraData = Gson().fromJson<ExtraGalaxyRewardsModel>(
                        item.extra,
                        object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
                    )
                    extraData?.let {
                        baseActivity.intentPackageName(
                            it.app.packageName,
                            it.app.deepLink
                                .replace("{token}", ActionKt.getToken())
                                .replace("{campaign_id}", item.id)
                                .value(),
                            true
                        )
                        return
                    }
                }
            }

            AlertDialogBuilder(baseActivity).setDialogContent(
                getString(R.string.app_name),
                item.conditionAlert.value(),
                getString(R.string.action_close)
            ).show()
        }
    }

    override fun alertPointNotEnough() {
    }

    override fun alertSoldOut() {
        // Shows the sold-out message only while a campaign is held in detailPresenter.
        detailPresenter?.let { item ->
            AlertDialogBuilder(baseActivity).setDialogContent(
                getString(R.string.app_name),
                getString(R.string.redeem_alert_type_6_soldout),
                getString(R.string.action_close)
            ).show()
        }
    }

    override fun alertMaxPerPerson() {
        // Shows a message for types 5, 6 and 8 only, and no dialog for other types. A type that
        // fails to parse as a number is printed, not shown.
        detailPresenter?.let { item ->
            try {
                when (item.type.value(8).toInt()) {
                    5 -> {
                        AlertDialogBuilder(baseActivity).setDialogContent(
                            getString(R.string.app_name),
                            getString(R.string.redeem_alert_5_max_redeem),
                            getString(R.string.action_close)
                        ).show()
                    }
                    6 -> {
                        AlertDialogBuilder(baseActivity).setDialogContent(
                            getString(R.string.app_name),
                            getString(R.string.redeem_alert_6_max_redeem),
                            getString(R.string.action_close)
                        ).show()

                    }
                    8 -> {
                        AlertDialogBuilder(baseActivity).setDialogContent(
                            getString(R.string.app_name),
                            getString(R.string.redeem_alert_campaign_has_redeem_check_history),
                            getString(R.string.action_close)
                        ).show()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun alertNextRedeemDate(nextRedeemDate: Long) {
    }

    override fun alertRemainingDate() {
        // Type 5 gets its own expiry message, and every other type gets the type 6 one.
        detailPresenter?.let { item ->
            AlertDialogBuilder(baseActivity).setDialogContent(
                getString(R.string.app_name),
                getString(
                    if (item.type.value(5).toInt() == 5) R.string.redeem_alert_type_5_expire
                    else R.string.redeem_alert_type_6_expire
                ),
                getString(R.string.action_close)
            ).show()
        }
    }

    override fun setupView() {
        binding.recyclerViewMenu.layoutManager = LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false)
        binding.recyclerViewMenu.adapter = menuAdapter
        GravitySnapHelper(
            Gravity.START
        ).attachToRecyclerView(binding.recyclerViewMenu)

        binding.recyclerViewSurvey.layoutManager = GridLayoutManager(baseActivity, 1)
        binding.recyclerViewSurvey.layoutManager = LinearLayoutManager(baseActivity)
        binding.recyclerViewSurvey.adapter = badgeAdapter
        badgeAdapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Load-more calls loadMarketList directly, so it uses the current listConfig even
                // for a badge menu.
                pageOffset = pageOffset.plus(25)
                loadMarketList()
            }
        }, binding.recyclerViewSurvey)

        menuAdapter.setOnItemClickListener(this)
        badgeAdapter.setOnItemClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Stores the four shipping fields from the address page and reopens the condition dialog,
        // so the redeem that follows sends them.
        if (requestCode == AppConstants.requestCodeShippingAddress) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    shippingFirstName = it.getStringExtra(AppConstants.extraShippingFirstName)
                        .value()
                    shippingLastName = it.getStringExtra(AppConstants.extraShippingLastName)
                        .value()
                    shippingZipcode = it.getStringExtra(AppConstants.extraShippingZipcode)
                        .value()
                    shippingAddress = it.getStringExtra(AppConstants.extraShippingAddress)
                        .value()

                    openConditionDialog()
                }
            }
        }
    }

    // Redeems the app-install item once the account permission answer arrives.
    private fun redeemCallback(item: MarketDetailModel): (Boolean) -> Unit = { allow ->
        if (allow) {
            val accountsByType = AccountManager.get(mActivity)
                .getAccountsByType("com.google")
            // Becomes an empty string when the device has no Google account.
            val accountName = accountsByType.firstOrNull()?.name?.let { StringEncoder.encrypt(it) } ?: ""
            BzbsInstance.redeemInstall()
                .params(RedeemInstallParams().apply {
                    appId = BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) }
                    rootUrl = AppConstants.REDEEM_URL
                    subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(item.id)
                    campaignId = StringEncoder.encryptEncode(item.id)
                    info1 = StringEncoder.encrypt("[" + mActivity.getString(R.string.app_name) + "]")
                    info2 = accountName
                    walletCardId = CardStore.getCard().cardId.value()
                    bzbsToken = ActionKt.getToken()
                    isPost = true
                })
                .callback(
                    mActivity,
                    object : Response<RedeemModel>() {
                        // Failure shows the install error dialog, which can start ACTION_SENDTO to
                        // the address it supplies.
                        override fun onFailure(response: BzbsResponse?) {
                            super.onFailure(response)
                            progress.dismiss()
                            ErrorDialogHelper.showRedeemInstallError(
                                response,
                                mActivity,
                                StringEncoder.encryptEncode(item.id),
                                object : OnSendEmailListener {
                                    override fun onSendEmail(to: String) {
                                        val sendIntent = Intent(Intent.ACTION_SENDTO)
                                        sendIntent.data = Uri.parse(to)
                                        startActivity(sendIntent)
                                    }
                                }
                            )
                        }

                        // Success refreshes user data and then opens the campaign's external app.
                        override fun onSuccessfully(
                            response: BzbsResponse,
                            model: RedeemModel?,
                        ) {
                            progress.dismiss()
                            refreshUserData()
                            launchExtraIntent()
                        }
                    },
                    RedeemModel::class.java
                )
        } else {
            progress.dismiss()
        }
    }

    /**
     * Opens the app named in the held campaign's extra through its deep link. Parse errors are
     * printed and nothing opens.
     */
    private fun launchExtraIntent(){
        progress.dismiss()
        detailPresenter?.let { item ->
            try {
                val extraGalaxyRewardsModel = Gson().fromJson<ExtraGalaxyRewardsModel>(
                    item.extra,
                    object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
                )
                extraGalaxyRewardsModel?.let {
                    baseActivity.intentPackageName(
                        it.app.packageName,
                        it.app.deepLink
                            .replace("{token}", ActionKt.getToken())
                            .replace("{campaign_id}", item.id)
                            .value()
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadMenuByConfig(config: String) {
        // With a menu loaded, it selects the entry whose list_config equals config by simulating a
        // menu tap. With no match, indexOfFirst gives -1, the lookup throws and is printed, so
        // nothing changes. Without a menu, the config waits in pendingConfig.
        if (menuAdapter.menuList.sizeOf() > 0) {
            try {
                val index = menuAdapter.menuList.indexOfFirst {
                    it.list_config == config
                }
                clickItem(null, 0, index, menuAdapter.menuList[index])
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            pendingConfig = config
        }
    }

    /**
     * Unknown or null menu types map to VIEW_TYPE_DEFAULT.
     */
    private fun mapMenuTypeToLayout(menuType: String?): Int {
        return when (menuType) {
            AppConstants.MENU_TYPE_LIST -> BadgeAdapter.VIEW_TYPE_LIST
            AppConstants.MENU_TYPE_BADGE -> BadgeAdapter.VIEW_TYPE_BADGE
            AppConstants.MENU_TYPE_THREE_COLUMN -> BadgeAdapter.VIEW_TYPE_THREE_COLUMN
            AppConstants.MENU_TYPE_TWO_COLUMN -> BadgeAdapter.VIEW_TYPE_TWO_COLUMN
            else -> BadgeAdapter.VIEW_TYPE_DEFAULT
        }
    }

    /**
     * Three-column gets 3 columns and two-column gets 2. List, badge and every other type get a
     * single column.
     */
    private fun setLayoutManagerForType(type: Int) {
        when (type) {
            BadgeAdapter.VIEW_TYPE_LIST -> {
                binding.recyclerViewSurvey.layoutManager =
                    GridLayoutManager(baseActivity, 1)
            }
            BadgeAdapter.VIEW_TYPE_BADGE -> {
                binding.recyclerViewSurvey.layoutManager =
                    GridLayoutManager(baseActivity, 1)
            }
            BadgeAdapter.VIEW_TYPE_THREE_COLUMN -> {
                binding.recyclerViewSurvey.layoutManager =
                    GridLayoutManager(baseActivity, 3)
            }
            BadgeAdapter.VIEW_TYPE_TWO_COLUMN -> {
                binding.recyclerViewSurvey.layoutManager =
                    GridLayoutManager(baseActivity, 2)
            }
            else -> {
                binding.recyclerViewSurvey.layoutManager =
                    GridLayoutManager(baseActivity, 1)
            }
        }
    }

    override fun onChanged(isNetworkConnect: Boolean) {
        super.onChanged(isNetworkConnect)
        // Updates the connectivity banner on every network change.
        binding.txtInternet.setInternetStatus(isNetworkConnect)
    }

    /**
     * Logs an impression event for each campaign or badge shown, under the selected menu's English
     * name.
     */
    override fun viewItem(v: View?, position: Int, viewType: Int, data: Any?) {
        super.viewItem(v, position, viewType, data)
        (data as? MarketListModel)?.let {
            AnalyticsTracker.trackEvent(
                menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value(),
                TrackingAction.IMPRESSION,
                it.ID.value(),
                it.Name.value()
            )
        }
        (data as? BadgeModel)?.let {
            AnalyticsTracker.trackEvent(
                menuAdapter.menuList[menuAdapter.selectedPosition].name_en.value(),
                TrackingAction.IMPRESSION,
                it.name.value()
            )
        }
    }

    override fun initBeforeInflate() {
    }

    override fun bindEvents() {
    }

    /**
     * Runs at the end of every responseRedeem and currently does nothing.
     */
    fun onResponseFinished() {
    }

}
