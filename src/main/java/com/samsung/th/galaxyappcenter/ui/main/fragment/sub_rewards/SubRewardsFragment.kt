/*
 * Shows a paged grid of market-list items for one config and reports item views and clicks to
 * analytics. The presenter fetches pages by a skip offset and answers through responseList, which
 * either resets or appends to the local items list and then pushes that list to the adapter.
 * pageOffset links the three fetch paths: load-more moves it forward by 25, while pull-to-refresh
 * and reloadIfPending set it back to 0 so the next answer replaces the list. loadInitialData,
 * loadData and reloadIfPending are called from outside to start or repeat loading.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment.sub_rewards

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.action.presenter.market.list.MarketListPresenter
import com.pelleren.sdk.action.presenter.market.list.MarketListPresenterImpl
import com.pelleren.sdk.action.presenter.market.list.MarketListView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.listener.OnLoadMoreListener
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.SectionAnalytics
import com.samsung.th.galaxyappcenter.databinding.FragmentSubRewardsBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.util.openCampaignDetail
import com.samsung.th.galaxyappcenter.adapter.MarketListAdapter

class SubRewardsFragment : CustomBaseFragmentBinding<FragmentSubRewardsBinding>(), OnItemAdapterClickListener,
    MarketListView {

    //region Lazy value

    private val configValue by lazy { arguments?.getString("config").value() }
    /**
     * When arguments are missing this is 0, and initData passes it to GridLayoutManager and to the
     * adapter as the span count.
     */
    private val spanCount by lazy { arguments?.getInt("spanCount") ?: 0 }
    private val autoLoad by lazy { arguments?.getBoolean("autoLoad", false) ?: false }

    //endregion

    //region Adapter, layout and presenter

    private val adapter = MarketListAdapter(MarketListAdapter.typePrimary)
    private var layoutManager: GridLayoutManager? = null
    private val presenter: MarketListPresenter by lazy { MarketListPresenterImpl(mActivity, this) }

    // endregion

    //region Temporary value

    private val items = arrayListOf<MarketListModel>()
    /**
     * Skip value sent to the presenter; a value below 1 makes the next response replace the list
     * instead of adding to it.
     */
    private var pageOffset = 0
    /**
     * Makes loadInitialData fetch only once, and changes which branch loadData takes.
     */
    private var initialLoadDone = false
    private var pendingRefresh = false

    //endregion

    //region [Inherited functions]

    override fun getLayoutId(): Int = R.layout.fragment_sub_rewards

    override fun initBeforeInflate() { }

    override fun setupView() {
        binding.run {
            adapter.run {
                setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        // Next page starts 25 items further
                        pageOffset += 25
                        binding.swipeRefresh.isRefreshing = true
                        presenter.callApiList(config = configValue, skip = pageOffset)
                    }
                }, recyclerView)
                swipeRefresh.setOnRefreshListener {
                    // With no network, this stops the spinner that the gesture started and fetches
                    // nothing.
                    if (ErrorDialogHelper.isNetworkUnavailable(mActivity)) {
                        swipeRefresh.isRefreshing = false
                        return@setOnRefreshListener
                    }
                    pageOffset = 0
                    // The refresh gesture has already set isRefreshing, so loadData skips its
                    // cached-items branch and fetches the first page.
                    loadData()
                }
                setOnItemClickListener(this@SubRewardsFragment)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only the primary config gets typePrimary; every other config, including a missing one,
        // gets typeSecondary.
        adapter.setViewType(if (configValue == AppConstants.primaryConfig) MarketListAdapter.typePrimary else MarketListAdapter.typeSecondary)
        layoutManager = GridLayoutManager(mActivity, spanCount)
        binding.run {
            adapter.setSpanCount(spanCount)
            recyclerView.run {
                layoutManager = this@SubRewardsFragment.layoutManager
                adapter = this@SubRewardsFragment.adapter
            }
        }
    }

    override fun bindEvents() {
        if (autoLoad) {
            loadData()
        }
    }

    override fun responseList(isSuccess: Boolean, rawResponse: BzbsResponse?, items: ArrayList<MarketListModel>?) {
        // The spinner stops on every response, including failed or empty ones.
        binding.swipeRefresh.isRefreshing = false
        // A null list leaves the current items unchanged, but setHasData below still runs.
        items?.let {
            // For example, pageOffset 0 with 25 items clears the list and then holds 25. A later
            // page at pageOffset 25 with 10 items skips enableLoadMore and is appended, giving 35.
            if (pageOffset < 1) {
                this.items.clear()
            }

            // A page of 25 items (more than 24) counts as full, and only then is adapter.enableLoadMore
            // called; a shorter page skips it.
            if (it.size > 24) {
                adapter.enableLoadMore()
            }
            this.items.addAll(it)
            refreshAdapter()
        }
        // The empty state depends on the whole list, not only the last page.
        binding.setHasData(this.items.sizeOf() > 0)
    }

    override fun clickItem(rootView: View?, id: Int, subID: Int, data: Any?) {
        (data as? MarketListModel)?.let {
            // Without network, neither the analytics event nor the detail screen fires.
            if (ErrorDialogHelper.isNetworkUnavailable(mActivity)) return

            // Ids other than the two section ids send no event but still open the campaign detail.
            when (id) {
                sectionOneId -> SectionAnalytics.run {
                    AnalyticsTracker.trackEvent(sectionOneCategory, clickAction, it.ID.value(), it.Name.value())
                }
                sectionTwoId -> SectionAnalytics.run {
                    AnalyticsTracker.trackEvent(sectionTwoCategory, clickAction, it.ID.value(), it.Name.value())
                }
            }
            mActivity.openCampaignDetail(it.ID.value())
        }
    }

    override fun viewItem(rootView: View?, id: Int, subId: Int, data: Any?) {
        // Unlike clickItem, view events are tracked without a network check.
        super.viewItem(rootView, id, subId, data)
        (data as? MarketListModel)?.let {
            when (id) {
                sectionOneId -> SectionAnalytics.run {
                    AnalyticsTracker.trackEvent(sectionOneCategory, viewAction, it.ID.value(), it.Name.value())
                }
                sectionTwoId -> SectionAnalytics.run {
                    AnalyticsTracker.trackEvent(sectionTwoCategory, viewAction, it.ID.value(), it.Name.value())
                }
            }
        }
    }

    // endregion

    //region [Class functions]

    private fun refreshAdapter() {
        adapter.updateItems(items)
    }

    fun loadInitialData() {
        // The screen is tracked on every call, while the fetch below runs only on the first call.
        AnalyticsTracker.trackScreen(if (configValue == AppConstants.primaryConfig) SectionAnalytics.primaryScreen else SectionAnalytics.secondaryScreen)
        if (!initialLoadDone) {
            initialLoadDone = true
            loadData()
            binding.dataError.txtMessage.setText(R.string.alert_txt_no_data)
        }
    }

    fun loadData(forceReload: Boolean = false) {
        when {
            // With forceReload after the first load, a fetch at the current pageOffset happens
            // only when the list is empty; a non-empty list is left as it is.
            forceReload && initialLoadDone -> {
                if (items.sizeOf() < 1) {
                    binding.swipeRefresh.isRefreshing = true
                    presenter.callApiList(config = configValue, skip = pageOffset)
                }
            }
            // Before the first load, cached items are rebound to the adapter without a network
            // call when no refresh is running.
            items.sizeOf() >= 1 && !binding.swipeRefresh.isRefreshing && !initialLoadDone -> refreshAdapter()
            else -> {
                // Every other case fetches, for example the first loadData call with an empty
                // list.
                binding.swipeRefresh.isRefreshing = true
                presenter.callApiList(config = configValue, skip = pageOffset)
            }
        }
    }

    fun reloadIfPending() {
        if (pendingRefresh) {
            pendingRefresh = false
            // No skip is passed, so the presenter's default applies; pageOffset is reset so the
            // first page replaces the list.
            pageOffset = 0
            presenter.callApiList(config = configValue)
            binding.dataError.txtMessage.setText(R.string.alert_txt_no_data)
        }
    }

    fun setPendingRefresh(pending: Boolean) {
        pendingRefresh = pending
    }

    // endregion

    companion object {
        /**
         * Compared with the id passed to clickItem and viewItem to choose the analytics category.
         */
        val sectionOneId = 111
        val sectionTwoId = 222
        private val sectionThreeId = 333
    }
}
