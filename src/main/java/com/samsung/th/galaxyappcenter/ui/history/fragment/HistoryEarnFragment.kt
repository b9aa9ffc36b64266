/*
 * Shows the user's purchase history as a paged list and passes item actions to two presenters.
 * bindEvents asks the redeemed presenter for the page that starts at offset.
 * responseHistoryPurchase clears the list when offset is zero, appends the returned page and hands
 * the whole list to the adapter. Pull-to-refresh sets offset back to 0, and load-more adds 25,
 * before each calls bindEvents again. selectedPurchase carries the chosen item from the used
 * request to its response, so the code dialog can show it next to the returned redeem.
 */
package com.samsung.th.galaxyappcenter.ui.history.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.getProfile
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.action.presenter.history.RedeemedView
import com.pelleren.sdk.action.presenter.history.action.HistoryActionPresenter
import com.pelleren.sdk.action.presenter.history.action.HistoryActionPresenterImpl
import com.pelleren.sdk.action.presenter.history.action.HistoryActionView
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.utils.logistic
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.toast
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.listener.OnLoadMoreListener
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.adapter.PurchaseAdapter
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.databinding.FragmentHistoryContainerBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ShowCodeDialog
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.openWebView
import com.pelleren.sdk.action.presenter.history.RedeemedPresenter
import com.pelleren.sdk.action.presenter.history.RedeemedPresenterImpl
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog

class HistoryEarnFragment : CustomBaseFragmentBinding<FragmentHistoryContainerBinding>(), RedeemedView, HistoryActionView {

    private fun getPresenter(): HistoryActionPresenter {
        return presenterLazy.value
    }

    private fun getRedeemPresenter(): RedeemedPresenter {
        return redeemPresenterLazy.value
    }

    override fun initBeforeInflate() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // The adapter is attached here, before setupView registers its load-more and click
        // listeners on it.
        binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    override fun bindEvents() {
        // The spinner is turned off again only in responseHistoryPurchase.
        binding.swipeRefreshLayout.isRefreshing = true
        // skip is the number of items already loaded, so the second page requests skip = 25.
        getRedeemPresenter().callApiHistoryList(
            config = AppConstants.historyConfig,
            skip = offset,
            rootUrl = AppConstants.MODULE_URL
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_history_container
    /**
     * Index of the first item to request; 0 means the next response replaces the list instead of
     * appending to it.
     */
    private var offset = 0
    private val adapter = PurchaseAdapter()
    /**
     * Holds every page loaded so far; the adapter is given this whole list after each response,
     * not just the new page.
     */
    private var purchases = ArrayList<PurchaseModel>()
    /**
     * Set before each used request so that responsePurchaseUsed can pair it with the redeem
     * returned by the server.
     */
    private var selectedPurchase = PurchaseModel()

    /**
     * Built on the first getPresenter call rather than at construction, so baseActivity is read
     * only then.
     */
    private val presenterLazy = lazy {
        HistoryActionPresenterImpl(baseActivity, this)
    }
    private val redeemPresenterLazy = lazy {
        RedeemedPresenterImpl(baseActivity, this)
    }

    override fun setupView() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Resetting offset makes responseHistoryPurchase clear the old items before it adds
            // the fresh first page.
            offset = 0
            bindEvents()
        }
        adapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // pages hold 25 items
                offset += 25
                bindEvents()
            }
        }, binding.recyclerView)
        adapter.setOnItemClickListener(object : OnItemAdapterClickListener {
            override fun clickItem(view: View?, type: Int, position: Int, obj: Any?) {
                // Taps are dropped while isFastClickOrOpenDialog reports a recent click or an open
                // dialog.
                if(isFastClickOrOpenDialog(baseActivity)) {
                    return
                }
                when(type) {
                    R.id.content_view -> {
                        // A non-purchase item or a missing profile ends the click silently.
                        val purchase =obj as? PurchaseModel ?: return
                        val profile = getProfile() ?: return
                        // Items whose type value is "8" get no action.
                        if(purchase.type.value() == "8") {
                            return
                        }
                        getPresenter().click(purchase, profile)
                    }
                }
            }

            override fun viewItem(imageView: View?, holder: Int, pos: Int, item: Any?) {
                super.viewItem(imageView, holder, pos, item)
            }
        })
    }

    override fun responseHistoryPurchase(isSuccess: Boolean, response: BzbsResponse?, purchases: ArrayList<PurchaseModel>?) {
        super<RedeemedView>.responseHistoryPurchase(isSuccess, response, purchases)
        binding.swipeRefreshLayout.isRefreshing = false
        // Offset 0 means a first load or a refresh, so earlier pages are discarded.
        if (offset == 0) {
            this.purchases.clear()
        }
        purchases?.let {
            // a full page means more items may follow
            if(it.sizeOf() > 24) {
                // A page of 24 or fewer items does not touch the load-more state here.
                adapter.enableLoadMore()
            }
            this.purchases.addAll(it)
        }
        // Any exception from setItems is printed and swallowed, so setHasData below still runs.
        try {
            adapter.setItems(this.purchases)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An empty result on a refresh leaves the list empty, so setHasData receives false.
        val visible = this.purchases.sizeOf() > 0
        binding.setHasData(visible)
    }

    override fun showDialogConfirmUsed(purchase: PurchaseModel) {
        selectedPurchase = purchase
        // Without a redeemKey no request is sent.
        val redeemKey = purchase.redeemKey ?: return
        getRedeemPresenter().callApiPurchaseUsed(redeemKey = redeemKey)
    }

    override fun callServicePurchaseUsed(purchase: PurchaseModel) {
        // The progress dialog is dismissed in responsePurchaseUsed.
        progress.show()
        selectedPurchase = purchase
        val redeemKey = purchase.redeemKey ?: return
        getRedeemPresenter().callApiPurchaseUsed(redeemKey = redeemKey)
    }

    override fun responsePurchaseUsed(isSuccess: Boolean, response: BzbsResponse?, redeem: RedeemModel?, responseType: ResponseRedeemType, isUsedDirect: PurchaseModel?) {
        progress.dismiss()
        // The code dialog opens only when a redeem is returned; otherwise the progress dialog is
        // simply closed.
        if(redeem!=null) {
            ShowCodeDialog(baseActivity).setContent(selectedPurchase, redeem).show()
        }
    }

    override fun callServicePurchaseVerify(purchase: PurchaseModel) {
        // The presenter takes the purchase id as a string.
        getRedeemPresenter().callApiPurchaseVerify(purchaseId = purchase.id.toString())
    }

    override fun callServicePurchaseVerifyAuto(purchase: PurchaseModel) {
        toast(baseActivity, "callServicePurchaseVerify")
    }

    override fun openWebsiteParcel(purchase: PurchaseModel) {
        // With no parcel number, nothing opens; otherwise logistic combines the base address with
        // the parcel number.
        val parcel = purchase.parcelNo ?: return
        baseActivity.openWebView(getString(R.string.toolbar_txt_check_status), logistic("https://logistics.example/", parcel))
    }

    override fun openDialogInstall(purchase: PurchaseModel) {
        val installUrl = purchase.installAppUrl ?: return
        try {
            val token = getToken()
            // Every "{token}" placeholder in the install URL is replaced with the current token
            // before the link is opened.
            val replaceWith = installUrl.replace("{token}", token)
            // If parsing the URL or starting the activity throws, for example when no app can
            // handle the link, the error is printed and nothing opens.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(replaceWith))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openProfile(purchase: PurchaseModel) {
        // Opens profile editing no matter which purchase was tapped.
        FragmentFactory.openEditProfile(this)
    }
}
