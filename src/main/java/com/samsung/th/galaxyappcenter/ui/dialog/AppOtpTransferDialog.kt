/*
 * Runs the one-time-password step of a coin transfer. It shows the receiving number and the
 * reference code, runs a five-minute countdown, and sends the typed code with the mobile, ID card
 * and reference code to a TransferStep1Presenter. The presenter reports back through the
 * TransferStep1View callbacks. Those callbacks either close the dialog, store the tokens and ask
 * the step-two transfer fragment to refresh the profile, or show an error. refCode is the shared
 * state: it comes from the arguments, is replaced on resend, and is cleared when the countdown
 * ends, after which confirming reports an expired code.
 */
package com.samsung.th.galaxyappcenter.ui.dialog

import com.pelleren.sdk.action.presenter.transfer.TransferStep1Presenter
import com.pelleren.sdk.action.presenter.transfer.TransferStep1PresenterImpl
import com.pelleren.sdk.action.presenter.transfer.TransferStep1View
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import com.samsung.th.galaxyappcenter.util.SpanBuilder
import com.pelleren.sdk.action.pref.saveToken
import com.pelleren.sdk.action.pref.saveWToken
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.CountdownTimerUtil
import com.pelleren.sdk.utils.color
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.formatPhone
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseDialogFragmentBinding
import com.samsung.th.galaxyappcenter.ui.transfer_coin.fragment.TransferCoinStep2Fragment
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.databinding.DialogOtpBinding
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.model.TransferStatusModel

class AppOtpTransferDialog :
    CustomBaseDialogFragmentBinding<DialogOtpBinding>(false, false),
    TransferStep1View {

    /**
     * Each argument is read on first use; value() yields the non-null String these properties are
     * declared as.
     */
    private val mobile: String by lazy {
        arguments?.getString("mobile").value()
    }

    private val idCard: String by lazy {
        arguments?.getString("id_card").value()
    }

    private val receiveOtpMobile: String by lazy {
        arguments?.getString("receive_otp_mobile").value()
    }

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes. This one instance is started, restarted and
     * finished over the dialog's life.
     */
    private val timer: CountdownTimerUtil = CountdownTimerUtil(5 * 60 * 1000L)

    /**
     * When null or empty, onConfirmClick refuses to send and shows the expiry alert instead.
     */
    private var refCode: String? = null

    /**
     * Created on first resend or confirm, with this dialog as the view that receives the results.
     */
    private val presenter: TransferStep1Presenter by lazy {
        TransferStep1PresenterImpl(mActivity, this)
    }

    override fun getLayoutId(): Int = R.layout.dialog_otp

    override fun initViews() {
        // Clearing the field here also wipes any typed code when initViews runs again after a
        // resend.
        binding.edtOtp.setText("")
        // The header text is followed by the receiving number, formatted with a three-character
        // prefix, at 95% size and bold.
        val fullMobile = SpanBuilder(mActivity.string(R.string.wallet_otp_txt_header))
            .append(" ")
            .append(
                receiveOtpMobile.formatPhone(prefixLength = 3),
                RelativeSizeSpan(0.95f), StyleSpan(Typeface.BOLD)
            )
        binding.tvHeader.text = fullMobile
        binding.tvRefCode.text = mActivity.string(R.string.wallet_otp_txt_ref_code, refCode)
    }

    override fun bindEvents() {
        // The callbacks registered in setupView turn each tick and the finish into tvCountdown
        // text.
        timer.start()
    }

    override fun setupView() {
        timer.onInterval {
            // The tick value is cut to whole seconds and shown as mm:ss, e.g. 125000 gives 125 s
            // and "02:05".
            val sec = (it / 1000).toInt()
            val text = String.format("%02d:%02d", sec / 60, sec % 60)
            setCountdownText(text)
        }
        timer.onFinish {
            val text = String.format("%02d:%02d", 0, 0)
            setCountdownText(text)
            // Dropping the reference code on timeout makes a later confirm stop at the expire
            // alert until a resend supplies a new code.
            refCode = null
        }
        binding.btnCancel.setOnClickListener(this::onCancelClick)
        binding.btnResend.setOnClickListener(this::onResendClick)
        // The binding is passed so the handler reads the OTP field directly.
        binding.btnConfirm.setOnClickListener { onConfirmClick(it, binding) }
    }

    override fun initBeforeInflate() {
        // Sets the initial reference code from the "refcode" argument; initViews displays it.
        refCode = arguments?.getString("refcode")
    }

    private fun onCancelClick(view: View) {
        // Stops the countdown, then closes the dialog without contacting the presenter.
        timer.finish()
        dismiss()
    }

    private fun onResendClick(view: View) {
        // Returns early when isFastClickOrOpenDialog reports true, so a repeated tap sends no
        // extra request.
        if (isFastClickOrOpenDialog(mActivity)) return
        presenter.resendOtp(
            mobile = mobile,
            id_card = idCard,
            receive_otp_mobile = receiveOtpMobile
        )
        // The countdown restarts right away; onResendOtpResponse restarts it again once a new code
        // arrives.
        timer.retry()
    }

    private fun onConfirmClick(view: View, dialogView: DialogOtpBinding) {
        if (isFastClickOrOpenDialog(mActivity)) return
        dialogView.edtOtp.apply {
            // The checks run in order and the first failure wins: empty input, then fewer than six
            // characters (e.g. "1234"), then a missing or expired reference code.
            val error = when {
                string().emptyOrNull() -> R.string.wallet_otp_alert_otp_input
                length() < 6 -> R.string.wallet_otp_alert_otp_invalid
                refCode.emptyOrNull() -> R.string.wallet_otp_alert_otp_expire
                else -> null
            }
            // On any failure, focus is cleared and only an alert is shown; nothing reaches the
            // presenter.
            if (error != null) {
                clearFocus()
                AlertDialogBuilder(mActivity)
                    .setDialogContent(getString(R.string.app_name), getString(error), getString(R.string.action_ok))
                    .show()
                return
            }
            // The progress indicator stays up until onConfirmOtpResponse dismisses it.
            progress.show()
            presenter.transferConfirmOtp(
                mobile = mobile,
                id_card = idCard,
                refcode = refCode.value(),
                otp = string(),
                receive_otp_mobile = receiveOtpMobile
            )
        }
    }

    private fun setCountdownText(text: String) {
        val fullText = SpanBuilder(mActivity.string(R.string.wallet_otp_txt_the_one_time))
            .append(" ")
            .append(
                text,
                ForegroundColorSpan(mActivity.color(R.color.otp_dialog_minutes)),
                StyleSpan(Typeface.BOLD)
            )
            .append(" ")
            .append(mActivity.string(R.string.wallet_otp_txt_the_one_time_minutes))
        binding.tvCountdown.text = fullText
    }

    override fun onConfirmOtpResponse(
        isSuccess: Boolean,
        response: BzbsResponse?,
        obj: TransferStatusModel?
    ) {
        super<TransferStep1View>.onConfirmOtpResponse(
            isSuccess,
            response,
            obj
        )
        progress.dismiss()
        // A non-null obj is treated as a finished confirmation. A null one shows the response's
        // error with a close button and leaves the dialog open.
        obj?.let {
            dismiss()
            timer.finish()
            val model = it.model
            if (model.isSuccess) {
                // A token without a "." is passed through StringEncoder.decrypt before saving; one
                // containing "." is saved unchanged.
                model.token?.let { token ->
                    saveToken(if (!token.contains(".")) StringEncoder.decrypt(token) else token)
                }
                // Tokens are saved only when the model reports success, but the dialog closes
                // either way.
                saveWToken(model.ewallet_token)
            }
            // Searches the fragment manager for the step-two transfer fragment and, if one is
            // present, asks it to refresh the profile.
            val transferFragment =
                fragmentManager?.fragments?.firstOrNull { fragment -> fragment is TransferCoinStep2Fragment } as? TransferCoinStep2Fragment
            transferFragment?.requestProfileUpdate()
        } ?: run {
            response.showErrorDialog(mActivity, closeText = getString(R.string.action_close))
        }
    }

    override fun onResendOtpResponse(
        isSuccess: Boolean,
        response: BzbsResponse?,
        obj: TransferStatusModel?
    ) {
        super<TransferStep1View>.onResendOtpResponse(isSuccess, response, obj)
        progress.dismiss()
        obj?.let {
            // The new ref code comes from code; initViews then shows it and clears the typed OTP.
            refCode = it.code
            initViews()
            timer.retry()
        } ?: response.showErrorDialog(mActivity, closeText = getString(R.string.action_close))
    }

    override fun onOtpError(
        isSuccess: Boolean,
        response: BzbsResponse?,
        obj: TransferStatusModel?
    ) {
        // Only forwards to the interface's default handling; it adds nothing here.
        super<TransferStep1View>.onOtpError(isSuccess, response, obj)
    }
}
