/*
 * Collects a six-digit one-time code for the mobile number passed in the arguments and shows a
 * five-minute countdown, refusing confirmation once the reference code has expired. On confirm, a
 * caller-supplied callback can take over; otherwise the code is sent to the OTP presenter. In that
 * case the dialog saves the session and wallet tokens from the reply, loads wallet cards, creates
 * a card if the list is empty and reloads, then stores the first card and notifies a
 * WalletLoginFragment. Each failed network reply handled below dismisses the progress indicator,
 * where one was shown, and opens an error dialog from the response message.
 */
package com.samsung.th.galaxyappcenter.ui.dialog

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.samsung.th.galaxyappcenter.util.SpanBuilder
import com.pelleren.sdk.action.presenter.otp.OtpRequestListener
import com.pelleren.sdk.action.presenter.otp.OtpRequestPresenter
import com.pelleren.sdk.action.presenter.otp.OtpRequestPresenterImpl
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
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.formatPhone
import com.pelleren.sdk.utils.getCarrier
import com.pelleren.sdk.utils.ifElseR
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.color
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseDialogFragmentBinding
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletLoginFragment
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.databinding.DialogOtpBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import java.util.ArrayList

class AppOtpDialog : CustomBaseDialogFragmentBinding<DialogOtpBinding>(false, false), OtpRequestListener, OTPView,
    WalletCardView {
    /**
     * Set from the "ref_code" argument, replaced by a successful resend and set to null when the
     * countdown finishes; a null or empty value makes confirm show the expiry alert.
     */
    private var refCode: String? = null
    /**
     * Read from the "mobile" argument on first use and reused for the header, the resend request,
     * confirmation and the result callback.
     */
    private val mobile by lazy { arguments?.getString("mobile").value() }

    /**
     * When non-null, confirm dismisses the dialog and passes the mobile number, the entered code
     * and the reference code here instead of calling the OTP presenter.
     */
    private var resultCallback: ((mobileNo: String, pin: String, refCode: String) -> Unit)? = null

    private val otpPresenter: OTPPresenter by lazy { OTPPresenterImpl(mActivity, this) }
    private val actionPresenter: OtpRequestPresenter by lazy { OtpRequestPresenterImpl(mActivity, this) }
    private val walletCardPresenter: WalletCardPresenter by lazy { WalletCardPresenterImpl(mActivity, this) }

    /**
     * 5 * 60_000 ms is 300000 ms.
     */
    private val timer: CountdownTimerUtil = CountdownTimerUtil(5 * 60_000L)//5 minutes

    /**
     * The argument is the "mm:ss" text built by the timer handlers, shown bold and colored between
     * two plain strings, for example "02:05".
     */
    private fun showValidityText(minute: String) {
        binding.tvValidity.text = SpanBuilder(mActivity.string(R.string.wallet_otp_txt_the_one_time))
            .append(" ")
            .append(
                minute,
                ForegroundColorSpan(mActivity.color(R.color.otp_dialog_minutes)), StyleSpan(Typeface.BOLD)
            )
            .append(" ")
            .append(mActivity.string(R.string.wallet_otp_txt_the_one_time_minutes))
    }

    fun setResultCallback(callback: ((mobile: String, pin: String, refCode: String) -> Unit)?) {
        resultCallback = callback
    }

    override fun getLayoutId(): Int = R.layout.dialog_otp

    override fun initBeforeInflate() {
        // Read before the layout is inflated, so initViews can already put it into the
        // reference-code label.
        refCode = arguments?.getString("ref_code")
    }

    override fun initViews() {
        binding.tvHeader.text = SpanBuilder(mActivity.string(R.string.wallet_otp_txt_header))
            .append(" ")
            .append(
                mobile.formatPhone(prefixLength = 3),
                RelativeSizeSpan(.95F), StyleSpan(Typeface.BOLD)
            )
        binding.tvRefCode.text = mActivity.string(R.string.wallet_otp_txt_ref_code, refCode)
    }

    override fun bindEvents() {
        // Restarts from five minutes each time events are bound; ticks go to the handlers
        // registered in setupView.
        timer.start()
    }

    override fun onDestroyView() {
        // Replacing the handlers with empty ones stops later ticks or the finish event from
        // calling showValidityText, which writes through binding after the view is gone.
        timer.onInterval { }
        timer.onFinish { }
        super.onDestroyView()
    }

    override fun setupView() {
        timer.onInterval {
            // Integer division truncates, so 125400 ms remaining gives 125 seconds, minute 2,
            // second 5 and the text "02:05".
            val seconds = (it / 1000).toInt()
            val minute = seconds / 60
            val second = seconds % 60
            val text = String.format("%02d:%02d", minute, second)
            showValidityText(text)
        }
        timer.onFinish {
            val text: String = String.format("%02d:%02d", 0, 0)
            showValidityText(text)
            // the reference code is no longer valid once the countdown ends
            refCode = null
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.btnResend.setOnClickListener {
            // The device id is chosen with ifElseR, based on whether the primary id is empty,
            // between the encrypted fallback id and the encrypted primary id. The same choice is
            // made for the card-creation imei below.
            otpPresenter.callApiRequestOTP(
                uuid = PreferenceStore(mActivity).primaryId().emptyOrNull().ifElseR(
                    StringEncoder.encrypt(PreferenceStore(mActivity).fallbackId()),
                    StringEncoder.encrypt(PreferenceStore(mActivity).primaryId())
                ),
                mobileNumber = mobile
            )
            // The countdown restarts at once, and restarts again when responseRequestOTP receives
            // a new reference code.
            timer.retry()
        }

        binding.btnConfirm.setOnClickListener {
            // Checks run in order and the first match gives the alert text. An empty field gives
            // the input alert, "123" gives the invalid alert, and six digits entered after the
            // countdown ended give the expiry alert. Input longer than six characters passes the
            // length check.
            val rules = when {
                binding.edtOtp.string().emptyOrNull() -> {
                    R.string.wallet_otp_alert_otp_input
                }
                binding.edtOtp.length() < 6 -> {
                    R.string.wallet_otp_alert_otp_invalid
                }
                refCode.emptyOrNull() -> {
                    R.string.wallet_otp_alert_otp_expire
                }
                else -> null
            }

            if (rules != null) {
                binding.edtOtp.clearFocus()
                AlertDialogBuilder(mActivity)
                    .setDialogContent(getString(R.string.app_name), getString(rules), getString(R.string.action_ok))
                    .show()
            } else {
                // a caller-supplied callback takes over confirmation; otherwise confirm here
                if (resultCallback != null) {
                    // The dialog is dismissed before the callback runs, so the callback sees it
                    // already closed.
                    dismiss()
                    resultCallback?.invoke(
                        mobile,
                        binding.edtOtp.string(),
                        refCode.value()
                    )
                } else {
                    // Shown here and left up through token saving and card loading; the failure
                    // branches below dismiss it.
                    progress.show()
                    actionPresenter.confirmOtp(
                        contactNumber = mobile,
                        otp = binding.edtOtp.string(),
                        refCode = refCode.value()
                    )
                }
            }
        }
    }

    override fun onConfirmOtpResult(
        success: Boolean,
        message: BzbsResponse?,
        response: ConfirmOTPModel?
    ) {
        super<OtpRequestListener>.onConfirmOtpResult(success, message, response)
        // The branch depends on whether a response object exists, not on the success flag.
        if (response != null) {
            //===== session token =====
            response.token?.apply {
                // tokens without a dot are converted before they are saved
                saveToken(if (!contains(".")) StringEncoder.decrypt(this) else this)
            }

            //===== ewallet token =====
            saveWToken(response.ewallet_token)

            // Card loading continues in responseLoadCard, which either creates a card or finishes
            // the login.
            walletCardPresenter.callApiLoadCard(
                AppConstants.walletUrl,
                issuer = AppConstants.WALLET_APP_NAME
            )
        } else {
            progress.dismiss()
            message.showErrorDialog(mActivity)
        }
    }

    override fun onConfirmOtpCompleted(
        success: Boolean,
        message: BzbsResponse?,
        response: ConfirmOTPModel?
    ) {
        super<OtpRequestListener>.onConfirmOtpCompleted(success, message, response)
    }

    override fun responseCardPayCode(
        success: Boolean,
        message: BzbsResponse?,
        response: CardPaycodeModel?
    ) {
        super<WalletCardView>.responseCardPayCode(success, message, response)
    }

    override fun responseCardPayCodeStatus(
        success: Boolean,
        message: BzbsResponse?,
        response: CardPaycodeModel?
    ) {
        super<WalletCardView>.responseCardPayCodeStatus(success, message, response)
    }

    override fun responseConfirmOTP(
        success: Boolean,
        message: BzbsResponse?,
        response: ConfirmOTPModel?
    ) {
        super<OTPView>.responseConfirmOTP(success, message, response)
    }

    override fun responseCreateCard(
        success: Boolean,
        message: BzbsResponse?,
        response: CreateCardModel?
    ) {
        super<WalletCardView>.responseCreateCard(success, message, response)
        if (response != null) {
            // After a card is created, the list is loaded again, so the finishing step is always
            // reached through responseLoadCard.
            walletCardPresenter.callApiLoadCard(
                AppConstants.walletUrl,
                issuer = AppConstants.WALLET_APP_NAME
            )
        } else {
            progress.dismiss()
            message.showErrorDialog(mActivity)
        }
    }

    override fun responseLoadCard(
        success: Boolean,
        message: BzbsResponse?,
        response: ArrayList<CardItem>?
    ) {
        super<WalletCardView>.responseLoadCard(success, message, response)
        if (response != null) {
            // An empty card list leads to card creation with encrypted app id, device id and
            // issuer. The carrier is encrypted only when getCarrier returns a non-empty value;
            // otherwise null is sent.
            if (response.sizeOf() == 0) {
                walletCardPresenter.callApiCreateCard(
                    AppConstants.walletUrl,
                    StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                    imei = PreferenceStore(mActivity).primaryId().emptyOrNull().ifElseR(
                        StringEncoder.encrypt(PreferenceStore(mActivity).fallbackId()),
                        StringEncoder.encrypt(PreferenceStore(mActivity).primaryId())
                    ),
                    issuer = StringEncoder.encrypt(AppConstants.WALLET_APP_NAME),
                    carrier = if (!mActivity.getCarrier().emptyOrNull())
                        mActivity.getCarrier()?.let { StringEncoder.encrypt(it) }
                    else null
                )
            } else {
                // Only the first card is stored. If no WalletLoginFragment is found among the
                // fragment manager's fragments, the dialog closes without notifying anyone.
                response.firstOrNull()?.apply {
                    CardStore.saveCard(this)

                    dismiss()
                    (fragmentManager?.fragments?.firstOrNull { it is WalletLoginFragment } as? WalletLoginFragment)?.resultCallback?.invoke(
                        true
                    )
                }
            }

        } else {
            progress.dismiss()
            message.showErrorDialog(mActivity)
        }
    }

    override fun responseRequestOTP(success: Boolean, message: BzbsResponse?, response: OTPModel?) {
        super<OTPView>.responseRequestOTP(success, message, response)
        // A reply carrying a reference code replaces the old one, restarts the countdown and
        // refreshes the label; a reply without one only shows the error dialog.
        progress.dismiss()
        if (response?.refCode != null) {
            this.refCode = response.refCode
            timer.retry()
            binding.tvRefCode.text = mActivity.string(R.string.wallet_otp_txt_ref_code, this.refCode)
        } else {
            message.showErrorDialog(mActivity)
        }
    }
}
