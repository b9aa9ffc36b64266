/*
 * Shows one market item as a wallet transfer form: it loads the item's detail, lists the top-up
 * options parsed from its styleJson in a horizontal list, and validates the entered mobile number
 * and the chosen option before requesting an OTP. The detail presenter feeds responseDetail, which
 * fills detailModel, topupItems and the adapter. The OTP presenter feeds responseRequestOTP, which
 * opens the OTP screen using the image, entered number, selected item id and title, and the
 * reference code. Submitting depends on that earlier load, because a top-up must be selected in
 * the adapter before an OTP can be requested.
 */
package com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.pref.profile
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenter
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenterImpl
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailView
import com.pelleren.sdk.action.presenter.otp.OTPPresenter
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.DelayUtils
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.fullImage
import com.pelleren.sdk.utils.ifElseR
import com.pelleren.sdk.utils.isJsonArray
import com.pelleren.sdk.utils.isMobile
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.adapter.TopupAdapter
import com.samsung.th.galaxyappcenter.util.TrackingConstants
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferWalletBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.google.gson.Gson
import com.samsung.th.galaxyappcenter.model.TopupItem

class TransferWalletFragment : CustomBaseFragmentBinding<FragmentTransferWalletBinding>(), MarketDetailView, OTPView {

    /**
     * Campaign id taken from the "id" argument and sent with every detail request.
     */
    private val idArg: String by lazy { arguments?.getString("id").value() }
    private val detailPresenter: MarketDetailPresenter by lazy { MarketDetailPresenterImpl(baseActivity, this) }
    private val otpPresenter: OTPPresenter by lazy { OTPPresenterImpl(baseActivity, this) }
    /**
     * Starts empty and is replaced on each successful detail response, so the image built from it
     * before loading uses empty fields.
     */
    private var detailModel = MarketDetailModel()
    /**
     * Item id of the last tapped top-up, kept separately from the adapter selection and read when
     * navigating to the OTP screen.
     */
    private var selectedItemId = ""
    /**
     * Backing list shared with the adapter; taps look up the item id by position here, so it must
     * stay in the same order as the adapter's items.
     */
    private val topupItems: ArrayList<TopupItem> = arrayListOf()
    private val topupAdapter = TopupAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_transfer_wallet

    override fun initBeforeInflate() = Unit

    override fun setupView() {
        with(binding) {
            rvTopup.layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
            rvTopup.adapter = topupAdapter
            // The current binding is passed in so the validation reads the live mobile number
            // field.
            btnSubmit.setOnClickListener { onSubmitClicked(binding, it) }
            topupAdapter.setOnItemClickListener(object : OnItemAdapterClickListener {
                // A tap marks the position as selected in the adapter, which is what the submit
                // check reads, and records the item id for analytics and navigation.
                override fun clickItem(view: View?, id: Int, position: Int, `object`: Any?) {
                    (`object` as? TopupItem)?.let {
                        topupAdapter.setSelectedPosition(position)
                        selectedItemId = topupItems[position].itemId
                        AnalyticsTracker.trackEvent(
                            TrackingConstants.transferCategory(),
                            TrackingConstants.clickAction(),
                            it.title.value(),
                            selectedItemId
                        )
                    }

                }

                // View events are sent for analytics through a DelayUtils handler with 0.5;
                // failures while scheduling are printed and otherwise ignored.
                override fun viewItem(view: View?, id: Int, position: Int, `object`: Any?) {
                    super.viewItem(view, id, position, `object`)
                    try {
                        (`object` as? TopupItem)?.let { item ->
                            DelayUtils.DeleyUtils.handler({
                                AnalyticsTracker.trackEvent(
                                    TrackingConstants.transferCategory(), TrackingConstants.viewAction(), item.title.value(), topupItems[position].itemId
                                )
                            }, 0.5)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            })

            // The first detail load starts from setupView, so it begins once the list and
            // listeners are wired.
            loadDetail()
        }
    }

    override fun bindEvents() = Unit

    override fun initData(savedInstanceState: Bundle?) {
        // Builds the header image URL from the SDK base path and the current detailModel, using a
        // placeholder until it loads.
        ImageLoader.with(baseActivity)
            .load(fullImage(BzbsInstance.instance.basePath.value(), detailModel.fullImageUrl.value(), detailModel.id.value()))
            .placeholder(R.drawable.ic_place_holder_600x400)
            .into(binding.ivDetail)
    }

    private fun loadDetail() {
        // The progress indicator stays up until a response callback dismisses it.
        progress.show()
        detailPresenter.callApiDetail(
            campaignId = idArg
        )
    }

    override fun responseDetail(success: Boolean, response: BzbsResponse?, marketDetailModel: MarketDetailModel?) {
        progress.dismiss()
        if (success && marketDetailModel != null) {
            detailModel = marketDetailModel
            // Calls initData again so the header image uses the newly loaded detail.
            initData()
            // styleJson holds the list of top-up options
            if (detailModel.styleJson.value().isJsonArray()) {
                // The list is cleared before parsing, so a reload replaces the options instead of
                // adding to them; if the parse yields null, the list stays empty.
                topupItems.clear()
                (Gson().fromJson<ArrayList<TopupItem>?>(
                    detailModel.styleJson.value(), object : TypeToken<ArrayList<TopupItem>>() {}.type
                ) as ArrayList<TopupItem>?)?.let {
                    topupItems.addAll(it)
                }
                topupAdapter.setItems(topupItems)
                // Clears the adapter selection after each reload, so submit asks for a new top-up
                // choice.
                topupAdapter.setSelectedPosition(-1)
            }
        }
    }

    override fun responseRequestOTP(success: Boolean, response: BzbsResponse?, otpModel: OTPModel?) {
        super.responseRequestOTP(success, response, otpModel)
        progress.dismiss()
        // A returned reference code is the only thing that leads to the OTP screen; without one,
        // an error dialog built from the response is shown.
        val ref = otpModel?.refCode
        if (ref != null) {
            // The OTP screen gets the entered number and the title at the adapter's selected
            // position, which submit validation made sure is not negative.
            FragmentFactory.navigateToOtp(
                this@TransferWalletFragment,
                true,
                fullImage(
                    BzbsInstance.instance.basePath.value(),
                    detailModel.fullImageUrl.value(),
                    detailModel.id.value()
                ),
                binding.edtMobileNumber.string(),
                selectedItemId,
                topupAdapter.items[topupAdapter.selectedPosition].title.value(),
                ref
            )

        } else {
            response.showErrorDialog(baseActivity, closeText = getString(R.string.action_close))
        }
    }

    override fun responseConfirmOTP(success: Boolean, response: BzbsResponse?, confirmOTPModel: ConfirmOTPModel?) {
        super.responseConfirmOTP(success, response, confirmOTPModel)
    }

    private fun onSubmitClicked(binding: FragmentTransferWalletBinding, view: View) {
        // Nothing happens when the network is unavailable; otherwise the first failing check shows
        // its alert and stops.
        if (ErrorDialogHelper.isNetworkUnavailable(baseActivity).not()) {
            when {
                binding.edtMobileNumber.string().emptyOrNull() -> showAlert(R.string.transfer_wallet_alert_input_mobile)
                // Needs at least 10 characters before the isMobile check runs, e.g. "081234567"
                // (9) is rejected here.
                binding.edtMobileNumber.length() < 10 -> showAlert(R.string.transfer_wallet_alert_mobile_lessthan)
                binding.edtMobileNumber.string().isMobile().not() -> showAlert(R.string.transfer_wallet_alert_mobild_invalid)
                topupAdapter.selectedPosition < 0 -> showAlert(R.string.transfer_wallet_alert_choose_topup)
                else -> {
                    progress.show()
                    // The uuid is the encrypted primary id or the encrypted fallback id, depending
                    // on whether the primary id is empty. The OTP is requested for the profile's
                    // contact number, not the entered number.
                    otpPresenter.callApiRequestOTP(
                        uuid = PreferenceStore(baseActivity).primaryId().emptyOrNull().ifElseR(
                            StringEncoder.encrypt(PreferenceStore(baseActivity).fallbackId()),
                            StringEncoder.encrypt(PreferenceStore(baseActivity).primaryId())
                        ),
                        mobileNumber = profile?.contact_Number.value()
                    )
                }
            }
        }
    }

    private fun showAlert(message: Int) {
        AlertDialogBuilder(baseActivity).setDialogContent(
            getString(R.string.app_name),
            getString(message),
            getString(R.string.action_close)
        ).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the detail only when the transfer request returns RESULT_OK, which also clears
        // the top-up selection.
        if (requestCode == AppConstants.transferRequestCode() && resultCode == Activity.RESULT_OK) {
            loadDetail()
        }
    }


}
