/*
 * Collects a one-time code to change the account's mobile number and shows a five-minute countdown
 * beside it. Arguments supply the new number, the current number, the national id and the first
 * reference code. initBeforeInflate reads the reference code before the views are built, setupView
 * wires the timer callbacks and buttons, and bindEvents starts the countdown. Resend asks the OTP
 * presenter for a new code, and a reply carrying a reference code replaces refCode and restarts
 * the timer. Confirm checks the input, then calls the profile presenter, whose reply saves tokens
 * and offers a move to the main page.
 */
package com.samsung.th.galaxyappcenter.ui.dialog

import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.profile.ChangeMobileModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.pref.saveToken
import com.pelleren.sdk.action.pref.saveWToken
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.action.presenter.profile.ProfilePresenterImpl
import com.pelleren.sdk.action.presenter.profile.ProfileView
import com.pelleren.sdk.action.presenter.profile.ProfileViewActionType
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ChangeMobileParams
import com.pelleren.sdk.utils.CountdownTimerUtil
import com.pelleren.sdk.utils.color
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.formatPhone
import com.pelleren.sdk.utils.ifElseR
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseDialogFragmentBinding
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.databinding.DialogOtpBinding
import com.samsung.th.galaxyappcenter.util.showNetworkErrorIfOffline
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.util.SpanBuilder
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.openPage

/**
 * Implements OTPView and ProfileView so that the two presenters deliver their results to the
 * response methods below.
 */
class AppOtpChangeMobileDialog : CustomBaseDialogFragmentBinding<DialogOtpBinding>(false, false),
    OTPView,
    ProfileView {
    /**
     * Lazy because requireActivity is only usable once the fragment is attached, and the
     * presenters are first needed on a button click.
     */
    private val otpPresenter by lazy { OTPPresenterImpl(requireActivity(), this) }
    private val profilePresenter by lazy { ProfilePresenterImpl(requireActivity(), this) }

    /**
     * Read from the arguments on first use: mobileChange is the new number submitted, and mobile
     * is the number shown in the header and sent with resend requests.
     */
    private val mobileChange by lazy { arguments?.getString("mobile_change").value() }
    private val mobile by lazy { arguments?.getString("mobile").value() }
    private val nationalId by lazy { arguments?.getString("national_id").value() }

    /**
     * 300000 ms gives a five-minute window for each code.
     */
    private val countdownTimer = CountdownTimerUtil(300000)
    /**
     * A null or empty value means no usable code. The finish callback clears it, and a resend
     * reply replaces it.
     */
    private var refCode: String? = null

    override fun initBeforeInflate() {
        refCode = arguments?.getString("ref_code")
    }

    override fun initViews() {
        binding.tvHeader.text =
            SpanBuilder(requireActivity().string(R.string.wallet_otp_txt_header))
                .append(" ")
                .append(mobile.formatPhone(null, 3), RelativeSizeSpan(0.95f), StyleSpan(Typeface.BOLD))

        binding.tvRefCode.text =
            requireActivity().string(R.string.wallet_otp_txt_ref_code, refCode)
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
        countdownTimer.onInterval {
            // With 185000 remaining, 185 whole seconds give 3 minutes and 5 seconds, shown as
            // "03:05".
            val minutes = (it / 1000).toInt() / 60
            val seconds = (it / 1000).toInt() % 60

            showOtpMessage(String.format("%02d:%02d", minutes, seconds))
        }

        countdownTimer.onFinish {
            showOtpMessage(String.format("%02d:%02d", 0, 0))
            // Once this is cleared, onSubmitClick reports the code as expired instead of sending
            // it.
            refCode = null
        }

        binding.btnClose.setOnClickListener { view ->
            onCloseClick(view)
        }

        binding.btnResend.setOnClickListener { view ->
            onResendClick(view)
        }

        binding.btnConfirm.setOnClickListener { view ->
            onSubmitClick(binding, view)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }


    private fun onResendClick(view: View?) {
        // When offline, the network error is shown and nothing is sent.
        if (showNetworkErrorIfOffline(activity)) {
            return
        }

        // responseRequestOTP dismisses this progress indicator.
        progress.show()

        // Falls back to the second stored id when the first one is empty
        otpPresenter.callApiRequestOTP(
            null,
            PreferenceStore(activity).primaryId().emptyOrNull().ifElseR(
                StringEncoder.encrypt(PreferenceStore(activity).fallbackId()),
                StringEncoder.encrypt(PreferenceStore(activity).primaryId())
            ),
            mobile
        )

        countdownTimer.retry()
    }

    private fun onSubmitClick(dialogBinding: DialogOtpBinding, view: View?) {
        if (showNetworkErrorIfOffline(activity)) {
            return
        }

        // The checks run in order, so an empty field reports missing input before length or expiry
        // is checked. For example, "123" gives the invalid-code alert even when the code has
        // expired.
        val message = when {
            dialogBinding.edtOtp.string().emptyOrNull() -> R.string.wallet_otp_alert_otp_input
            dialogBinding.edtOtp.length() < 6 -> R.string.wallet_otp_alert_otp_invalid
            refCode.emptyOrNull() -> R.string.wallet_otp_alert_otp_expire
            else -> null
        }

        if (message != null) {
            // Focus is cleared before the alert opens.
            dialogBinding.edtOtp.clearFocus()

            AlertDialogBuilder(activity)
                .setDialogContent(
                    title = getString(R.string.app_name),
                    message = getString(message),
                    positiveButtonText = getString(R.string.action_ok)
                )
                .show()

            return
        }

        // The field is copied to a local value so the null check smart-casts for the request
        // below.
        val code = refCode
        if (code != null) {
            progress.show()

            profilePresenter.callApiChangeMobileNumber(params = ChangeMobileParams().apply {
                newContactNumber = mobileChange
                idCard = nationalId
                otp = binding.edtOtp.string()
                refcode = code
            })
        }
    }

    /**
     * The success flag is not checked. Only the presence of a reference code in the model decides
     * between updating the dialog and showing the error.
     */
    override fun responseRequestOTP(success: Boolean, response: BzbsResponse?, model: OTPModel?) {
        super.responseRequestOTP(success, response, model)
        progress.dismiss()
        val newRefCode = model?.refCode
        if (newRefCode != null) {
            refCode = newRefCode
            // The timer restarts so the new code gets its own full five minutes.
            countdownTimer.retry()
            binding.tvRefCode.text = requireActivity().string(R.string.wallet_otp_txt_ref_code, refCode)
            return
        }
        response.showErrorDialog(activity)
    }

    override fun responseChangeMobile(
        success: Boolean,
        response: BzbsResponse?,
        model: ChangeMobileModel?
    ) {
        super.responseChangeMobile(success, response, model)
        progress.dismiss()
        // A non-null model is treated as success whatever the success flag says. Otherwise the
        // response's error is shown with a close button.
        if (model != null) {
            val token = model.token
            if (token != null) {
                // Tokens containing a dot are saved unchanged, and any other token is passed
                // through StringEncoder.decrypt before saving.
                saveToken(if (token.contains(".")) token else StringEncoder.decrypt(token))
            }
            saveWToken(model.ewalletToken)

            AlertDialogBuilder(activity)
                .setDialogContent(
                    title = getString(R.string.app_name),
                    message = getString(R.string.change_mobile_alert_success_change_mobile),
                    positiveButtonText = getString(R.string.action_ok),
                    onPositiveClick = {
                        requireActivity().openPage(AppConstants.mainPage())
                    }
                ).show()
            return
        }
        response.showErrorDialog(
            activity,
            getString(R.string.app_name),
            closeText = getString(R.string.action_close)
        )
    }

    /**
     * Required by ProfileView. This dialog only requests a mobile change, so the body is empty.
     */
    override fun responseProfile(
        success: Boolean,
        response: BzbsResponse?,
        model: ProfileModel?,
        actionType: ProfileViewActionType
    ) {
        // Profile responses are not used by this dialog
    }

    override fun getLayoutId(): Int = R.layout.dialog_otp

    private fun showOtpMessage(time: String) {
        // Timer ticks can still arrive while the view is being torn down, so updates are skipped
        // when the fragment is detached or has no view.
        if (!isAdded || view == null) return
        // Builds the text as the lead-in string, the time in bold with the timer colour, then the
        // minutes suffix.
        binding.tvTimer.text = SpanBuilder(
            requireActivity().string(
                R.string.wallet_otp_txt_the_one_time
            )
        )
            .append(" ")
            .append(time, ForegroundColorSpan(requireActivity().color(R.color.otp_dialog_minutes)), StyleSpan(Typeface.BOLD))
            .append(" ")
            .append(requireActivity().string(R.string.wallet_otp_txt_the_one_time_minutes))
    }
}
