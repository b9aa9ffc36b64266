/*
 * Checks the new mobile number and national ID typed into the form, stopping at the first failed
 * check with an alert, and then asks the OTP presenter to send a code. The presenter is created on
 * the first click and calls back into responseRequestOTP, which closes the progress dialog shown
 * before the request. A reply carrying a ref code opens the confirm-OTP screen with the old
 * number, the new number, the code and the ID; any other reply shows the response's error.
 */
package com.samsung.th.galaxyappcenter.ui.edit_mobile_number.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.samsung.th.galaxyappcenter.util.SpanBuilder
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.pref.profile
import com.pelleren.sdk.action.presenter.otp.OTPPresenter
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.*
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.databinding.FragmentEditMobileNumberBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.util.showNetworkErrorIfOffline
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder

class EditMobileNumberFragment : CustomBaseFragmentBinding<FragmentEditMobileNumberBinding>(), OTPView {

    /**
     * Lazy so that requireActivity() runs on first use, after the fragment is attached; evaluated
     * at construction it would throw because no activity is attached yet.
     */
    private val presenterLazy = lazy { OTPPresenterImpl(requireActivity(), this) }

    private val presenter: OTPPresenter
        get() = presenterLazy.value

    override fun getLayoutId(): Int = R.layout.fragment_edit_mobile_number

    override fun initBeforeInflate() {}

    override fun initData(bundle: Bundle?) {
        // Builds the heading from the first string, a space, the profile's current contact number
        // formatted by formatPhone at 95% size in bold, a line break and the second string.
        binding.txtDisplay.text = SpanBuilder(requireActivity().string(R.string.edit_mobile_number_txt_display_1)).apply {
            append(" ")
            append(
                profile?.contact_Number.formatPhone(null, 3),
                RelativeSizeSpan(0.95f),
                StyleSpan(Typeface.BOLD)
            )
            append("\n")
            append(requireActivity().string(R.string.edit_mobile_number_txt_display_2))
        }
    }

    override fun setupView() {
        binding.btnSendOtp.setOnClickListener {
            // Returns without any check or request when showNetworkErrorIfOffline reports true.
            if (showNetworkErrorIfOffline(activity)) return@setOnClickListener
            if (binding.edtMobileNumber.string().emptyOrNull()) {
                AlertDialogBuilder(activity).setDialogContent(getString(R.string.app_name), getString(R.string.change_mobile_alert_mobile_no), getString(R.string.action_close)).show()
            } else {
                // Both rules must hold: a 9-digit input is rejected by the length check even if
                // isMobile accepts it.
                if (!binding.edtMobileNumber.string().isMobile() ||
                    binding.edtMobileNumber.length() < 10) {
                    AlertDialogBuilder(activity).setDialogContent(getString(R.string.app_name), getString(R.string.change_mobile_alert_mobile_invalid), getString(R.string.action_close)).show()
                } else {
                    if (binding.edtNationalId.string().emptyOrNull()) {
                        AlertDialogBuilder(activity).setDialogContent(getString(R.string.app_name), getString(R.string.edit_mobile_number_alert_national_id_input), getString(R.string.action_close)).show()
                    } else {
                        // Length is checked before isNationalId, so a short ID gets the more
                        // specific message.
                        if (binding.edtNationalId.length() < 13) {
                            AlertDialogBuilder(activity).setDialogContent(getString(R.string.app_name), getString(R.string.edit_mobile_number_alert_national_id_less_than), getString(R.string.action_close)).show()
                        } else {
                            if (!binding.edtNationalId.string().isNationalId()) {
                                AlertDialogBuilder(activity).setDialogContent(getString(R.string.app_name), getString(R.string.change_mobile_alert_national_id_invalid), getString(R.string.action_close)).show()
                            } else {

                                // Both IDs must be over 12 characters so substring(9, 13) stays in
                                // range; when the profile ID is shorter or missing, the match
                                // check is skipped and the request goes ahead.
                                if (profile?.nationalIdCard.value().length > 12 && binding.edtNationalId.string().length > 12) {

                                    // the entered national ID must end like the one on the profile
                                    if (profile?.nationalIdCard.value().substring(9, 13) !=
                                        binding.edtNationalId.string().substring(9, 13)) {
                                        AlertDialogBuilder(activity).setDialogContent(getString(R.string.app_name), getString(R.string.edit_mobile_number_alert_national_id_not_match), getString(R.string.action_close)).show()
                                    } else {
                                        progress.show()
                                        // The OTP goes to the current profile number, not the
                                        // newly entered one; the second argument picks the
                                        // encrypted fallbackId or primaryId depending on whether
                                        // primaryId is empty.
                                        presenter.callApiRequestOTP(null, PreferenceStore(activity).primaryId().emptyOrNull().ifElseR(
                                            StringEncoder.encrypt(PreferenceStore(activity).fallbackId()),
                                            StringEncoder.encrypt(PreferenceStore(activity).primaryId())), profile?.contact_Number.value())
                                    }
                                } else {
                                    // Same request as the matched branch, sent when the profile ID
                                    // is too short to compare.
                                    progress.show()
                                    presenter.callApiRequestOTP(null, PreferenceStore(activity).primaryId().emptyOrNull().ifElseR(
                                        StringEncoder.encrypt(PreferenceStore(activity).fallbackId()),
                                        StringEncoder.encrypt(PreferenceStore(activity).primaryId())), profile?.contact_Number.value())
                                }
                            }
                        }
                    }

                }

            }

        }
    }

    override fun bindEvents() {}

    override fun responseRequestOTP(isSuccess: Boolean, response: BzbsResponse?, model: OTPModel?) {
        super.responseRequestOTP(isSuccess, response, model)
        progress.dismiss()
        // A missing model or ref code counts as failure whatever isSuccess says.
        if (model == null || model.refCode == null) {
            response.showErrorDialog(activity)
        } else {
            // The new number and ID are read from the fields when the reply arrives, so edits made
            // while waiting are what gets confirmed.
            FragmentFactory.showConfirmOtp(
                parentFragmentManager,
                profile?.contact_Number.value(),
                binding.edtMobileNumber.string(),
                model.refCode ?: "",
                binding.edtNationalId.string()
            )
        }
    }

    override fun responseConfirmOTP(isSuccess: Boolean, response: BzbsResponse?, model: ConfirmOTPModel?) {
        super.responseConfirmOTP(isSuccess, response, model)
    }
}
