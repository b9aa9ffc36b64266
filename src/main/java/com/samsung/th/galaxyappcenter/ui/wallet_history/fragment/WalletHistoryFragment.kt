/*
 * Shows the user's purchase history as a paged list, fetched through RedeemedPresenterImpl with
 * this fragment as its callback view. When the stored card has no id, nothing is loaded and a
 * coming-soon message is shown instead. Each request sends pageOffset as skip. Pull-to-refresh
 * resets it to 0, and load-more advances it by 25. responseHistoryPurchase then either replaces or
 * appends to the purchases list and pushes the whole list to the adapter.
 */
package com.samsung.th.galaxyappcenter.ui.wallet_history.fragment

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.presenter.history.RedeemedView
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.listener.OnLoadMoreListener
import com.pelleren.sdk.utils.sizeOf
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.CardStore
import com.pelleren.sdk.utils.getHeightStatusBar
import com.samsung.th.galaxyappcenter.util.runWhenAttached
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletHistoryBinding
import com.samsung.th.galaxyappcenter.adapter.PurchaseAdapter
import com.pelleren.sdk.action.presenter.history.RedeemedPresenterImpl

class WalletHistoryFragment : CustomBaseFragmentBinding<FragmentWalletHistoryBinding>(), RedeemedView {

    override fun getLayoutId() = R.layout.fragment_wallet_history

    override fun initBeforeInflate() {
    }

    /**
     * Created on first access, which happens in loadPurchases, not when the fragment is
     * constructed.
     */
    private val presenter: RedeemedPresenterImpl by lazy {
        RedeemedPresenterImpl(mActivity, this@WalletHistoryFragment)
    }
    private val purchaseAdapter = PurchaseAdapter()

    /**
     * Number of items to skip in the next request: 0 for the first page, then 25, 50 and so on as
     * load-more fires.
     */
    private var pageOffset = 0

    /**
     * Accumulates every page received since the last response at offset 0; this is the list handed
     * to the adapter.
     */
    private val purchases = ArrayList<PurchaseModel>()

    override fun initData(extra: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = purchaseAdapter

        // Pushes statusBarSpace down by the status bar height; if its params are not
        // LinearLayout.LayoutParams, nothing changes.
        runWhenAttached(mActivity) {
            (binding.statusBarSpace.layoutParams as? LinearLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.setMargins(0, mActivity.getHeightStatusBar(), 0, 0)
                binding.statusBarSpace.layoutParams = layoutParams
            }
        }
    }

    override fun bindEvents() {
        if (CardStore.getCard().cardId.isNullOrEmpty()) {
            // In this branch cardId is null or empty, so hasData is set to false and the no-data
            // layout shows the coming-soon text without its image.
            binding.hasData = !CardStore.getCard().cardId.isNullOrEmpty()
            binding.layoutNoData.imageNoData.hide()
            binding.layoutNoData.textNoData.setText(R.string.wallet_coming_soon_txt_transaction_coming_soon)
        } else {
            loadPurchases()
        }
    }

    fun loadPurchases() {
        // The spinner is shown for every request, load-more included, and cleared at the start of
        // responseHistoryPurchase.
        binding.swipeRefresh.isRefreshing = true
        presenter.callApiHistoryList(
            config = AppConstants.historyConfig,
            skip = pageOffset,
            rootUrl = AppConstants.MODULE_URL
        )
    }

    override fun responseHistoryPurchase(
        statusSuccess: Boolean,
        bzbsResponse: BzbsResponse?,
        models: ArrayList<PurchaseModel>?
    ) {
        super.responseHistoryPurchase(statusSuccess, bzbsResponse, models)
        binding.swipeRefresh.isRefreshing = false

        // Offset 0 means a first load or a refresh, so earlier pages are discarded, even when no
        // models arrive; that leaves an empty list.
        if (pageOffset == 0) {
            purchases.clear()
        }
        // Null models append nothing, but the adapter and the no-data state are still refreshed
        // below.
        if (models != null) {
            // A page of 25 or more models enables load-more before the page is appended.
            if (models.sizeOf() > 24) {
                purchaseAdapter.enableLoadMore()
            }
            purchases.addAll(models)
        }

        purchaseAdapter.setItems(purchases)
        // Example: at offset 0, 25 models give 25 items and hasData true; an empty page at offset
        // 25 then keeps those 25.
        binding.hasData = purchases.sizeOf() > 0
        binding.layoutNoData.imageNoData.setImageResource(R.drawable.ic_no_data)
        binding.layoutNoData.textNoData.setText(R.string.alert_txt_no_data)
    }

    override fun responsePurchaseUsed(
        statusSuccess: Boolean,
        bzbsResponse: BzbsResponse?,
        model: RedeemModel?,
        type: ResponseRedeemType,
        purchase: PurchaseModel?
    ) {
        super.responsePurchaseUsed(statusSuccess, bzbsResponse, model, type, purchase)
    }

    override fun setupView() {
        binding.swipeRefresh.setOnRefreshListener {
            pageOffset = 0
            loadPurchases()
        }

        purchaseAdapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Advanced before the call, so the request after the first page asks for skip 25,
                // the next one 50.
                pageOffset += 25
                loadPurchases()
            }
        }, binding.recyclerView)
    }
}
