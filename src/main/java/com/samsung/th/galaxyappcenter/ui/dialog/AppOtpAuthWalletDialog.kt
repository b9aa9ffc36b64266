/*
 * Collects a one-time password sent to a phone number, confirms it, and then loads or creates the
 * app's wallet card. Confirmation runs as a chain of presenter callbacks. The confirm button calls
 * confirmOtp, and onConfirmOtpResult saves the returned tokens and requests the card list.
 * responseLoadCard then either creates a card when the list is empty, or stores the first card and
 * closes the dialog. The mutable refCode is shared: resend replaces it, the countdown clears it on
 * expiry, and confirm refuses to submit without it. A null model in onConfirmOtpResult,
 * responseLoadCard or responseCreateCard hides the progress and shows the error dialog.
 */
package com.samsung.th.galaxyappcenter.ui.dialog

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.wallet.card.CardItem
import com.pelleren.sdk.action.model.wallet.card.CardPaycodeModel
import com.pelleren.sdk.action.model.wallet.card.CreateCardModel
import com.pelleren.sdk.action.pref.saveToken
import com.pelleren.sdk.action.pref.saveWToken
import com.pelleren.sdk.action.presenter.otp.OTPPresenter
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardPresenter
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardPresenterImpl
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardView
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.CountdownTimerUtil
import com.pelleren.sdk.utils.color
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.formatPhone
import com.pelleren.sdk.utils.getCarrier
import com.pelleren.sdk.utils.ifElseR
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseDialogFragmentBinding
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.databinding.DialogOtpBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.util.showNetworkErrorIfOffline
import com.pelleren.sdk.action.presenter.otp.OtpRequestListener
import com.pelleren.sdk.action.presenter.otp.OtpRequestPresenter
import com.pelleren.sdk.action.presenter.otp.OtpRequestPresenterImpl
import com.samsung.th.galaxyappcenter.util.SpanBuilder

class AppOtpAuthWalletDialog : CustomBaseDialogFragmentBinding<DialogOtpBinding>(false, false), OtpRequestListener, OTPView, WalletCardView {

    /**
     * Lazy so that requireActivity, which throws before the fragment is attached, runs only on
     * first use; each presenter reports back through this dialog's view or listener callbacks.
     */
    private val otpPresenter: OTPPresenter by lazy { OTPPresenterImpl(requireActivity(), this) }
    private val otpRequestPresenter: OtpRequestPresenter by lazy { OtpRequestPresenterImpl(requireActivity(), this) }
    private val walletCardPresenter: WalletCardPresenter by lazy { WalletCardPresenterImpl(requireActivity(), this) }

    /**
     * Read once from the "mobile" argument and reused for the header, the resend request and the
     * confirmation.
     */
    private val mobile by lazy { arguments?.getString("mobile").value() }
    /**
     * Null or empty means there is no usable reference: it starts from the "ref_code" argument, is
     * replaced by a successful resend and is cleared when the countdown finishes.
     */
    private var refCode: String? = null

    // Five-minute OTP validity countdown
    private val countdownTimer = CountdownTimerUtil(300000L)

    /**
     * Writes the remaining time in bold, in the timer colour, between the two fixed sentence
     * parts.
     */
    private fun timerText(text: String) {
        binding.tvTimer.text = SpanBuilder("${requireActivity().string(R.string.wallet_otp_txt_the_one_time)} ")
            .append(text, ForegroundColorSpan(requireActivity().color(R.color.otp_dialog_minutes)), StyleSpan(Typeface.BOLD))
            .append(" ${requireActivity().string(R.string.wallet_otp_txt_the_one_time_minutes)}")
    }

    override fun getLayoutId(): Int = R.layout.dialog_otp

    override fun initBeforeInflate() {
        // Read before inflation so initViews can show it straight away.
        refCode = arguments?.getString("ref_code")
    }

    /**
     * Also rerun after a successful resend, so the header and reference code show current values.
     */
    override fun initViews() {
        binding.tvHeader.text = SpanBuilder("${requireActivity().string(R.string.wallet_otp_txt_header)} ")
            .append(mobile.formatPhone(null, 3), RelativeSizeSpan(0.95F), StyleSpan(Typeface.BOLD))
        binding.tvRefCode.text = requireActivity().string(R.string.wallet_otp_txt_ref_code, refCode)
    }

    override fun bindEvents() {
        countdownTimer.start()
    }

    override fun onDestroyView() {
        // The countdown's ticks write to this view, so they stop with it.
        countdownTimer.finish()
        super.onDestroyView()
    }

    override fun setupView() {
        countdownTimer.onInterval { ms ->
            val total = (ms / 1000).toInt()
            timerText("%02d:%02d".format(total / 60, total % 60))
        }
        countdownTimer.onFinish {
            timerText("%02d:%02d".format(0, 0))
            // With the reference cleared, confirm shows the expired alert until a resend supplies
            // a new code.
            refCode = null
        }

        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnResend.setOnClickListener {
            if (showNetworkErrorIfOffline(activity)) return@setOnClickListener
            // The id argument is chosen by whether primaryId is empty, between the encrypted
            // fallbackId and the encrypted primaryId, the same choice used later for card
            // creation.
            otpPresenter.callApiRequestOTP(
                null,
                PreferenceStore(activity).primaryId().emptyOrNull().ifElseR(
                    StringEncoder.encrypt(PreferenceStore(activity).fallbackId()),
                    StringEncoder.encrypt(PreferenceStore(activity).primaryId()),
                ),
                mobile
            )
            // The countdown restarts as soon as resend is tapped, and restarts again in
            // responseRequestOTP when a new reference arrives.
            countdownTimer.retry()
        }
        binding.btnConfirm.setOnClickListener {

            if (showNetworkErrorIfOffline(activity)) return@setOnClickListener

            // Checks run in order and the first match wins: empty input gives the input alert even
            // if the reference has expired, "12345" gives the invalid alert, and six digits with a
            // cleared refCode give the expired alert.
            val errorStringRes = when {
                binding.edtOtp.string().emptyOrNull() -> R.string.wallet_otp_alert_otp_input
                binding.edtOtp.length() < 6 -> R.string.wallet_otp_alert_otp_invalid
                refCode.emptyOrNull() -> R.string.wallet_otp_alert_otp_expire
                else -> null
            }

            if (errorStringRes != null) {
                // Dropping focus before the alert keeps the field from holding the input focus
                // behind it.
                binding.edtOtp.clearFocus()
                AlertDialogBuilder(activity)
                    .setDialogContent(
                        getString(R.string.app_name),
                        getString(errorStringRes),
                        getString(R.string.action_ok)
                    ).show()
                return@setOnClickListener
            }

            // Progress stays visible across the whole callback chain; only the error branches
            // dismiss it.
            progress.show()
            otpRequestPresenter.confirmOtp(null, null, mobile, binding.edtOtp.string(), refCode.value())
        }
    }

    override fun onConfirmOtpResult(isSuccess: Boolean, bzbsResponse: BzbsResponse?, bzbsModel: ConfirmOTPModel?) {
        super.onConfirmOtpResult(isSuccess, bzbsResponse, bzbsModel)
        if (bzbsModel != null) {
            // A token that contains a dot is saved unchanged. Any other token goes through
            // StringEncoder.decrypt first.
            bzbsModel.token?.let { saveToken(if (it.contains(".")) it else StringEncoder.decrypt(it)) }
            // The wallet token is saved without the dot check applied to the main token.
            saveWToken(bzbsModel.ewallet_token)

            // The encrypted app id identifies the app; the answer arrives in responseLoadCard.
            walletCardPresenter.callApiLoadCard(
                AppConstants.walletUrl,
                StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                issuer = AppConstants.WALLET_APP_NAME
            )
        } else {
            progress.dismiss()
            bzbsResponse.showErrorDialog(activity)
        }
    }

    override fun onConfirmOtpCompleted(isSuccess: Boolean, bzbsResponse: BzbsResponse?, bzbsModel: ConfirmOTPModel?) {
        super.onConfirmOtpCompleted(isSuccess, bzbsResponse, bzbsModel)
    }

    override fun responseCardPayCode(isSuccess: Boolean, bzbsResponse: BzbsResponse?, bzbsModel: CardPaycodeModel?) {
        super.responseCardPayCode(isSuccess, bzbsResponse, bzbsModel)
    }

    override fun responseCardPayCodeStatus(isSuccess: Boolean, bzbsResponse: BzbsResponse?, bzbsModel: CardPaycodeModel?) {
        super.responseCardPayCodeStatus(isSuccess, bzbsResponse, bzbsModel)
    }

    /**
     * Calls only the OTPView default implementation and adds no handling of its own.
     */
    override fun responseConfirmOTP(isSuccess: Boolean, bzbsResponse: BzbsResponse?, bzbsModel: ConfirmOTPModel?) {
        super<OTPView>.responseConfirmOTP(isSuccess, bzbsResponse, bzbsModel)
    }

    override fun responseCreateCard(isSuccess: Boolean, bzbsResponse: BzbsResponse?, bzbsModel: CreateCardModel?) {
        super.responseCreateCard(isSuccess, bzbsResponse, bzbsModel)
        // A created card is not used directly: the list is loaded again, so responseLoadCard
        // stores whatever the server now returns.
        if (bzbsModel == null) {
            progress.dismiss()
            bzbsResponse.showErrorDialog(activity)
        } else {
            walletCardPresenter.callApiLoadCard(
                AppConstants.walletUrl,
                StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                issuer = AppConstants.WALLET_APP_NAME
            )
        }
    }

    override fun responseLoadCard(isSuccess: Boolean, bzbsResponse: BzbsResponse?, bzbsModel: ArrayList<CardItem>?) {
        super.responseLoadCard(isSuccess, bzbsResponse, bzbsModel)
        bzbsModel?.apply {
            // An empty list leads to card creation, whose success loads the list again. The
            // carrier is sent encrypted, or as null when the device reports none.
            if (sizeOf(bzbsModel) == 0) {
                walletCardPresenter.callApiCreateCard(
                    AppConstants.walletUrl,
                    StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                    imei = PreferenceStore(activity).primaryId().emptyOrNull().ifElseR(
                        StringEncoder.encrypt(PreferenceStore(activity).fallbackId()),
                        StringEncoder.encrypt(PreferenceStore(activity).primaryId()),
                    ),
                    issuer = StringEncoder.encrypt(AppConstants.WALLET_APP_NAME),
                    carrier = if (requireActivity().getCarrier().emptyOrNull()) null else requireActivity().getCarrier()?.let { StringEncoder.encrypt(it) }
                )
            } else {
                // Only the first card is stored; the dialog closes before the host is asked to
                // refresh, and the refresh happens only when the host is a MainActivity.
                firstOrNull()?.apply {
                    CardStore.saveCard(this)
                    dismiss()
                    (activity as? MainActivity)?.refreshWalletFragment()
                }
            }
        } ?: run {
            // A null list, unlike an empty one, is treated as a failed request.
            progress.dismiss()
            bzbsResponse.showErrorDialog(activity)
        }
    }

    override fun responseRequestOTP(isSuccess: Boolean, bzbsResponse: BzbsResponse?, bzbsModel: OTPModel?) {
        super<OTPView>.responseRequestOTP(isSuccess, bzbsResponse, bzbsModel)
        progress.dismiss()
        // A new reference replaces the old one, redraws the header and reference text, and
        // restarts the countdown; without one, the old reference and timer are left as they were
        // and the error is shown.
        bzbsModel?.refCode?.also {
            refCode = it
            initViews()
            countdownTimer.retry()
        } ?: run {
            bzbsResponse.showErrorDialog(activity)
        }
    }

}
