/*
 * Shows the user's redeemed purchase history as a paged list with pull-to-refresh, and sends taps
 * on entries to web pages, install links, parcel tracking or redeem-use calls. Two presenters
 * share the work: RedeemedPresenter fetches history pages and marks items as used, while
 * HistoryActionPresenter decides what a tapped purchase needs and calls back into this fragment's
 * HistoryActionView methods. Paging state lives in offset and purchases: a refresh resets offset
 * to 0, load-more adds 25, and each history response clears the list only when offset is 0.
 * selectedPurchase remembers which item a used-call was for, so the code dialog can show it when
 * the response arrives.
 */
package com.samsung.th.galaxyappcenter.ui.history.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.action.pref.profile
import com.pelleren.sdk.action.pref.tokenShuffer
import com.pelleren.sdk.action.presenter.history.RedeemedView
import com.pelleren.sdk.action.presenter.history.action.HistoryActionPresenter
import com.pelleren.sdk.action.presenter.history.action.HistoryActionPresenterImpl
import com.pelleren.sdk.action.presenter.history.action.HistoryActionView
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.utils.logistic
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.listener.OnLoadMoreListener
import com.pelleren.sdk.utils.locale
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.toast
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ShowCodeDialog
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.adapter.PurchaseAdapter
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.openWebView
import com.samsung.th.galaxyappcenter.databinding.FragmentHistoryContainerBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.pelleren.sdk.action.presenter.history.RedeemedPresenter
import com.pelleren.sdk.action.presenter.history.RedeemedPresenterImpl

class HistoryBurnFragment : CustomBaseFragmentBinding<FragmentHistoryContainerBinding>(),
    RedeemedView, HistoryActionView {

    //region Variables
    override fun getLayoutId() = R.layout.fragment_history_container
    /**
     * Skip count sent to the history API, always a multiple of 25.
     */
    private var offset = 0
    /**
     * Items gathered across all pages so far; the adapter gets the whole list after every
     * response.
     */
    private val purchases = arrayListOf<PurchaseModel>()
    private val adapter = PurchaseAdapter(PurchaseAdapter.Config.create())
    /**
     * Set before each used-request and read in responsePurchaseUsed. It starts as an empty model,
     * so the dialog never receives null.
     */
    private var selectedPurchase: PurchaseModel = PurchaseModel()
    /**
     * With lazy, mActivity is read only when a presenter is first used, not when the fragment is
     * constructed.
     */
    private val presenter : HistoryActionPresenter by lazy { HistoryActionPresenterImpl(mActivity, this) }
    private val redeemPresenter : RedeemedPresenter by lazy { RedeemedPresenterImpl(mActivity, this) }
    //endregion

    //region Init Zone
    override fun initBeforeInflate() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.run {
            recyclerView.layoutManager = LinearLayoutManager(mActivity)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
        }
    }
    //endregion

    //region Binding
    override fun bindEvents() {

    }
    //endregion

    //region Setup View
    override fun setupView() {
        binding.run {
            swipeRefresh.setOnRefreshListener {
                // A refresh goes back to the first page, and offset 0 also tells
                // responseHistoryPurchase to drop the old items.
                offset = 0
                loadPurchases()
            }
        }
        val onLoadMoreListener = object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Steps assume a page size of 25: after two load-mores the request skips 50.
                offset += 25
                loadPurchases()
            }
        }
        adapter.setOnLoadMoreListener(onLoadMoreListener,binding.recyclerView)
        adapter.setOnItemClickListener(object : OnItemAdapterClickListener{
            override fun clickItem(
                view: View?,
                viewType: Int,
                position: Int,
                item: Any?
            ) {
                // Taps are ignored while the network is unavailable.
                if (ErrorDialogHelper.isNetworkUnavailable(mActivity))
                return
                when (viewType) {
                    R.id.content_view -> {
                        (item as? PurchaseModel)?.also {
                            // Nothing happens on a tap unless a profile is present, because every
                            // presenter click needs it.
                            profile?.also { profile ->
                                // Partner web campaigns open the privilege message as a URL with its placeholders filled in
                                if (it.type == 8 && it.interfaceDisplay.value().lowercase() == "web"
                                        && (it.privilegeMessage.value().contains("garena") || it.privilegeMessage.value().contains("truemoney"))){
                                    // Only type 8 with a web display (checked case-insensitively)
                                    // whose message contains either keyword takes this path; the
                                    // keyword check is case-sensitive. The id, shuffled token,
                                    // serial and locale fill the template's placeholders.
                                    var str: String = it.privilegeMessage.value()
                                        .replace("<campaign_id>", it.id.value())
                                        .replace("<token>", tokenShuffer)
                                        .replace("<serial>", it.serial.value())
                                        .replace("<locale>", locale)
                                            // Appended with "&", so the template is expected to
                                            // already carry a query string.
                                            str += "&return_url=" + AppConstants.webBaseUrl

                                    // The page opens with an empty title.
                                    mActivity.openWebView("", str)
                                }
                                else if(it.type == 8 && it.interfaceDisplay.equals("WEB", true)){
                                    // Other type-8 web entries reach the presenter only when their
                                    // name matches one of the two AD names, ignoring case; other
                                    // such taps do nothing. Every other purchase type goes
                                    // straight to presenter.click.
                                    val name = it.name.value().lowercase()
                                    if (name.equals(AppConstants.getAD1Name(), true) || name.equals(
                                            AppConstants.getAD2Name(),
                                            true
                                        )
                                    ) {
                                        presenter.click(it, profile)
                                    }
                                }
                                else presenter.click(it, profile)
                            }
                        }
                    }
                }
            }

            override fun viewItem(
                view: View?,
                viewType: Int,
                position: Int,
                item: Any?
            ) {
                // Keeps the listener's default behaviour for item views.
                super.viewItem(view, viewType, position, item)
            }
        })
    }
    //endregion

    //region Action Zone
    fun loadPurchases() {

        binding.swipeRefresh.run {
            // The spinner shows for both refresh and load-more, and responseHistoryPurchase turns
            // it off.
            isRefreshing = true
        }
        // The result arrives later through responseHistoryPurchase.
        redeemPresenter.callApiHistoryList(
            config = AppConstants.historyConfig,
            skip = offset,
            rootUrl = AppConstants.MODULE_URL
        )
    }

    override fun callServicePurchaseUsed(purchase: PurchaseModel) {
        // The progress shown here is dismissed in responsePurchaseUsed.
        progress.show()
        // Stored before the request so the dialog shows this purchase once the response comes
        // back.
        this.selectedPurchase = purchase
        purchase.redeemKey?.also {
            redeemPresenter.callApiPurchaseUsed(redeemKey = it)
        }
    }

    override fun openProfile(purchase: PurchaseModel) {
        FragmentFactory.openEditProfile(this)
    }

    override fun callServicePurchaseVerify(purchase: PurchaseModel) {
        // The id is sent as a string.
        redeemPresenter.callApiPurchaseVerify(purchaseId = purchase.id.toString())
    }

    override fun callServicePurchaseVerifyAuto(purchase: PurchaseModel) {
        toast(mActivity, "callServicePurchaseVerify")
    }

    override fun openDialogInstall(purchase: PurchaseModel) {
        (purchase.installAppUrl)?.also {
            try {
                // Replaces the {token} placeholder case-sensitively with getToken(), then opens
                // the link with ACTION_VIEW. An exception, such as no activity able to handle the
                // URI, is caught and only logged.
                val str = it.replace("{token}",
                    getToken(), false)
                val uri: Uri = Uri.parse(str)
                startActivity(Intent(Intent.ACTION_VIEW, uri))

            }
            catch (e:Exception)
            {
                e.printStackTrace()
            }
        }
    }

    override fun openWebsiteParcel(purchase: PurchaseModel) {
        // Runs only when a parcel number is present; the page URL comes from logistic applied to
        // that number.
        purchase.parcelNo?.also {
            mActivity.openWebView(
                getString(R.string.toolbar_txt_check_status),
                logistic("https://misc.example/", it)
            )
        }
    }

    override fun showDialogConfirmUsed(purchase: PurchaseModel) {
        // Makes the same used-request as callServicePurchaseUsed, but shows no progress before it.
        selectedPurchase = purchase
        purchase.redeemKey?.also {
            redeemPresenter.callApiPurchaseUsed(redeemKey = it)
        }
    }

    //endregion

    //region Observe Views

    override fun responseHistoryPurchase(
        success: Boolean,
        response: BzbsResponse?,
        content: ArrayList<PurchaseModel>?
    ) {
        super.responseHistoryPurchase(success, response, content)
        binding.swipeRefresh.run {
            isRefreshing = false
        }
        // The first page replaces the list, and later pages are appended.
        if (offset == 0) purchases.clear()
        content?.also {
                // Load-more is enabled only when a page holds 25 or more items, i.e. a full page:
                // 25 items enables it, 10 do not.
                if (it.sizeOf() > 24)
                {
                    adapter.enableLoadMore()
                }
                purchases.addAll(it)}
        adapter.setItems(purchases)
        // Set from the count of all accumulated purchases, not just the latest page.
        binding.showEmpty = purchases.sizeOf() > 0
    }

    override fun responsePurchaseUsed(
        success: Boolean,
        response: BzbsResponse?,
        redeemModel: RedeemModel?,
        type: ResponseRedeemType,
        purchase: PurchaseModel?
    ) {
        // The progress is dismissed whatever the outcome. The dialog appears only when redeemModel
        // is non-null, and it shows selectedPurchase rather than the purchase parameter.
        progress.dismiss()
        redeemModel?.also {
            ShowCodeDialog(mActivity)
                    .setContent(selectedPurchase, it)
                    .show()
        }

    }

    //endregion
}
