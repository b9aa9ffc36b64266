/*
 * Collects a mobile number for wallet sign-in and runs a two-step OTP exchange through two lazily
 * built presenters that both report back to this fragment. A tap on continue checks the network
 * and the number, shows progress and asks walletPresenter for an OTP. On success,
 * onConfirmOtpResult has otpPresenter call the OTP API, and responseRequestOTP then opens the OTP
 * screen with the returned reference code. Each error branch dismisses the progress shown on the
 * tap.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.pelleren.sdk.action.presenter.otp.OtpRequestListener
import com.pelleren.sdk.action.presenter.otp.OtpRequestPresenter
import com.pelleren.sdk.action.presenter.otp.OtpRequestPresenterImpl
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.presenter.otp.OTPPresenter
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.ifElseR
import com.pelleren.sdk.utils.isMobile
import com.pelleren.sdk.utils.string
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.WalletAnalyticsEvents
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletLoginBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder

class WalletLoginFragment : CustomBaseFragmentBinding<FragmentWalletLoginBinding>(), OTPView,
    OtpRequestListener {
    private var loading = false
    var resultCallback: ((Boolean) -> Unit)? = null
    /**
     * Built on first access, which happens only in the success branch of onConfirmOtpResult, with
     * this fragment as the view that receives responseRequestOTP.
     */
    private val otpPresenter: OTPPresenter by lazy {
        OTPPresenterImpl(mActivity, this)
    }
    /**
     * Built on the first valid continue tap, with this fragment as listener, so its results return
     * through onConfirmOtpResult.
     */
    private val walletPresenter: OtpRequestPresenter by lazy {
        OtpRequestPresenterImpl(mActivity, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet_login
    }

    override fun initData(bundle: Bundle?) {
        binding.headerText.setText(R.string.tab_wallet_login_txt_header)
        binding.subTitleText.setText(R.string.tab_wallet_login_txt_sub_title)
        binding.mobileLabel.setText(R.string.tab_wallet_login_txt_mobile_no)
        binding.continueButton.setText(R.string.tab_wallet_login_txt_continue)
    }

    override fun initBeforeInflate() {}

    // Reloads the screen data once if the flag was set
    fun hideLoading() {
        if (loading) {
            loading = false
            initData()
        }
    }

    /**
     * Only stores the flag; hideLoading reads it, so calling hideLoading without setting it first
     * does nothing.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun bindEvents() {}

    private fun onContinueClicked(view: View) {
        if (ErrorDialogHelper.isNetworkUnavailable(mActivity)) {
            return
        }
        // Picks the alert to show: an empty field gives the input prompt, a number failing
        // isMobile gives the invalid prompt, and null means both checks passed.
        @StringRes var msgId: Int? = null
        if (binding.edtMobileNumber.string().emptyOrNull()) {
            msgId = R.string.wallet_otp_alert_phone_input
        } else if (!binding.edtMobileNumber.string().isMobile()) {
            msgId = R.string.wallet_otp_alert_phone_invalid
        }
        if (msgId != null) {
            binding.edtMobileNumber.clearFocus()
            AlertDialogBuilder(mActivity).setDialogContent(
                getString(R.string.app_name),
                getString(msgId),
                getString(R.string.action_ok)
            ).show()
        } else {
            // Stays visible until a callback dismisses it, either in the error branch of
            // onConfirmOtpResult or in responseRequestOTP.
            progress.show()
            AnalyticsTracker.trackEvent(
                WalletAnalyticsEvents.category(),
                WalletAnalyticsEvents.action()
            )
            walletPresenter.requestOtp(
                mobileNumber = binding.edtMobileNumber.string()
            )
        }
    }

    override fun setupView() {
        binding.continueButton.setOnClickListener { view: View -> onContinueClicked(view) }
    }

    override fun responseConfirmOTP(
        serviceSuccess: Boolean,
        response: BzbsResponse?,
        model: ConfirmOTPModel?
    ) {
        super<OTPView>.responseConfirmOTP(serviceSuccess, response, model)
    }

    override fun responseRequestOTP(
        serviceSuccess: Boolean,
        response: BzbsResponse?,
        model: OTPModel?
    ) {
        super<OTPView>.responseRequestOTP(serviceSuccess, response, model)
        progress.dismiss()
        val refCode = model?.refCode
        // Any non-null reference code, even an empty one, counts as success; a null model or code
        // falls back to the error dialog built from the response.
        if (refCode != null) {
            // The number is read again from the field at callback time, so an edit made while
            // waiting is the one passed on.
            FragmentFactory.openOtpScreen(
                parentFragmentManager,
                binding.edtMobileNumber.string(),
                refCode
            )
        } else {
            response.showErrorDialog(mActivity)
        }
    }

    override fun onConfirmOtpCompleted(
        serviceSuccess: Boolean,
        response: BzbsResponse?,
        model: ConfirmOTPModel?
    ) {
        super<OtpRequestListener>.onConfirmOtpCompleted(serviceSuccess, response, model)
    }

    override fun onConfirmOtpResult(
        serviceSuccess: Boolean,
        response: BzbsResponse?,
        model: ConfirmOTPModel?
    ) {
        super<OtpRequestListener>.onConfirmOtpResult(serviceSuccess, response, model)
        // Only an exact true continues; a null model or false goes to the error branch.
        if (model?.isSuccess == true) {
            // ifElseR chooses the uuid between the decrypted fallback id and the decrypted primary
            // id, depending on whether the stored primary id is empty or null. Both ids are
            // decrypted before the choice is made.
            otpPresenter.callApiRequestOTP(
                uuid = PreferenceStore(mActivity).primaryId().emptyOrNull().ifElseR(
                    StringEncoder.decrypt(PreferenceStore(mActivity).fallbackId()),
                    StringEncoder.decrypt(PreferenceStore(mActivity).primaryId())
                ), mobileNumber = binding.edtMobileNumber.string()
            )
        } else {
            progress.dismiss()
            val errorModel = ErrorDialogHelper.parseError(response)
            val error = errorModel?.error
            if (error != null) {
                // Only status 409 with id 10000 gets its own message; any other parsed error uses
                // the generic dialog from the response.
                if (error.code == 409 && error.id == 10000) {
                    AlertDialogBuilder(mActivity).setDialogContent(
                        getString(R.string.app_name),
                        getString(R.string.alert_error_409_10000),
                        getString(R.string.action_ok)
                    ).show()
                } else {
                    response.showErrorDialog(mActivity)
                }
            } else {
                // With no parsed error, a fixed verification alert is shown; if building or
                // showing it throws, the trace is printed and no dialog appears.
                try {
                    AlertDialogBuilder(mActivity).setDialogContent(
                        getString(R.string.app_name),
                        getString(R.string.alert_alert_wallet_verify),
                        getString(R.string.action_ok)
                    ).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
