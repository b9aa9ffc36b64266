/*
 * Shows a list of mobile top-up options, lets the user pick one, and opens the picked option's
 * website. setupView wires the purchase button and the click listeners, then loadTopupList asks
 * the list presenter for items filtered by the "config" argument. responseList turns each
 * MarketListModel into a MobileTopupListModel and fills topupAdapter. A clicked MarketListModel
 * row loads its detail, and a styleJson array in that detail replaces the same shared topupItems
 * list. Each load shows the progress dialog, and the matching response callback dismisses it.
 */
package com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment

import com.samsung.th.galaxyappcenter.adapter.MarketListAdapter
import com.samsung.th.galaxyappcenter.adapter.MobileTopupAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenter
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenterImpl
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailView
import com.pelleren.sdk.action.presenter.market.list.MarketListPresenter
import com.pelleren.sdk.action.presenter.market.list.MarketListPresenterImpl
import com.pelleren.sdk.action.presenter.market.list.MarketListView
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.MarketListParams
import com.pelleren.sdk.utils.DelayUtils
import com.pelleren.sdk.utils.isJsonArray
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.TrackingConstants
import com.samsung.th.galaxyappcenter.databinding.FragmentMobileTopupBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.google.gson.Gson
import java.util.ArrayList
import com.samsung.th.galaxyappcenter.model.MobileTopupListModel
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.startPage

class MobileTopupFragment : CustomBaseFragmentBinding<FragmentMobileTopupBinding>(), MarketDetailView, MarketListView
    ,OnItemAdapterClickListener, OTPView{
    // Read from the fragment arguments on first use, then sent as MarketListParams.config in every
    // list request.
    private val config: String by lazy { this.arguments?.getString("config").value() }
    private val otpPresenterLazy:OTPPresenterImpl by lazy {
        OTPPresenterImpl(baseActivity,this)
    }
    private val listPresenter: MarketListPresenter by lazy{
        MarketListPresenterImpl(baseActivity, this)
    }
    private val detailPresenter: MarketDetailPresenter by lazy{
        MarketDetailPresenterImpl(baseActivity, this)
    }
    private val marketItems = arrayListOf<MarketListModel>()
    private val topupItems = arrayListOf<MobileTopupListModel>()
    private var marketDetailModel:MarketDetailModel = MarketDetailModel()
    private val listAdapter        = MarketListAdapter()
    private val topupAdapter       = MobileTopupAdapter()
    // Holds the id of the last clicked top-up row, taken from topupItems at the clicked position.
    private var selectedTopupId:String = ""

    override fun setupView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = topupAdapter
        binding.purchaseButton.setOnClickListener {
            if (ErrorDialogHelper.isNetworkUnavailable(baseActivity)) {
                return@setOnClickListener
            } else if(topupAdapter.selectedIndex() < 0) {
                showAlert(R.string.mobile_topup_alert_choose_topup)
            }else{
                // The URL comes from the adapter's own items at the selected index, not from
                // topupItems.
                val url = topupAdapter.items()[topupAdapter.selectedIndex()].website.value()
                // Started with topupRequestCode so that onActivityResult can recognise the return
                // from this page.
                baseActivity.startPage(
                        this, AppConstants.createIntent(baseActivity, url),
                        AppConstants.topupRequestCode(),
                        false)
            }
        }

        listAdapter.setOnItemClickListener(this)
        topupAdapter.setOnItemClickListener(this)

        // First load of the list, made as soon as the views are wired.
        this.loadTopupList()
    }
    override fun initBeforeInflate() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the top-up page reloads the list. A cancel leaves the items and
        // the selection as they were.
        if (requestCode == AppConstants.topupRequestCode() && resultCode == Activity.RESULT_OK) {
            loadTopupList()
        }
    }

    // Branches on the runtime type of obj. The two checks are separate ifs, so each one runs on
    // every click.
    override fun clickItem(view: View?, section: Int, position: Int, obj: Any?) {
        val marketItem = obj as? MarketListModel
        if (marketItem != null) {
            listAdapter.selectItem(position)
            // Clears the top-up selection before the detail response replaces the items.
            topupAdapter.selectItem(-1)
            AnalyticsTracker.trackEvent(
                    TrackingConstants.topupCategory(),
                    TrackingConstants.clickAction(),
                    marketItem.ID.value(),
                    marketItem.Name.value()

            )
            progress.show()
            this.loadTopupDetail(marketItem.ID.value())

        }
        if(obj is MobileTopupListModel){
            //select top up details
            topupAdapter.selectItem(position)
            // position indexes topupItems, which is the list handed to the adapter through
            // setItems, so the positions line up with the rows shown.
            selectedTopupId  =  topupItems[position].id
        }
    }

    override fun viewItem(view: View?, section: Int, position: Int, obj: Any?) {
        super.viewItem(view, section, position, obj)
        // Exceptions here are printed and swallowed, so a failure in view logging never reaches
        // the caller.
        try {
            val marketItem = obj as? MarketListModel
            if (marketItem != null) {
                // Defers the view event through DelayUtils, with DetailClickAction as the
                // callback.
                DelayUtils.DeleyUtils.handler(DetailClickAction(marketItem), 0.5);
            }
        }catch (e : Exception){
            e.printStackTrace()
        }

    }
    override fun responseConfirmOTP(isSuccess: Boolean, info: BzbsResponse?, result: ConfirmOTPModel?) {
        super.responseConfirmOTP(isSuccess,info,result)
    }

    override fun responseDetail(isSuccess: Boolean, info: BzbsResponse?, result: MarketDetailModel?) {

        // Dismissed before the result check, so a failed call also clears the progress dialog and
        // leaves topupItems unchanged.
        this.progress.dismiss()
        if (isSuccess && result != null) {
            this.marketDetailModel = result
            // Only a JSON array replaces the list. Any other styleJson keeps the current rows. For
            // example, an array of two objects yields two rows.
            if(marketDetailModel.styleJson.value().isJsonArray()){
                topupItems.clear()
                // The TypeToken supplies the full generic type, because Gson cannot recover the
                // element type from the erased ArrayList class.
                val list = Gson().fromJson<ArrayList<MobileTopupListModel>>(
                        marketDetailModel.styleJson.value(),
                        TopupListTypeToken().type
                )
                if(list != null){
                    topupItems.addAll(list)
                }

                // Resets the selection so that an old index cannot point into the new list.
                topupAdapter.selectItem(-1)
                topupAdapter.setItems(topupItems)
            }


        }
    }

    override fun responseList(isSuccess: Boolean, info: BzbsResponse?, result: ArrayList<MarketListModel>?) {
        // isSuccess is not checked: any non-null result replaces the list. An empty result clears
        // it. For example, three market items become three rows with id, name and website.
        if (result != null) {
            this.topupItems.clear()
            result.map {
                val bean = MobileTopupListModel()
                bean.id = it.ID.value()
                bean.name = it.Name.value()
                bean.website = it.getWebsite().value()
                this.topupItems.add(bean)
            }
            topupAdapter.selectItem(-1)
            topupAdapter.setItems(topupItems)
        }
        // Runs whether or not result is null, so a failed list call still closes the dialog shown
        // in loadTopupList.
        this.progress.dismiss()
    }
    override fun responseRequestOTP(isSuccess : Boolean,info: BzbsResponse?, result: OTPModel?) {
        super.responseRequestOTP(isSuccess,info,result)
        this.progress.dismiss()
        // Hands the response info to showErrorDialog, with a close button label.
        info.showErrorDialog(baseActivity, closeText = getString(R.string.action_close))
    }

    override fun bindEvents() {

    }



    // Shows a dialog with the app name as its title and one close action.
    private fun showAlert(resId: Int) {
        AlertDialogBuilder(baseActivity)
            .setDialogContent(
                getString(R.string.app_name),
                getString(resId),
                getString(R.string.action_close)
            )
            .show()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }
    private fun loadTopupDetail(id :String){
        // Passes relate and cache as false. The answer arrives in responseDetail, which dismisses
        // the progress shown in clickItem.
        detailPresenter.callApiDetail(
                campaignId = id,
                relate = false,
                cache = false
        )
    }


    private fun loadTopupList() {
        // Shown here, and dismissed in responseList once the presenter answers.
        this.progress.show()
        listPresenter.callApiList(
                null,
                null,
                MarketListParams().also {
                    it.config = config
                }
        )


    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_mobile_topup

    }

    // Passed to the delay handler, which calls it (with no View) to log the view action.
    private class DetailClickAction(private val marketItem: MarketListModel) : (View?) -> Unit {
        override fun invoke(view: View?) {

            // Logs with the same category, ID and Name as the click event in clickItem, so the two
            // events differ only in their action.
            AnalyticsTracker.trackEvent(
                    TrackingConstants.topupCategory(),
                    TrackingConstants.viewAction(),
                    marketItem.ID.value(),
                    marketItem.Name.value()

            )

        }

    }
}
