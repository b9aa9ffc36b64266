/*
 * Shows the OTP confirmation step for one of three top-up flows: bank transfer, wallet, or plain
 * top-up. The "is_bank" and "is_wallet" arguments choose the flow, and bank wins when both are
 * set. The fragment renders transfer details from its arguments and requests an OTP when no ref
 * code was passed in. On confirm it checks the typed code and sends it, with the current refCode,
 * through the matching TopupPresenter call. Results return through the OTPView, TopupView and
 * WalletCardView callbacks. refCode is the state they share: it is set from the arguments,
 * replaced by each OTP response and read by every confirm.
 */
package com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.style.StyleSpan
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.wallet.card.CardItem
import com.pelleren.sdk.action.model.wallet.topup.TopupModel
import com.pelleren.sdk.action.pref.getProfile
import com.pelleren.sdk.action.presenter.otp.OTPPresenter
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardPresenter
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardPresenterImpl
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardView
import com.pelleren.sdk.action.presenter.wallet.topup.TopupPresenter
import com.pelleren.sdk.action.presenter.wallet.topup.TopupView
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.format
import com.pelleren.sdk.utils.formatPhone
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.ifElseR
import com.pelleren.sdk.utils.isJsonObject
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.CampaignEvents
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferOtpBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.pelleren.sdk.action.presenter.wallet.topup.TopupPresenterImpl
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.SpanBuilder
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder

/**
 * Implements three view interfaces so that each lazily built presenter below can be given this
 * fragment as its view and report back into the response overrides at the end of the class.
 */
@Suppress("NAME_SHADOWING")
class WalletOTPFragment :
    CustomBaseFragmentBinding<FragmentTransferOtpBinding>(),
    TopupView, OTPView, WalletCardView {
    /**
     * Defaults to false when the argument is missing. Every branch tests isBank before isWallet,
     * so isWallet only matters when isBank is false.
     */
    private val isWallet by lazy {
        arguments?.getBoolean("is_wallet") ?: false
    }
    private val isBank by lazy {
        arguments?.getBoolean("is_bank") ?: false
    }
    /**
     * The number the top-up is for. It is shown only in the non-bank layout and sent as
     * contactNumber in all three top-up calls. It is separate from the profile contact number,
     * which is where the OTP request is sent.
     */
    private val mobileNo by lazy {
        arguments?.getString("mobile_no").value()
    }
    private val img by lazy {
        arguments?.getString("img").value()
    }
    private val campaignId by lazy {
        arguments?.getString("campaignId").value()
    }
    private val bankCode by lazy {
        arguments?.getString("bank_code").value()
    }
    private val bankName by lazy {
        arguments?.getString("bank_name").value()
    }
    private val transferBankAccountName by lazy {
        arguments?.getString("transfer_bank_account_name").value()
    }
    private val transferBankAccountNo by lazy {
        arguments?.getString("transfer_bank_account_no").value()
    }
    private val amount by lazy {
        arguments?.getString("amount").value()
    }
    private val fee by lazy {
        arguments?.getString("fee").value()
    }
    /**
     * Each presenter is built on first access with mActivity and this fragment, so mActivity must
     * already be set when a click handler or bindEvents first touches one.
     */
    private val otpPresenter: OTPPresenter by lazy {
        OTPPresenterImpl(mActivity, this)
    }
    private val topupPresenter: TopupPresenter by lazy {
        TopupPresenterImpl(mActivity, this)
    }
    /**
     * Mutable, unlike the lazy arguments above, because responseRequestOTP overwrites it with the
     * server's ref code. When it is null or empty, bindEvents asks for a fresh OTP.
     */
    private var refCode: String? = null
    private val walletCardPresenter: WalletCardPresenter by lazy {
        WalletCardPresenterImpl(mActivity, this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_transfer_otp

    override fun initBeforeInflate() {
        // Read from the arguments once, here. Later OTP responses replace it, so it is not re-read
        // from the arguments.
        refCode = arguments?.getString("ref_code").value()
    }

    /**
     * Also called with no argument from responseLoadCard after a new card is saved. Every text is
     * therefore set again from current state, so repeated calls show the latest card amount and
     * refCode.
     */
    override fun initData(savedData: Bundle?) {
        with(binding) {
            tvCardAmount.text = CardStore.getCard().amount.value(0, true)
            // Header choice follows the same order as the confirm handler: bank, then wallet, then
            // plain top-up.
            tvHeader.setText(
                when {
                    isBank -> R.string.transfer_otp_txt_header_bank
                    isWallet -> R.string.transfer_otp_txt_header_wallet
                    else -> R.string.transfer_otp_txt_header_topup
                }
            )
            ImageLoader.with(mActivity)
                .load(img)
                .placeholder(R.drawable.ic_place_holder_600x400)
                .into(imgCampaign)
            // Only one detail block stays visible. The bank flow hides the mobile block, and the
            // other two flows hide the bank block.
            if (isBank) {
                layoutMobile.hide()
                with(tvBankName) {
                    // Each label is followed by " value": format puts a leading space before the
                    // bold value.
                    text = SpanBuilder(getString(R.string.transfer_otp_txt_bank))
                        .append(" %s".format(bankName), StyleSpan(Typeface.BOLD))
                }
                with(tvBankAccountName) {
                    text =
                        SpanBuilder(getString(R.string.transfer_otp_txt_bank_account_name))
                            .append(" %s".format(transferBankAccountName), StyleSpan(Typeface.BOLD))
                }
                with(tvBankAccountNo) {
                    text =
                        SpanBuilder(getString(R.string.transfer_otp_txt_bank_account_no))
                            .append(" %s".format(transferBankAccountNo), StyleSpan(Typeface.BOLD))
                }
                // Total and fee are appended without a StyleSpan, so they stay in the label's
                // normal weight, followed by the THB unit string.
                with(tvBankTotal) {
                    text =
                        SpanBuilder(getString(R.string.transfer_otp_txt_total))
                            .append(
                                String.format(
                                    " %s %s",
                                    amount.value(0, true),
                                    getString(R.string.transfer_otp_txt_thb)
                                )
                            )
                }
                with(tvBankFee) {
                    text =
                        SpanBuilder(getString(R.string.transfer_otp_txt_fee))
                            .append(
                                String.format(
                                    " %s %s",
                                    fee.value(0, true),
                                    getString(R.string.transfer_otp_txt_thb)
                                )
                            )
                }
            } else {
                layoutBank.hide()
                // The two single-space appends put two spaces between the label and the bold
                // formatted number.
                with(tvMobileNumber) {
                    text =
                        SpanBuilder(getString(R.string.transfer_otp_txt_mobile_number))
                            .append(" ")
                            .append(" ")
                            .append(mobileNo.formatPhone(mode = 0), StyleSpan(Typeface.BOLD))
                }
                with(tvTotal) {
                    text =
                        SpanBuilder(getString(R.string.transfer_otp_txt_total))
                            .append(
                                String.format(
                                    " %s %s",
                                    amount.value(0, true),
                                    getString(R.string.transfer_otp_txt_thb)
                                )
                            )
                }
            }
            // Shows the profile's contact number, which is the same number bindEvents and the
            // resend button send to callApiRequestOTP, not mobileNo.
            tvOtpLine1.setText(
                SpanBuilder(
                    getString(
                        R.string.transfer_otp_txt_otp_line1
                    )
                )
                    .append(
                        " ${getProfile()?.contact_Number.formatPhone(mode = 3)}",
                        StyleSpan(Typeface.BOLD)
                    )
            )
            // Set here from the starting refCode. responseRequestOTP sets this same text again
            // once a new ref code arrives.
            tvRefCode.text = getString(
                R.string.transfer_otp_txt_otp_refcode,
                refCode.value()
            )
        }
    }

    /**
     * The automatic OTP request runs only when no ref code came in with the arguments. Otherwise
     * the screen waits for the user to enter the code already sent.
     */
    override fun bindEvents() {
        if (refCode.emptyOrNull()) {
            progress.show()
            // The uuid is the encrypted fallback id or the encrypted primary id, chosen by whether
            // primaryId is empty. The progress shown here is dismissed in responseRequestOTP.
            otpPresenter.callApiRequestOTP(
                uuid = PreferenceStore(mActivity).primaryId().emptyOrNull()
                    .ifElseR(
                        StringEncoder.encrypt(PreferenceStore(mActivity).fallbackId()),
                        StringEncoder.encrypt(PreferenceStore(mActivity).primaryId()),
                    ),
                mobileNumber = getProfile()?.contact_Number.value()
            )
        }
    }

    override fun setupView() {
        with(binding) {
            // Resend issues the same request as bindEvents whether or not a refCode exists. It
            // clears the field first so the old code is not confirmed against the new ref code.
            btnResendOtp.setOnClickListener {
                // Both buttons return early when ErrorDialogHelper reports clicks as blocked, so
                // no request or dialog starts.
                if (ErrorDialogHelper.isClickBlocked(mActivity)) {
                    return@setOnClickListener
                }
                edtOtp.setText("")
                progress.show()
                otpPresenter.callApiRequestOTP(
                    uuid = PreferenceStore(mActivity).primaryId().emptyOrNull().ifElseR(
                        StringEncoder.encrypt(PreferenceStore(mActivity).fallbackId()),
                        StringEncoder.encrypt(PreferenceStore(mActivity).primaryId()),
                    ),
                    mobileNumber = getProfile()?.contact_Number.value()
                )
            }
            btnConfirm.setOnClickListener {
                if (ErrorDialogHelper.isClickBlocked(mActivity)) {
                    return@setOnClickListener
                }
                when {
                    // Checks run in order, empty first and then length. For example, "" gives the
                    // input-OTP alert and "123" gives the less-than alert. Six or more characters
                    // pass, and no upper limit is checked here.
                    edtOtp.string().emptyOrNull() -> {
                        showErrorDialog(R.string.transfer_otp_alert_input_otp)
                    }

                    edtOtp.length() < 6 -> {
                        showErrorDialog(R.string.transfer_otp_alert_otp_lessthan)
                    }

                    else -> {
                        // Shown once for all three branches. responseTopup dismisses it whatever
                        // the outcome.
                        progress.show()
                        when {
                            // Each branch logs its own screen and an event carrying campaignId and
                            // amount, then calls its presenter method. All three encrypt appId,
                            // campaignId and cardId, send otp, refCode and contactNumber as they
                            // are, and use the same path.
                            isBank -> {
                                AnalyticsTracker.trackScreen(
                                    CampaignEvents.bankTopupScreen()
                                )
                                AnalyticsTracker.trackEvent(
                                    CampaignEvents.bankTopupCategory(),
                                    CampaignEvents.topupAction(),
                                    campaignId.value(),
                                    amount.value()
                                )
                                // The bank call is the only one that adds the encrypted account
                                // number, account name and bank code from the arguments.
                                topupPresenter.callApiTopupBank(
                                    StringEncoder.encrypt(
                                        BzbsInstance.instance.appId.value()
                                    ),
                                    campaignId = StringEncoder.encrypt(campaignId),
                                    cardId = StringEncoder.encrypt(
                                        CardStore.getCard().cardId.value()
                                    ),
                                    otp = edtOtp.string(),
                                    refCode = refCode.value(),
                                    bankAccountNo = StringEncoder.encrypt(transferBankAccountNo),
                                    bankAccountName = StringEncoder.encrypt(transferBankAccountName),
                                    bankCode = StringEncoder.encrypt(bankCode),
                                    contactNumber = mobileNo,
                                    path = "campaign/topup"
                                )
                            }

                            isWallet -> {
                                AnalyticsTracker.trackScreen(CampaignEvents.walletTopupScreen())
                                AnalyticsTracker.trackEvent(
                                    CampaignEvents.walletTopupCategory(),
                                    CampaignEvents.topupAction(),
                                    campaignId.value(),
                                    amount.value()
                                )
                                topupPresenter.callApiTopupWallet(
                                    StringEncoder.encrypt(
                                        BzbsInstance.instance.appId.value()
                                    ),
                                    campaignId = StringEncoder.encrypt(campaignId),
                                    cardId = StringEncoder.encrypt(
                                        CardStore.getCard().cardId.value()
                                    ),
                                    otp = edtOtp.string(),
                                    refCode = refCode.value(),
                                    contactNumber = mobileNo,
                                    path = "campaign/topup"
                                )
                            }

                            else -> {
                                AnalyticsTracker.trackScreen(CampaignEvents.topupScreen())
                                AnalyticsTracker.trackEvent(
                                    CampaignEvents.topupCategory(),
                                    CampaignEvents.topupAction(),
                                    campaignId.value(),
                                    amount.value()
                                )
                                topupPresenter.callApiTopup(
                                    StringEncoder.encrypt(
                                        BzbsInstance.instance.appId.value()
                                    ),
                                    campaignId = StringEncoder.encrypt(campaignId),
                                    cardId = StringEncoder.encrypt(
                                        CardStore.getCard().cardId.value()
                                    ),
                                    otp = edtOtp.string(),
                                    refCode = refCode.value(),
                                    contactNumber = mobileNo,
                                    path = "campaign/topup"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Local dialog with the app name as title and a close button. It differs from the
     * showErrorDialog extension on the response used at the end of responseTopup.
     */
    private fun showErrorDialog(messageId: Int) {
        AlertDialogBuilder(mActivity)
            .setDialogContent(
                getString(R.string.app_name),
                getString(messageId),
                getString(R.string.action_close)
            )
            .show()
    }

    /**
     * Runs after the card reload that responseTopup starts. Only the first card is stored. A null
     * or empty list changes nothing. With a card, the screen is redrawn, and home fragments
     * refresh only when the host is a MainActivity.
     */
    override fun responseLoadCard(
        isOfflineMode: Boolean,
        success: BzbsResponse?,
        cards: ArrayList<CardItem>?
    ) {
        super.responseLoadCard(isOfflineMode, success, cards)
        cards?.firstOrNull()?.also { card ->
            CardStore.saveCard(card)
            initData()
            (mActivity as? MainActivity)?.refreshHomeFragments()
        }
    }

    override fun responseRequestOTP(isOfflineMode: Boolean, success: BzbsResponse?, data: OTPModel?) {
        super.responseRequestOTP(isOfflineMode, success, data)
        // The field is cleared and the progress from bindEvents or resend is dismissed before
        // refCode is updated.
        binding.edtOtp.setText("")
        progress.dismiss()
        // The server's ref code replaces the stored one. A null model keeps the stored ref code,
        // which the confirm step then sends as refCode.value().
        if (data != null) refCode = data.refCode
        binding.tvRefCode.text = getString(
            R.string.transfer_otp_txt_otp_refcode,
            refCode.value()
        )
    }

    /**
     * The card reload starts before the outcome is checked, so the balance is refreshed after both
     * success and failure.
     */
    override fun responseTopup(isOfflineMode: Boolean, success: BzbsResponse?, data: TopupModel?) {
        super.responseTopup(isOfflineMode, success, data)
        progress.dismiss()
        walletCardPresenter.callApiLoadCard(
            AppConstants.walletUrl,
            issuer = AppConstants.WALLET_APP_NAME,
            cardType = AppConstants.walletCardType()
        )
        if (data != null) {
            // A non-null model counts as success. This fragment's own arguments are forwarded
            // unchanged to the result screen, and the method returns before any error handling.
            FragmentFactory.openTopupResult(this, arguments)
            return
        }
        val result = success?.getResult()
        // Only a JSON object result is parsed. Any other result goes straight to the generic error
        // dialog below.
        if (result != null && result.isJsonObject()) {
            val errorBean = ErrorModel.parse(result).error
            // The OTP was rejected by the server
            if (errorBean != null && errorBean.code.value() == "409" && errorBean.id
                    .value() == "2091"
            ) {
                // Only the pair code "409" and id "2091" gets this local invalid-OTP alert. The
                // field keeps its text, so the user can correct it and confirm again with the same
                // refCode.
                showErrorDialog(R.string.transfer_otp_alert_otp_invalid)
                return
            }
        }
        // Every other failure, including other error codes or a missing error object, falls
        // through to the shared dialog built from the response.
        success.showErrorDialog(mActivity, closeText = getString(R.string.action_close))
    }
}
