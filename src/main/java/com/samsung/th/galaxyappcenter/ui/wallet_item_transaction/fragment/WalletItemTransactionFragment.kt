/*
 * Hosts one wallet transaction screen: it shows the title and the stored card amount, then either
 * keeps a placeholder visible or fills the container with a child fragment chosen by the "type"
 * argument. The top-up, transfer and withdraw types each log their own analytics screen and get
 * their own fragment from FragmentFactory, built with this fragment's own arguments.
 */
package com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.AnalyticsEvents
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.replaceChildFragment
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletPlaceholderTransactionBinding

class WalletItemTransactionFragment : CustomBaseFragmentBinding<FragmentWalletPlaceholderTransactionBinding>() {

    private val titleArg: String by lazy { arguments?.getString("title").value() }
    /**
     * Defaults to false when the argument is missing, so the placeholder is shown.
     */
    private val isReadyArg: Boolean by lazy { arguments?.getBoolean("is_ready", false) ?: false }
    private val typeArg: String by lazy { arguments?.getString("type").value() }
    /**
     * Holds the child chosen in initData; it stays null when the type matches none of the three.
     */
    private var childFragment: Fragment? = null

    override fun getLayoutId(): Int = R.layout.fragment_wallet_placeholder_transaction

    override fun initBeforeInflate() = Unit

    override fun setupView() = Unit

    override fun bindEvents() = Unit

    override fun initData(savedInstanceState: Bundle?) {
        binding.tvTitle.text = titleArg
        binding.tvAmount.text = CardStore.getCard().amount.value(0, true)
        if (isReadyArg) {
            // The placeholder is hidden as soon as the screen is ready, even if no child fragment
            // is found for the type.
            binding.viewPlaceholder.hide()
            arguments?.let {
                // The type is compared with each AppConstants value in turn; only the first match
                // logs its screen and creates a fragment.
                childFragment = if (typeArg == AppConstants.topupType()) {
                    AnalyticsTracker.trackScreen(AnalyticsEvents.topupEvent())
                    FragmentFactory.createTopupFragment(it)
                } else if (typeArg == AppConstants.transferType()) {
                    AnalyticsTracker.trackScreen(AnalyticsEvents.transferEvent())
                    FragmentFactory.createTransferFragment(it)
                } else if (typeArg == AppConstants.withdrawType()) {
                    AnalyticsTracker.trackScreen(AnalyticsEvents.withdrawEvent())
                    FragmentFactory.createWithdrawFragment(it)
                } else {
                    null
                }

                // The child replaces whatever is in R.id.container, so calling initData again
                // swaps in a new instance instead of stacking them.
                childFragment?.let { fragment ->
                    this@WalletItemTransactionFragment.replaceChildFragment(R.id.container, fragment)
                }
            }
        } else {
            binding.viewPlaceholder.show()
        }
    }

}
