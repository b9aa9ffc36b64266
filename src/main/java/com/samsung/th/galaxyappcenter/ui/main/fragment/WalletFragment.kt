/*
 * Shows one wallet child screen in R.id.container and replaces it when the login token, the stored
 * card or the wallet config changes. initData picks and attaches the child, and setupView wires
 * that child's callbacks. reloadContent runs remove, initData and setupView in that order so a
 * fresh child replaces the old one. The public methods pass logout, pending-refresh and
 * transaction-refresh signals to the child on screen by casting currentChild to each known type;
 * casts that don't match do nothing.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.notEmptyOrNull
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletComingSoonFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletLoginFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletSkipLoginFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletTransactionFragment
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.WalletAnalyticsEvents
import com.samsung.th.galaxyappcenter.util.addChildFragment
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletBinding
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.setInternetStatus

class WalletFragment : CustomBaseFragmentBinding<FragmentWalletBinding>() {

    private var currentChild: Fragment? = null
    /**
     * True only while one reloadContent call runs, so initData passes true to newWalletTransaction
     * right after a login.
     */
    private var justLoggedIn = false
    /**
     * Set by bindEvents; once true, every onResume rebuilds the child screen.
     */
    private var shouldReload = false
    /**
     * Set from outside through setPendingRefresh and used up once by refreshIfPending.
     */
    private var pendingRefresh = false

    fun refreshIfPending() {
        if (pendingRefresh) {
            // Updates the offline banner with the current connection state before the children are
            // told to reload.
            onChanged(isConnected(mActivity))
            pendingRefresh = false
            (currentChild as? WalletLoginFragment)?.setLoading(true)
            (currentChild as? WalletSkipLoginFragment)?.setLoading(true)
            (currentChild as? WalletTransactionFragment)?.setNeedsRefresh(true)
        }
    }

    fun onLoggedOut() {
        AnalyticsTracker.trackScreen(WalletAnalyticsEvents.screen())
        (currentChild as? WalletLoginFragment)?.hideLoading()
        (currentChild as? WalletSkipLoginFragment)?.hideLoading()
        (currentChild as? WalletTransactionFragment)?.initData()
        (currentChild as? WalletTransactionFragment)?.onResume()
        (currentChild as? WalletComingSoonFragment)?.initData()
    }

    fun refreshTransactions() {
        (currentChild as? WalletTransactionFragment)?.loadMenu()
    }

    fun setPendingRefresh(refresh: Boolean) {
        pendingRefresh = refresh
    }

    /**
     * Sets the same flag around reloadContent as the login callback in setupView, so both the host
     * and the login child reach initData with justLoggedIn true.
     */
    fun onLoginSuccess() {
        justLoggedIn = true
        reloadContent()
        justLoggedIn = false
    }

    override fun getLayoutId(): Int = R.layout.fragment_wallet

    override fun initBeforeInflate() { }

    override fun setupView() {

        (currentChild as? WalletLoginFragment)?.resultCallback = {
            justLoggedIn = true
            reloadContent()
            justLoggedIn = false
        }
        (currentChild as? WalletTransactionFragment)?.setCardCallback { reloadContent() }
    }

    override fun bindEvents() {
        shouldReload = true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Child screen depends on the login token and the stored card
        currentChild = when {
            // Checked in order: no token gives the login screen, a token with no card id gives the
            // skip-login screen, and anything else gives the transaction screen.
            token.emptyOrNull() -> FragmentFactory.newWalletLogin()
            CardStore.getCard().cardId.emptyOrNull() -> FragmentFactory.newWalletSkipLogin()
            else -> FragmentFactory.newWalletTransaction(justLoggedIn)
        }

        // Overrides the choice above whenever a token exists and the config marks the wallet as
        // coming soon. For example, a set token and a set card still give the coming-soon screen.
        if (token.notEmptyOrNull() && CardStore.getConfig().isWalletComingSoon()) {
            currentChild = FragmentFactory.newWalletComingSoon()
        }

        currentChild?.let { this.addChildFragment(R.id.container, it) }
    }

    /**
     * Takes the shown child screen out, picks it again from the current token, card and wallet
     * config (initData), and wires its callbacks again (setupView).
     */
    private fun reloadContent() {
        // Removing the old child first keeps it from staying in the container beside the one
        // initData adds.
        currentChild?.let { childFragmentManager.beginTransaction().remove(it).commit() }
        initData()
        // Must run after initData because its casts read the new currentChild; running it earlier
        // would attach callbacks to the removed screen.
        setupView()
    }

    override fun onResume() {
        super.onResume()

        if (shouldReload) reloadContent()
    }

    override fun onChanged(isOnline: Boolean) {
        super.onChanged(isOnline)
        binding.txtInternet.setInternetStatus(isOnline)
    }
}
