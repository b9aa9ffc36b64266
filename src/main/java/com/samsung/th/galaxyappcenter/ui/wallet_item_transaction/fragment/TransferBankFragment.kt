/*
 * Drives a bank-withdrawal form where the user picks a bank, enters the account name and number,
 * chooses a top-up option, and then requests an OTP. bindEvents calls loadData, which asks for the
 * bank list and the market detail. Their responses fill bankList, which controls whether the logo
 * row shows, and topupList, which is parsed from the detail's styleJson and feeds the adapter. The
 * bank picker and item clicks write the shared fields bankName, bankCode, bankLogoUrl and topupId.
 * The confirm button checks those fields and requests an OTP, and responseRequestOTP then opens
 * the confirmation screen with them. When that screen returns RESULT_OK for the transfer request
 * code, the host activity is finished.
 */
package com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelleren.sdk.action.model.bank.BankModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.pref.profile
import com.pelleren.sdk.action.presenter.bank.BankPresenter
import com.pelleren.sdk.action.presenter.bank.BankPresenterImpl
import com.pelleren.sdk.action.presenter.bank.BankView
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenter
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenterImpl
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailView
import com.pelleren.sdk.action.presenter.otp.OTPPresenter
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.DelayUtils
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.ifElseR
import com.pelleren.sdk.utils.isJsonArray
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.BankPickerBuilder
import com.samsung.th.galaxyappcenter.adapter.TopupListAdapter
import com.samsung.th.galaxyappcenter.util.TrackingConstants
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferBankBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.model.TopupItem

class TransferBankFragment : CustomBaseFragmentBinding<FragmentTransferBankBinding>(), MarketDetailView, BankView,
    OTPView {

    /**
     * Read from the fragment arguments once, on first use; it is the market detail id.
     */
    private val bankId by lazy { arguments?.getString("id").value() }


    /**
     * Takes a string resource id, not text, and shows it under the app name with only a close
     * button.
     */
    private fun showAlert(message: Int) {

        AlertDialogBuilder(baseActivity)
            .setDialogContent(
                title = getString(R.string.app_name),
                message = getString(message),
                negativeButtonText = getString(R.string.action_close)
            )
            .show()
    }

    override fun getLayoutId(): Int = R.layout.fragment_transfer_bank

    override fun initBeforeInflate() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Keeps the logo row hidden until responseBankList has a non-empty list to show.
        binding.lnLogo.hide()
    }


    /**
     * These presenters are created lazily on first use; this fragment is passed as their view, so
     * results come back through the response overrides below.
     */
    private val otpPresenter: OTPPresenter by lazy { OTPPresenterImpl(baseActivity, this) }

    private val marketDetailPresenter: MarketDetailPresenter by lazy {
        MarketDetailPresenterImpl(
            baseActivity,
            this
        )
    }

    private val bankPresenter: BankPresenter by lazy { BankPresenterImpl(baseActivity, this) }

    /**
     * Positions in this list must match the adapter's positions, because click ids index it
     * directly.
     */
    private val topupList: ArrayList<TopupItem> = ArrayList()

    /**
     * Replaced only by a successful bank-list response; a failed call keeps the previous list.
     */
    private var bankList: ArrayList<BankModel> = ArrayList()
    private var marketDetail: MarketDetailModel = MarketDetailModel()
    private val topupAdapter: TopupListAdapter = TopupListAdapter()

    /**
     * These are filled by the bank picker callback and stay empty until a bank is chosen; confirm
     * only checks bankName.
     */
    var bankLogoUrl = ""
    var bankName = ""
    var bankCode = ""
    /**
     * Empty until the first item click; confirm refuses to continue while it is empty.
     */
    var topupId = ""


    private fun loadData() {
        // The progress shown here is dismissed in responseDetail, not in responseBankList.
        progress.show()
        bankPresenter.callApiBankList()
        marketDetailPresenter.callApiDetail(campaignId = bankId)
    }

    override fun bindEvents() {
        loadData()
    }


    override fun setupView() {
        topupAdapter.setOnItemClickListener(object : OnItemAdapterClickListener {
            override fun clickItem(view: View?, cmd: Int, id: Int, obj: Any?) {
                // Here id is the adapter position; it both marks the checked item and indexes
                // topupList.
                val item: TopupItem? = if (obj is TopupItem) obj else null
                item?.let {
                    topupAdapter.updateCheckItem(id)
                    // The id is read from topupList by position rather than from the clicked
                    // object, so the two must stay in step.
                    this@TransferBankFragment.topupId = topupList[id].itemId

                    val category = TrackingConstants
                    AnalyticsTracker.trackEvent(
                        category.withdrawCategory(),
                        category.clickAction(),
                        item.title.value(),
                        this@TransferBankFragment.topupId
                    )
                }
            }

            override fun viewItem(view: View?, cmd: Int, id: Int, obj: Any?) {
                super.viewItem(view, cmd, id, obj)
                try {
                    val item: TopupItem? = if (obj is TopupItem) obj else null
                    if (item != null) {
                        // Report the viewed topup item after a short delay
                        DelayUtils.DeleyUtils.handler({
                            val category = TrackingConstants
                            AnalyticsTracker.trackEvent(
                                category.withdrawCategory(),
                                category.viewAction(),
                                item.title.value(),
                                topupList[id].itemId
                            )
                        }, 0.5)
                    }

                } catch (e: Exception) {
                    // Any exception while scheduling the view event is printed and otherwise
                    // ignored.
                    e.printStackTrace()
                }
            }
        })
        with(binding.rcTopupList) {
            layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = topupAdapter
        }

        binding.btnSelectBank.setOnClickListener {
            // With no banks loaded, tapping the button does nothing.
            if (bankList.sizeOf() > 0) {
                BankPickerBuilder(baseActivity).setBankList(bankList) {
                    bankName = it.name.value()
                    bankCode = it.code.value()
                    binding.tvBankName.setText(bankName)
                    // The logo address is built from the chosen bank's code, then loaded into the
                    // logo image with a placeholder.
                    bankLogoUrl = "https://storage.example/bankbg/${it.code.value()}"
                    ImageLoader.with(baseActivity).load(bankLogoUrl).placeholder(R.drawable.ic_place_holder_600x400)
                        .into(binding.imgBankLogo)

                }.show()
            }
        }
        binding.btnConfirm.setOnClickListener {

            // With no network the click stops here and no field is checked.
            if (ErrorDialogHelper.isNetworkUnavailable(baseActivity)) return@setOnClickListener
            binding.let {
                // The checks run in order: bank, account name (edtBookbank), account number,
                // top-up. The first one that fails shows its alert and stops the rest.
                if (bankName.emptyOrNull()) {
                    showAlert(R.string.transfer_bank_alert_choose_bank)
                } else if (it.edtBookbank.string().emptyOrNull()) {
                    showAlert(R.string.transfer_bank_alert_input_bank_account)
                } else if (it.edtBankAccount.string().emptyOrNull()) {
                    showAlert(R.string.transfer_bank_alert_input_bank_account_no)
                } else if (topupId.emptyOrNull()) {
                    showAlert(R.string.transfer_bank_alert_choose_topup)
                } else if (topupAdapter.getCheckedPosition() < 0) {
                    showAlert(R.string.transfer_bank_alert_choose_topup)
                } else {
                    // The progress is dismissed in responseRequestOTP. The mobile number sent
                    // comes from the stored profile.
                    progress.show()
                    // Which encoded id is sent as uuid depends on whether the primary device id
                    // is empty.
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

    /**
     * Dismisses the load progress. On success it keeps the detail, and only a styleJson that is a
     * JSON array replaces the top-up list; anything else leaves the list as it was.
     */
    override fun responseDetail(isSuccess: Boolean, serviceResponse: BzbsResponse?, data: MarketDetailModel?) {
        progress.dismiss()
        if (isSuccess && data != null) {
            this.marketDetail = data

            if (data.styleJson.value().isJsonArray()) {
                topupList.clear()
                // Gson can return null for the parsed list, so it is added only when present; a
                // null leaves the list empty after the clear.
                val tt = Gson().fromJson<ArrayList<TopupItem>>(
                    data.styleJson.value(),
                    object : TypeToken<ArrayList<TopupItem>>() {}.type
                )
                tt?.let { topupList.addAll(tt) }

                topupAdapter.setItems(topupList)
                // Passing -1 clears any checked item, so the user must pick a top-up again.
                topupAdapter.updateCheckItem(-1)
            }
        }
    }

    override fun responseBankList(isSuccess: Boolean, serviceResponse: BzbsResponse?, data: ArrayList<BankModel>?) {
        if (isSuccess && data != null) {
            bankList = data
        }
        // The logo row shows only when at least one bank is held; an empty or failed first load
        // keeps it hidden.
        if (bankList.sizeOf() < 1) {
            binding.lnLogo.hide()
        } else {
            binding.lnLogo.show()
        }

    }

    override fun responseRequestOTP(isSuccess: Boolean, serviceResponse: BzbsResponse?, data: OTPModel?) {
        super.responseRequestOTP(isSuccess, serviceResponse, data)
        progress.dismiss()
        // A non-null refCode counts as success. Without one, the error dialog is built from
        // serviceResponse, whatever isSuccess says.
        val refCode = data?.refCode
        if (refCode != null) {
            // Passes the chosen bank, both typed fields, the top-up id, the detail caption, the
            // selected title and the reference code to the confirmation screen.
            FragmentFactory.openTransferBankConfirm(
                this,
                bankLogoUrl,
                bankCode,
                bankName,
                binding.edtBookbank.string(),
                binding.edtBankAccount.string(),
                topupId,
                marketDetail.caption,
                topupAdapter.getItems()[topupAdapter.getCheckedPosition()].title.value(),
                refCode
            )

        } else {

            serviceResponse.showErrorDialog(
                baseActivity,
                closeText = getString(R.string.action_close)
            )
        }

    }

    override fun responseConfirmOTP(isSuccess: Boolean, serviceResponse: BzbsResponse?, data: ConfirmOTPModel?) {
        // Confirming the OTP adds no behaviour here beyond the default.
        super.responseConfirmOTP(isSuccess, serviceResponse, data)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and RESULT_OK must match; any other result leaves the form open.
        if (requestCode == AppConstants.requestCodeTransferBank && resultCode == Activity.RESULT_OK) {
            finishActivity()
        }
    }


}
