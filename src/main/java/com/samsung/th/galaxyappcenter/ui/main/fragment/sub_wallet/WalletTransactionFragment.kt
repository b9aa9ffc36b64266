/*
 * Shows the wallet tab: the card balance, the profile image, a horizontal row of wallet menu items
 * and up to four recent purchases. Loading runs as a chain. onResume fetches the card when
 * MainActivity's pager is on index 3. The card response saves the first card to CardStore and
 * requests menus and the profile, and the menu response fills the row and then requests purchase
 * history. CardStore is shared state: initData and the balance check in clickItem read it, and the
 * card response writes it, while the profile field decides whether opening a menu item must fetch
 * a profile first.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.pelleren.sdk.action.model.profile.ChangeMobileModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.action.model.wallet.card.CardItem
import com.pelleren.sdk.action.model.wallet.card.CardPaycodeModel
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.action.presenter.history.RedeemedView
import com.pelleren.sdk.action.presenter.market.menu.MarketMenuPresenter
import com.pelleren.sdk.action.presenter.market.menu.MarketMenuPresenterImpl
import com.pelleren.sdk.action.presenter.market.menu.MarketMenuView
import com.pelleren.sdk.action.presenter.profile.ProfilePresenter
import com.pelleren.sdk.action.presenter.profile.ProfilePresenterImpl
import com.pelleren.sdk.action.presenter.profile.ProfileView
import com.pelleren.sdk.action.presenter.profile.ProfileViewActionType
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardPresenter
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardPresenterImpl
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardView
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.imageByUserId
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.main.MainActivity

import com.samsung.th.galaxyappcenter.adapter.MarketMenuAdapter
import com.samsung.th.galaxyappcenter.adapter.PurchaseHistoryAdapter

import com.samsung.th.galaxyappcenter.util.AppConstants

import com.samsung.th.galaxyappcenter.databinding.FragmentWalletTransactionBinding

import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder

import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog


import com.pelleren.sdk.action.presenter.history.RedeemedPresenter
import com.pelleren.sdk.action.presenter.history.RedeemedPresenterImpl

import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.openMarketMenu
import com.samsung.th.galaxyappcenter.util.openRedeemHistory

class WalletTransactionFragment : CustomBaseFragmentBinding<FragmentWalletTransactionBinding>(), MarketMenuView, OnItemAdapterClickListener, WalletCardView, RedeemedView, ProfileView {
    /**
     * Read once from the arguments; when true, bindEvents starts a menu load straight away.
     */
    private val nowLogin by lazy {
        arguments?.getBoolean("nowLogin", false)
                ?: false
    }

    private val menus = ArrayList<MarketMenuModel>()

    private val menuPresenter: MarketMenuPresenter by lazy {
        MarketMenuPresenterImpl(mActivity,this)
    }

    private val cardPresenter: WalletCardPresenter by lazy {
        WalletCardPresenterImpl(mActivity,this)
    }

    private val profilePresenter: ProfilePresenter by lazy {
        ProfilePresenterImpl(mActivity,this)
    }

    /**
     * Cached profile; while it is null, opening a menu item first fetches the profile.
     */
    private var profile: ProfileModel? = null

    /**
     * Holds at most four purchases, and is cleared and refilled on each history response.
     */
    private var purchases = ArrayList<PurchaseModel>()

    private val walletAPI: RedeemedPresenter by lazy { RedeemedPresenterImpl(mActivity, this) }

    private var cardAdapter = MarketMenuAdapter()

    private var redeemAdapter = PurchaseHistoryAdapter()

    /**
     * Set true in onPause and false in onResume, so it is true only while the fragment is paused;
     * responseMenu checks it.
     */
    private var isResumed = false
    /**
     * Set from outside through setNeedsRefresh and consumed once by refreshHeaderTexts.
     */
    private var needRefresh = false
    /**
     * Invoked, with true, only when the card list comes back empty while the device is connected.
     */
    private var cardCallback: ((Boolean) -> Unit)? = null

    override fun setupView() {
        redeemAdapter.setOnItemClickListener(this)
        cardAdapter.setOnItemClickListener(this)
        binding.rvTransactions.apply {
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            adapter = redeemAdapter
        }

        binding.rvMenus.apply {
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            adapter = cardAdapter
        }

        binding.swipeRefresh.setOnRefreshListener { onRefresh() }
        binding.tvMore.setOnClickListener { onClick(binding.tvMore) }
    }

    /**
     * The balance comes from whatever card CardStore holds at this moment, which may be replaced
     * later by responseLoadCard; the avatar URL is built from the base path, the login's user id
     * and the token.
     */
    override fun initData(bundle: Bundle?) {
        //Wallet point
        binding.tvAmount.text = CardStore.getCard().amount.value(0, true)

        //image
        ImageLoader.with(binding.imgProfile).load(imageByUserId(BzbsInstance.instance.basePath.value(), login?.userId.value("-"), token)).into(binding.imgProfile)

        // Raises the wallet layout above its sibling views in drawing order.
        binding.layoutWallet.bringToFront()

    }

    override fun bindEvents() {
        if (nowLogin) {
            loadMenu()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet_transaction
    }

    override fun initBeforeInflate() {

    }

    override fun responseMenu(success: Boolean, response: BzbsResponse?, data: ArrayList<MarketMenuModel>?) {
        // Ignore menu responses once the fragment has been paused.
        if (isResumed) return
        // Clearing before adding means a null data list leaves the row empty instead of showing
        // stale menus.
        menus.clear()
        if (data != null) {
            menus.addAll(data)
        }
        cardAdapter.setItems(menus)
        // History is requested only after menus arrive, so every menu load that gets past the
        // pause check also reloads history.
        loadWalletPage()
    }

    override fun responseLoadCard(success: Boolean, response: BzbsResponse?, data: ArrayList<CardItem>?) {
        super.responseLoadCard(success, response, data)
        // With no cards and a connection, an empty CardItem replaces the stored card, so the
        // balance check in clickItem sees that item's amount. Offline, the stored card is kept and
        // the callback is not called.
        if (data.sizeOf() < 1) {
            if (mActivity.isConnected()) {
                CardStore.saveCard(CardItem())
                cardCallback?.invoke(true)
            }
        } else {
            val first = data?.firstOrNull()
            // The first card is saved before the menu, home and profile reloads, so CardStore.getCard()
            // already returns it when they run, including the balance check in clickItem.
            if (first != null) {
                CardStore.saveCard(first)
                // The spinner shown here is dismissed by responseProfile once the profile call
                // returns.
                progress.show()
                loadMenu()
                (mActivity as? MainActivity)?.refreshHomeFragments()
                loadProfile()
            }
        }
    }

    fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needRefresh = needsRefresh
    }

    /**
     * Does its work only once per setNeedsRefresh(true): the flag is cleared first, the header
     * strings are reapplied from resources, and a menu load starts with the refresh spinner on.
     * loadWalletPage and the history response turn the spinner off.
     */
    fun refreshHeaderTexts() {
        if (needRefresh) {
            needRefresh = false
            binding.tvHeaderRecentTransaction.setText(R.string.wallet_txt_header_recent_transaction)
            binding.tvMore.setText(R.string.home_txt_header_more)
            binding.tvMyWallet.setText(R.string.wallet_txt_my_wallet)

            binding.tvCurrency.setText(R.string.txt_thb)

            binding.swipeRefresh.isRefreshing = true
            loadMenu()
        }
    }

    /**
     * Starts the menu-then-history chain; the result arrives in responseMenu.
     */
    fun loadMenu() {
        menuPresenter.callApiMenu(config = AppConstants.walletMenu)
    }

    override fun viewItem(view: View?, position: Int, row: Int, item: Any?) {
        super.viewItem(view, position, row, item)
    }

    override fun clickItem(view: View?, position: Int, row: Int, item: Any?) {
        // Returns early when isFastClickOrOpenDialog reports true, so neither the alert nor the
        // menu opens.
        if (isFastClickOrOpenDialog(mActivity)) return
        if (item is MarketMenuModel) {
            // A menu item opens only when the stored card amount is at least 1. For example, an
            // amount of 0 shows the not-enough-balance alert and stops there.
            if (CardStore.getCard().amount < 1) {
                AlertDialogBuilder(mActivity).setDialogContent(
                    getString(R.string.app_name),
                    getString(R.string.alert_alert_wallet_balance_not_enough),
                    getString(R.string.action_close)
                ).show()
                return
            }
            openMenuItem(item)
        }
        if (item is PurchaseModel) {
            // History items have no click action.
        }
    }

    override fun responseHistoryPurchase(success: Boolean, response: BzbsResponse?, data: ArrayList<PurchaseModel>?) {
        super.responseHistoryPurchase(success, response, data)
        // Stops the spinner whether or not the call succeeded.
        binding.swipeRefresh.isRefreshing = false
        purchases.clear()
        if (data != null) {
            // take(4) keeps only the first four items: a list of 10 shows 4 rows, and a list of 2
            // shows 2.
            val take = data.take(4)
            purchases.addAll(take)
        }
        redeemAdapter.setItems(purchases)

        // The binding flag is true only when at least one purchase was kept.
        binding.setHasHistory(purchases.sizeOf() > 0)
    }

    override fun responseCardPayCodeStatus(success: Boolean, response: BzbsResponse?, data: CardPaycodeModel?) {
        super.responseCardPayCodeStatus(success, response, data)
    }

    override fun responseChangeMobile(success: Boolean, response: BzbsResponse?, data: ChangeMobileModel?) {
        super<ProfileView>.responseChangeMobile(success, response, data)
    }

    private fun onRefresh() {
        // The spinner is cleared here because no load starts, so nothing else would turn it off.
        if (isFastClickOrOpenDialog(mActivity)) {
            binding.swipeRefresh.isRefreshing = false
            return
        }
        loadMenu()
    }

    private fun onClick(view: View) {
        if (isFastClickOrOpenDialog(mActivity)) return
        mActivity.openRedeemHistory()
    }

    private fun loadWalletPage() {
        binding.swipeRefresh.isRefreshing = false
        // Always asks for the first page (skip 0) of history; responseHistoryPurchase then keeps
        // at most four items.
        walletAPI.callApiHistoryList(config = AppConstants.historyConfig, skip = 0, rootUrl = AppConstants.MODULE_URL)
    }

    override fun onPause() {
        super.onPause()
        // Marks the fragment as paused, so menu responses that arrive late are dropped.
        isResumed = true
    }

    fun setCardCallback(cardCallback: ((Boolean) -> Unit)?) {
        this.cardCallback = cardCallback
    }

    override fun onResume() {
        super.onResume()
        isResumed = false
        try {
            // Loads the card only when MainActivity's pager is on index 3. Any exception while
            // reading the pager is printed and swallowed, and no card load happens.
            if ((mActivity as? MainActivity)?.binding?.adapter?.currentItem == 3) {
                cardPresenter.callApiLoadCard(
                            AppConstants.walletUrl,
                            issuer = AppConstants.WALLET_APP_NAME)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun openMenuItem(item: MarketMenuModel?) {
        // With a cached profile the menu opens directly. Otherwise a separate one-off presenter
        // fetches the profile, stores it and calls this method again, which then takes the first
        // branch. If that fetch returns null data, the spinner is dismissed and nothing opens.
        if (profile != null) {
            openMarketMenu(mActivity, item)
        } else {
            val presenter = ProfilePresenterImpl(mActivity, object : ProfileView {
                override fun responseProfile(success: Boolean, response: BzbsResponse?, data: ProfileModel?, actionType: ProfileViewActionType) {
                    progress.dismiss()
                    if (data != null) {
                        profile = data
                        openMenuItem(item)
                    }
                }
            })
            progress.show()
            presenter.callApiProfile()
        }
    }

    private fun loadProfile() {
        progress.show()
        profilePresenter.callApiProfile()
    }

    /**
     * Null data keeps any earlier profile; the spinner is dismissed either way.
     */
    override fun responseProfile(success: Boolean, response: BzbsResponse?, data: ProfileModel?, actionType: ProfileViewActionType) {
        progress.dismiss()
        if (data != null) {
            profile = data
        }
    }

}
