/*
 * Shows the consent terms in a WebView with three consent checkboxes and an "all" checkbox, then
 * loads and saves the user's choices through ConsentPresenter. Each presenter request is preceded
 * by progress.show(), and the matching callback, onDataLoaded or onConsentSaved, dismisses it.
 * consentType is read from the arguments before inflation and sets the Confirm path. When it is
 * "login", the choices are published as a ConsentSavedEvent and the activity finishes without
 * calling the API. Any other value, including null, saves them through the presenter. Checked
 * boxes are encoded as "1" and unchecked ones as "-1".
 */
package com.samsung.th.galaxyappcenter.ui.consent

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebSettings
import com.pelleren.sdk.service.model.BzbsResponse
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.model.ConsentData
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ConfirmDialogBuilder
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.databinding.FragmentConsentBinding
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.ConsentSavedEvent
import com.pelleren.sdk.action.presenter.pdpa.ConsentPresenter
import com.pelleren.sdk.action.presenter.pdpa.ConsentPresenterImpl
import com.pelleren.sdk.action.presenter.pdpa.ConsentView

class ConsentFragment : CustomBaseFragmentBinding<FragmentConsentBinding>(), ConsentView {

    override fun getLayoutId() = R.layout.fragment_consent

    override fun bindEvents() {
    }

    /**
     * This is null when there are no arguments or no "type" key, and null takes the
     * save-through-API path.
     */
    var consentType: String? = null
        private set
    /**
     * A single instance is mutated on each confirm, and that same object is published or sent to
     * the presenter.
     */
    var consentData: ConsentData = ConsentData()
        private set

    /**
     * The presenter is created on first use in initData; requireActivity() throws if the fragment
     * is not attached at that moment.
     */
    private val presenter: ConsentPresenter by lazy { ConsentPresenterImpl(requireActivity(), this) }

    override fun initBeforeInflate() {
        consentType = arguments?.getString("type")
    }

    override fun initData(bundle: Bundle?) {
        progress.show()
        presenter.loadConsent()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupView() {
        binding.webView.settings.javaScriptEnabled = true
        // Cached resources are used when present, even if expired, and the network is used only
        // when nothing is cached.
        binding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        binding.webView.loadUrl(AppConstants.getConsentUrl(activity))
        // A click listener is used instead of a checked-change listener, so updateMasterCheck
        // setting checkBoxAll in code does not cascade back into the three children.
        binding.checkBoxAll.setOnClickListener {
            if (binding.checkBoxAll.isChecked) {
                binding.checkBoxPersonalInfo.isChecked = true
                binding.checkBoxMarketing.isChecked = true
                binding.checkBoxThirdParty.isChecked = true
            } else {
                binding.checkBoxPersonalInfo.isChecked = false
                binding.checkBoxMarketing.isChecked = false
                binding.checkBoxThirdParty.isChecked = false
            }
        }
        // These listeners also fire on programmatic changes, from the "all" click and from
        // onDataLoaded, so the master box stays in step. For example, with personal and marketing
        // checked, checking third party turns "all" on.
        binding.checkBoxPersonalInfo.setOnCheckedChangeListener {_, _ ->
            updateMasterCheck()
        }
        binding.checkBoxMarketing.setOnCheckedChangeListener { _, _ ->
            updateMasterCheck()
        }
        binding.checkBoxThirdParty.setOnCheckedChangeListener { _, _ ->
            updateMasterCheck()
        }
        binding.btnConfirm.setOnClickListener {
            ConfirmDialogBuilder(activity).apply {
                setContent(getString(R.string.consent_txt_confirm_mk), "", getString(R.string.action_confirm), getString(R.string.action_cancel), {
                    // This is an exact, case-sensitive match; a null or different type falls
                    // through to saveAndSubmit.
                    if (consentType == "login") {
                        consentData.personalInfo = if (binding.checkBoxPersonalInfo.isChecked) "1" else "-1"
                        consentData.marketing = if (binding.checkBoxMarketing.isChecked) "1" else "-1"
                        consentData.thirdParty = if (binding.checkBoxThirdParty.isChecked) "1" else "-1"
                        AppEventBus.publish(
                            ConsentSavedEvent(consentData),
                        )
                        finishActivity()
                    } else {
                        saveAndSubmit()
                    }
                }).show()
            }
        }
    }

    /**
     * The choices are encoded as in the "login" branch; the progress shown here is dismissed in
     * onConsentSaved.
     */
    private fun saveAndSubmit() {
        consentData.personalInfo = if (binding.checkBoxPersonalInfo.isChecked) "1" else "-1"
        consentData.marketing = if (binding.checkBoxMarketing.isChecked) "1" else "-1"
        consentData.thirdParty = if (binding.checkBoxThirdParty.isChecked) "1" else "-1"
        progress.show()
        presenter.callApiSaveConsent(consentData)
    }

    private fun updateMasterCheck() {
        binding.checkBoxAll.isChecked = binding.checkBoxPersonalInfo.isChecked && binding.checkBoxMarketing.isChecked && binding.checkBoxThirdParty.isChecked
    }

    /**
     * success is not checked here. A null data leaves the boxes unchanged, and each assignment
     * triggers updateMasterCheck.
     */
    override fun onDataLoaded(success: Boolean, message: BzbsResponse?, data: ConsentData?) {
        progress.dismiss()
        data?.let {
            binding.checkBoxPersonalInfo.isChecked = it.personalInfo == "1"

            binding.checkBoxMarketing.isChecked = it.marketing == "1"

            binding.checkBoxThirdParty.isChecked = it.thirdParty == "1"

        }
    }

    /**
     * On failure, the response, which may be null, is handed to showErrorDialog.
     */
    override fun onConsentSaved(success: Boolean, message: BzbsResponse?, data: ConsentData?) {
        progress.dismiss()
        if (success) {
            AlertDialogBuilder(activity).setDialogContent("", "success", getString(R.string.action_ok)).show()
        } else {
            message.showErrorDialog(activity)
        }
    }
}
