/*
 * Shows the result of a wallet transfer, bank withdrawal or top-up, fills its views from the
 * fragment arguments, and records an analytics event when the user taps Done. All ten values are
 * read lazily from the arguments, so each is fixed the first time it is accessed. initViews
 * chooses one of three layouts by checking isBank first and isWallet second. setupView wires the
 * Done button, whose handler uses the same order to pick the event, then dismisses the dialog and
 * finishes a WalletItemTransactionActivity host.
 */
package com.samsung.th.galaxyappcenter.ui.dialog

import android.graphics.Typeface
import android.text.style.StyleSpan
import com.pelleren.sdk.utils.formatPhone
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseDialogFragmentBinding
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.WalletItemTransactionActivity
import com.samsung.th.galaxyappcenter.util.SpanBuilder
import com.samsung.th.galaxyappcenter.util.AnalyticsEvents
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.databinding.DialogWalletTransferSuccessBinding
import com.samsung.th.galaxyappcenter.util.showNetworkErrorIfOffline

class AppWalletTransferSuccessDialog : CustomBaseDialogFragmentBinding<DialogWalletTransferSuccessBinding>(
    false,
    false
) {

    private val campaignId by lazy { arguments?.getString("campaignId").value() }
    /**
     * The flags are false when there are no arguments or when the key is missing. The string keys
     * pass through value() before they are used.
     */
    private val isWallet by lazy { arguments?.getBoolean("is_wallet") ?: false }
    private val isBank by lazy { arguments?.getBoolean("is_bank") ?: false }
    private val mobileNo by lazy { arguments?.getString("mobile_no").value() }
    private val imgUrl by lazy { arguments?.getString("img").value() }
    private val bankName by lazy { arguments?.getString("bank_name").value() }
    private val bankAccountName by lazy { arguments?.getString("transfer_bank_account_name").value() }
    private val bankAccountNo by lazy { arguments?.getString("transfer_bank_account_no").value() }
    private val amount by lazy { arguments?.getString("amount").value() }
    private val fee by lazy { arguments?.getString("fee").value() }

    override fun getLayoutId(): Int {
        return R.layout.dialog_wallet_transfer_success
    }

    override fun initBeforeInflate() {

    }

    /**
     * The campaign image loads first, with a placeholder. Because isBank is tested before
     * isWallet, a bundle with both flags true gets the bank layout. For example, is_bank=false and
     * is_wallet=false gives the top-up title with only the mobile number and total lines.
     */
    override fun initViews() {
        ImageLoader.with(mActivity)
            .load(imgUrl)
            .placeholder(R.drawable.ic_place_holder_600x400)
            .into(binding.imgCampaign)

        // The bank branch hides the mobile block and fills five labelled lines. Only the bank
        // name, account name and account number values are bold. Total and fee run amount and fee
        // through value(0, true) and then append the THB string.
        if (isBank) {
            binding.layoutMobile.hide()

            binding.txtTitle.setText(R.string.transfer_successful_txt_success)
            binding.txtBankName.setText(SpanBuilder(getString(R.string.transfer_successful_txt_bank))
                .append(" %s".format(bankName), StyleSpan(Typeface.BOLD)))
            binding.txtBankAccountName.setText(SpanBuilder(getString(R.string.transfer_successful_txt_bank_account_name))
                .append(" : ")
                .append(" %s".format(bankAccountName), StyleSpan(Typeface.BOLD)))
            binding.txtBankAccountNo.setText(SpanBuilder(getString(R.string.transfer_successful_txt_bank_account_no))
                .append(" : ")
                .append(" %s".format(bankAccountNo), StyleSpan(Typeface.BOLD)))
            binding.txtBankTotal.setText(SpanBuilder(getString(R.string.transfer_successful_txt_total))
                .append(" : ")
                .append(" %s %s".format(amount.value(0, true), getString(R.string.transfer_otp_txt_thb))))
            binding.txtFee.setText(SpanBuilder(getString(R.string.transfer_successful_txt_fee))
                .append(" : ")
                .append(" %s %s".format(fee.value(0, true), getString(R.string.transfer_otp_txt_thb))))
        } else {
            // The wallet/top-up flag only changes the title. Both cases show the same mobile
            // number and total lines.
            if (isWallet) {
                binding.txtTitle.setText(R.string.transfer_successful_txt_success)
            } else {
                binding.txtTitle.setText(R.string.transfer_successful_txt_success_topup)
            }

            binding.layoutBank.hide()
            // The mobile number goes through formatPhone with index 0, and the result is appended
            // in bold after the label.
            val fmtMobile = mobileNo.formatPhone(index = 0)
            binding.txtMobileNo.text = SpanBuilder(getString(R.string.transfer_successful_txt_mobile_no))
                .append(" : ")
                .append(" $fmtMobile", StyleSpan(Typeface.BOLD))
            binding.txtTotal.text = SpanBuilder(getString(R.string.transfer_successful_txt_total))
                .append(" : ")
                .append(" %s %s".format(amount.value(0, true), getString(R.string.transfer_otp_txt_thb)))
        }
    }

    override fun bindEvents() {

    }

    override fun setupView() {
        // Done is the only listener set; initBeforeInflate and bindEvents are empty.
        binding.btnDone.setOnClickListener { onDoneClick() }
    }

    private fun onDoneClick() {
        // While offline, nothing is tracked and the dialog stays open.
        if (showNetworkErrorIfOffline(mActivity)) {
            return
        }

        // The precedence matches initViews, so the recorded event matches the layout that was
        // shown: withdraw for bank, transfer for wallet, top-up otherwise. Each call sends the
        // screen name, campaign id and amount.
        if (isBank) {
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.withdrawEvent(),
                AnalyticsEvents.screenName(), campaignId.value(), amount.value()
            )
        } else if (isWallet) {
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.transferEvent(),
                AnalyticsEvents.screenName(), campaignId.value(), amount.value()
            )
        } else {
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.topupEvent(),
                AnalyticsEvents.screenName(), campaignId.value(), amount.value()
            )
        }
        // The dialog is dismissed before the host closes with RESULT_OK, which tells the screen
        // that started it to refresh or close. Hosts other than WalletItemTransactionActivity only
        // get the dismiss.
        dismiss()
        // as? yields null rather than throwing for any other host type.
        val activity = mActivity as? WalletItemTransactionActivity
        activity?.finishWithResult()
    }

    /**
     * This only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
