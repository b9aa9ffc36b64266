// The news and events list: the campaigns of one category in columns, loaded page by page over the SDK's MarketListPresenter; a tap opens the campaign's detail.
package com.samsung.th.galaxyappcenter.ui.news_event.fragment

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
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.adapter.MarketListAdapter
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.databinding.FragmentSubRewardsBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.openCampaignDetail

/**
 * Arguments (see FragmentFactory.newsList): the category whose campaigns are listed, the number of
 * columns, and whether the first page loads as soon as the fragment is set up.
 */
class NewsListFragment : CustomBaseFragmentBinding<FragmentSubRewardsBinding>(), MarketListView,
    OnItemAdapterClickListener {

    private val category by lazy { arguments?.getString(FragmentFactory.EXTRA_CATEGORY).value() }
    private val columns by lazy { arguments?.getInt(FragmentFactory.EXTRA_COLUMNS, 1) ?: 1 }
    private val autoLoad by lazy { arguments?.getBoolean(FragmentFactory.EXTRA_AUTO_LOAD, false) ?: false }

    /** The news items use the winners layout (image, name and the agency line). */
    private val adapter = MarketListAdapter(MarketListAdapter.typeSecondary)
    private val presenter: MarketListPresenter by lazy { MarketListPresenterImpl(mActivity, this) }

    private val items = arrayListOf<MarketListModel>()

    /** Offset of the page asked for last; 0 is the first page, whose answer replaces the list. */
    private var skip = 0

    override fun getLayoutId(): Int = R.layout.fragment_sub_rewards

    override fun initBeforeInflate() {}

    override fun initData(savedInstanceState: Bundle?) {
        adapter.setSpanCount(columns)
        binding.recyclerView.layoutManager = GridLayoutManager(mActivity, columns)
        binding.recyclerView.adapter = adapter
        binding.dataError.txtMessage.setText(R.string.alert_txt_no_data)
    }

    override fun setupView() {
        adapter.setOnItemClickListener(this)
        // The end of a full page asks for the next one.
        adapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                skip += PAGE_SIZE
                loadPage()
            }
        }, binding.recyclerView)
        // Pulling down reloads from the first page; offline, the no-internet alert shows instead.
        binding.swipeRefresh.setOnRefreshListener {
            if (ErrorDialogHelper.isNetworkUnavailable(mActivity)) {
                binding.swipeRefresh.isRefreshing = false
                return@setOnRefreshListener
            }
            skip = 0
            loadPage()
        }
    }

    override fun bindEvents() {
        if (autoLoad) {
            loadPage()
        }
    }

    /** Asks for the category's page that starts at [skip]. */
    fun loadPage() {
        binding.swipeRefresh.isRefreshing = true
        presenter.callApiList(categoryId = category, skip = skip)
    }

    /**
     * The first page (from the cache, then from the server) replaces the list, later pages append.
     * A failed call (null list) keeps what is shown.
     */
    override fun responseList(success: Boolean, response: BzbsResponse?, list: ArrayList<MarketListModel>?) {
        binding.swipeRefresh.isRefreshing = false
        list?.let {
            if (skip < 1) {
                items.clear()
            }
            // Only a full page can have a next one.
            if (it.size >= PAGE_SIZE) {
                adapter.enableLoadMore()
            }
            items.addAll(it)
            adapter.updateItems(items)
        }
        binding.setHasData(items.isNotEmpty())
    }

    override fun clickItem(view: View?, position: Int, id: Int, item: Any?) {
        (item as? MarketListModel)?.let {
            if (ErrorDialogHelper.isNetworkUnavailable(mActivity)) return
            mActivity.openCampaignDetail(it.ID.value())
        }
    }

    companion object {
        /** Campaigns per page, as the server serves them. */
        private const val PAGE_SIZE = 25
    }
}
