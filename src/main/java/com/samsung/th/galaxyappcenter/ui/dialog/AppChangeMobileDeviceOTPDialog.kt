/*
 * Shows a one-time-code entry dialog for changing the mobile device. It masks the mobile number
 * from the arguments, shows a reference number and runs a three-minute countdown. initViews
 * creates a fresh OTPModel and starts the timer. When the timer finishes, it nulls otpModel and
 * clears otpValid, which lets onResendClicked proceed and makes onVerifyClicked ask for a resend.
 * A resend builds a new model and reference number and restarts the countdown, while verify and
 * close cancel the timer before dismissing.
 */
package com.samsung.th.galaxyappcenter.ui.dialog

import android.os.CountDownTimer
import android.view.View
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.utils.DelayUtils
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.invisible
import com.pelleren.sdk.utils.setUnderline
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseDialogFragmentBinding
import com.samsung.th.galaxyappcenter.databinding.DialogChangeMobileDeviceOtpAlertAppBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import java.util.concurrent.TimeUnit

class AppChangeMobileDeviceOTPDialog : CustomBaseDialogFragmentBinding<DialogChangeMobileDeviceOtpAlertAppBinding>(true, true) {

    private val otpRequestMobile by lazy { arguments?.getString("otpRequestMobile") }
    private val mobileNo by lazy { arguments?.getString("mobileNo") }
    private val nationalId by lazy { arguments?.getString("nationalId") }
    private var refCode: String? = null
    private val timeFormat = "%02d : %02d"
    private val defaultTime = "00 : 00"
    /**
     * 180,000 ms, the full length given to each CountDownTimer.
     */
    private val timeoutMillis = 3 * 60 * 1_000L
    private var countDownTimer: CountDownTimer? = null
    private var canResend = true
    /**
     * These two fields together gate the buttons: onFinish sets them to null and false, and a
     * resend restores only otpModel.
     */
    private var otpModel: OTPModel? = OTPModel()
    private var otpValid: Boolean = true

    private fun showAlert(title: Int? = R.string.app_name, content: Int) {
        AlertDialogBuilder(requireContext())
                .setDialogContent(if (title == null) "" else getString(title), getString(content), getString(R.string.action_close))
                .show()
    }
    /**
     * Does nothing while the current code is live. Otherwise it shows progress, waits through
     * DelayUtils, then swaps in a new model and reference number, hides the resend link and
     * restarts the countdown.
     */
    private fun onResendClicked(dialog: AppChangeMobileDeviceOTPDialog, binding: DialogChangeMobileDeviceOtpAlertAppBinding, view: View) {
        if (otpValid && otpModel != null) {
            //do nothing
        }else {
            dialog.progress.show()
            DelayUtils.handler({
                dialog.progress.dismiss()
                // The suffix is the time modulo 8, one digit from 0 to 7; a time ending in ...013
                // gives 13 % 8 = 5, so the code is "RW155".
                val newRefCode = "RW15${System.currentTimeMillis() % 8}"
                binding.tvRefNo.text = dialog.getString(R.string.change_mobile_check_otp_txt_ref_no, newRefCode)
                otpModel = OTPModel()
                otpModel?.refCode = newRefCode
                dialog.binding.tvResend.hide()
                dialog.startCountDown()
            }, 1.5)
        }
    }
    private fun onCloseClicked(dialog: AppChangeMobileDeviceOTPDialog, view: View) {
        dialog.countDownTimer?.cancel()
        dialog.dismiss()
    }

    private fun onVerifyClicked(dialog: AppChangeMobileDeviceOTPDialog, binding: DialogChangeMobileDeviceOtpAlertAppBinding, view: View) {
        // Checks run in order, so an expired code is reported before an empty or short entry; an
        // entry of "123" passes the first two checks and gets the length-below-6 alert.
        when {
            otpModel == null -> {
                dialog.showAlert(content = R.string.change_mobile_check_otp_alert_resend_otp)
            }
            binding.edtOtp.string().emptyOrNull() -> {
                dialog.showAlert(content = R.string.change_mobile_check_otp_alert_input_otp)
            }
            binding.edtOtp.length() < 6 -> {
                dialog.showAlert(content = R.string.change_mobile_check_otp_alert_input_otp_lessthan)
            }
            else -> {
                // Any entry of six or more characters reaches here; the timer is cancelled before
                // dismissing so its callbacks stop updating the views.
                dialog.progress.show()
                DelayUtils.handler({
                    dialog.countDownTimer?.cancel()
                    dialog.progress.dismiss()
                    dialog.dismiss()
                }, 1.5)
            }
        }
    }

    private fun startCountDown() {

        // Every start, including one after a resend, clears the typed code and shows the countdown
        // row again.
        binding.edtOtp.setText("")
        binding.layoutCountdown.show()

        // Ticks once a second over timeoutMillis; the reference is kept so close and verify can
        // cancel it.
        countDownTimer = object : CountDownTimer(timeoutMillis, 1_000) {
            override fun onFinish() {
                binding.tvResend.show()
                invisible(binding.layoutCountdown)
                binding.tvExpire.text = requireContext().getString(R.string.change_mobile_check_otp_txt_expire_min, defaultTime).value()
                canResend = true
                otpValid = false
                otpModel = null
            }

            override fun onTick(millisUntilFinished: Long) {
                binding.tvExpire.text = requireContext().getString(R.string.change_mobile_check_otp_txt_expire_min,
                    String.format(timeFormat, TimeUnit.MILLISECONDS.run {
                        // Minutes and seconds are each taken within the larger unit: 125,000 ms
                        // gives 2 minutes and 125 - 120 = 5 seconds, shown as "02 : 05".
                        toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(toHours(millisUntilFinished))
                    }, TimeUnit.MILLISECONDS.run {
                        toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(toMinutes(millisUntilFinished))
                    }))
                canResend =false
            }
        }.apply { start() }
    }

    override fun onStart() {
        // Sets the window to 90 percent of the screen width, e.g. 972 px on a 1080 px screen,
        // before the base onStart runs.
        setWindowWidth((getScreenSize().x * 0.9).toInt())
        super.onStart()
    }

    override fun initBeforeInflate() {
        // Reads the "refcode" argument before inflation so initViews can show it.
        refCode = arguments?.getString("refcode")
    }

    override fun initViews() {

        binding.tvResend.setUnderline()
        invisible(binding.layoutCountdown)

        // Keeps indices 0-2, turns index 3 into "-X" and index 5 into "X-", so "0812345678"
        // becomes "081-XXX-XXXX"; an empty number makes reduce throw, since it needs at least one
        // element.
        mobileNo?.let{MobileNo ->
            // Keep the first three digits and mask the rest
            var parts = MobileNo.mapIndexed { index, char ->
                when (index) {
                    0, 1, 2 -> char.toString()
                    3 -> "-X"
                    5 -> "X-"
                    else -> "X"
                }
            }
            var fullMobileNoMask = parts.reduce { acc, s -> acc + s }

            fullMobileNoMask?.let {
                binding.tvContent.text = getString(R.string.change_mobile_check_otp_txt_content).replace("{content}",
                        fullMobileNoMask)
            }
        }

        // Reference number shown to the user comes from the arguments, or is generated locally if absent
        binding.tvRefNo.text = getString(R.string.change_mobile_check_otp_txt_ref_no, refCode ?: "RW15${System.currentTimeMillis() % 8}")
        // Even with a null argument refCode, otpModel is non-null here, so verify is allowed until
        // the timer ends.
        otpModel = OTPModel()
        otpModel?.refCode = refCode

        binding.tvResend.hide()
        startCountDown()
    }

    override fun setupView() {
        binding.tvResend.setOnClickListener { onResendClicked(this, binding, it) }
        binding.btnClose.setOnClickListener { onCloseClicked(this, it) }
        binding.btnVerify.setOnClickListener { onVerifyClicked(this, binding, it) }
    }

    override fun bindEvents() {
        //Not Required
    }

    override fun getLayoutId(): Int = R.layout.dialog_change_mobile_device_otp_alert_app
}
