/*
 * Shows a horizontal menu of market categories above a two-column grid of coupons. Two presenters
 * load the data and call back into this fragment. fetchMenu asks for the menu, and responseMenu
 * takes the first entry's list config and id and calls fetchCoupons. responseList then replaces or
 * extends the grid depending on pageOffset. Menu taps, pull-to-refresh and load-more each set
 * pageOffset before requesting, so it must be set before fetchCoupons runs. refreshPending lets a
 * host delay a full reload until refreshIfPending is called.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.pelleren.sdk.action.presenter.market.list.MarketListPresenter
import com.pelleren.sdk.action.presenter.market.list.MarketListPresenterImpl
import com.pelleren.sdk.action.presenter.market.list.MarketListView
import com.pelleren.sdk.action.presenter.market.menu.MarketMenuPresenter
import com.pelleren.sdk.action.presenter.market.menu.MarketMenuPresenterImpl
import com.pelleren.sdk.action.presenter.market.menu.MarketMenuView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.GPSTracker
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.listener.OnLoadMoreListener
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import com.samsung.th.galaxyappcenter.util.navigateToCouponDetail
import com.samsung.th.galaxyappcenter.databinding.FragmentCouponBinding
import com.samsung.th.galaxyappcenter.ui.dialog.checkMaintenance
import com.samsung.th.galaxyappcenter.adapter.CouponAdapter
import com.samsung.th.galaxyappcenter.adapter.CouponMenuAdapter

class CouponFragment : CustomBaseFragmentBinding<FragmentCouponBinding>(), MarketMenuView, MarketListView, OnItemAdapterClickListener {
    /**
     * Skip value sent with each list request. It goes up by 25 per load-more and back to 0 on any
     * reload, and 0 tells responseList to replace the grid instead of appending.
     */
    private var pageOffset: Int = 0
    /**
     * List config of the selected menu entry. It stays null until a menu arrives or is tapped, and
     * fetchCoupons sends nothing while it is null.
     */
    private var listConfig: String? = null
    private var menuId: String? = null
    /**
     * Declared var because responseList swaps in the first page's list object itself instead of
     * copying into this one.
     */
    private var coupons: ArrayList<MarketListModel> = arrayListOf()
    private val menuAdapter: CouponMenuAdapter = CouponMenuAdapter()
    private val couponGridAdapter: CouponAdapter = CouponAdapter(CouponAdapter.gridType())
    private var refreshPending: Boolean = false
    override fun setupView() {
        binding.apply {
            recyclerViewMenu.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            recyclerViewMenu.adapter = menuAdapter
            // Snaps the horizontal menu so the nearest entry lines up with the start edge after a
            // fling.
            val helper = GravitySnapHelper(Gravity.START)
            helper.attachToRecyclerView(recyclerViewMenu)
            
            recyclerView.layoutManager = GridLayoutManager(mActivity, 2)
            recyclerView.adapter = couponGridAdapter
            couponGridAdapter.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // For example, after the first page at 0 the next requests use skip 25, then
                    // 50.
                    pageOffset+=25
                    fetchCoupons()
                }
            }, recyclerView)
            menuAdapter.setOnItemClickListener(this@CouponFragment)
            couponGridAdapter.setOnItemClickListener(this@CouponFragment)
        }
    }

    /**
     * Created on first use, not when the fragment is constructed.
     */
    private val listPresenter: MarketListPresenter by lazy {
        MarketListPresenterImpl(
            mActivity,
            this
        )
    }
    private val menuPresenter: MarketMenuPresenter by lazy {
        MarketMenuPresenterImpl(
            mActivity,
            this
        )
    }

    override fun initData(bundle: Bundle?) {
        // When restored from saved state, the coupons held by this instance are emptied before the
        // view is set up again.
        if (bundle != null) {
            coupons.clear()
        }
        binding.apply {
            (layoutHeader.tvComing).setText(R.string.action_txt_coming)
            recyclerViewMenu.isNestedScrollingEnabled = false
            couponGridAdapter.setViewType(CouponAdapter.gridType())
            swipeRefreshLayout.setOnRefreshListener {
                onRefreshCoupons()
            }
        }
    }

    fun fetchMenu() {
        progress.show()
        menuPresenter.callApiMenu(null, AppConstants.marketMenuConfig(), null, false, null, false)
        (binding.layoutHeader.tvComing).setText(R.string.action_txt_coming)
    }

    fun refreshIfPending() {
        // Does nothing unless setRefreshPending(true) was called first. The flag is cleared, so
        // repeated calls reload only once.
        if (!refreshPending) {
            return
        }
        refreshPending = false
        pageOffset = 0
        // Updates the connectivity banner before the menu is reloaded.
        onChanged(mActivity.isConnected())
        fetchMenu()
    }

    fun setRefreshPending(refresh: Boolean) {
        refreshPending = refresh
    }

    private fun fetchCoupons() {
        // No request is sent without a config, for example before the menu has loaded.
        listConfig?.also { config ->
            val gpsTracker = GPSTracker(mActivity)
            // The position is sent as a "latitude,longitude" string built from GPSTracker.
            val latLng = gpsTracker.getLatitude().toString() + "," + gpsTracker.getLongitude()
            listPresenter.callApiList(
                null,
                config,
                pageOffset,
                menuId,
                null,
                null,
                null,
                null,
                latLng
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coupon
    }


    override fun initBeforeInflate() {

    }

    override fun bindEvents() {

    }

    override fun clickItem(vIew: View?, action: Int, position: Int, obj: Any?) {
        // Maintenance mode blocks both menu taps and coupon taps.
        if (mActivity.checkMaintenance()) {
            return
        }
        (obj as? MarketMenuModel)?.also { model ->
            progress.show()
            listConfig = model.list_config.value()
            menuId = model.id.value()
            menuAdapter.setSelectedPosition(position)
            coupons.clear()
            couponGridAdapter.setItems(coupons)
            // Null clears the has-items state while loading. Only responseList and responseMenu
            // set it to true or false.
            binding.hasItem = null
            pageOffset = 0
            fetchCoupons()
        }
        (obj as? MarketListModel)?.also { model ->
            if (mActivity.checkMaintenance()) {
                return
            }
            // A coupon tap opens its detail screen by the coupon's ID.
            mActivity.navigateToCouponDetail(model.ID.value())
        }
    }

    override fun onChanged(isOnline: Boolean) {
        super.onChanged(isOnline)
        binding.txtInternet.setInternetStatus(isOnline)
    }

    override fun responseList(
        isSuccessfully: Boolean,
        bzbsResponse: BzbsResponse?,
        arrayList: ArrayList<MarketListModel>?,
    ) {
        progress.dismiss()
        binding.swipeRefreshLayout.isRefreshing = false
        arrayList?.also { categories ->
            if (pageOffset == 0) {
                coupons = categories
            } else {
                coupons.addAll(categories)
            }
            couponGridAdapter.setItems(coupons)
        }
        // Also runs when arrayList is null, so the flag then reflects whatever coupons already
        // holds.
        binding.hasItem = coupons.sizeOf() > 0
    }

    override fun responseMenu(
        isSuccessfully: Boolean,
        bzbsResponse: BzbsResponse?,
        arrayList: ArrayList<MarketMenuModel>?,
    ) {
        progress.dismiss()
        // Only a successful, non-empty menu loads coupons, and it uses the first entry as the
        // default category.
        if (isSuccessfully && arrayList != null && arrayList.size > 0) {
            menuAdapter.setMenus(arrayList)
            listConfig = arrayList.getOrNull(0)?.list_config
            menuId = arrayList.getOrNull(0)?.id.value()
            fetchCoupons()
        }
        // Becomes false when the menu call fails or returns nothing.
        binding.hasItem = arrayList.sizeOf() > 0
    }

    /**
     * Pull-to-refresh: reloads from page 0, or reloads the menu itself if none is loaded yet. In
     * maintenance mode it only stops the spinner.
     */
    private fun onRefreshCoupons() {
        if (mActivity.checkMaintenance()) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        binding.hasItem = null
        pageOffset = 0
        if (menuAdapter.getMenus().sizeOf() > 0) {
            fetchCoupons()
        } else {
            fetchMenu()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
