/*
 * Shows the app's version name and code and wires three buttons: report a problem by email, open
 * the terms, and open the open-source licence page in a web view. setupView attaches the click
 * listeners and initData fills the two version text views. The email body copies whatever those
 * text views show at click time, so it carries the versions only after initData has filled them.
 */
package com.samsung.th.galaxyappcenter.ui.about_us.fragment

import android.os.Bundle
import android.view.View
import com.pelleren.sdk.utils.getAppVersionCode
import com.pelleren.sdk.utils.getAppVersionNumber
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.databinding.FragmentAboutUsBinding
import com.samsung.th.galaxyappcenter.util.showNetworkErrorIfOffline
import com.samsung.th.galaxyappcenter.util.EmailComposer
import com.samsung.th.galaxyappcenter.util.openTerms
import com.samsung.th.galaxyappcenter.util.openWebView

class AboutUsFragment : CustomBaseFragmentBinding<FragmentAboutUsBinding>() {

    override fun initBeforeInflate() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_about_us

    override fun bindEvents() {

    }

    /**
     * isPrivacy = false asks openTerms for the terms document rather than the privacy one.
     */
    private fun openOnClick(view: View) {
        openTerms(getSafeContext(), isPrivacy = false)
    }

    private fun openSourceLicense(view: View) {
        // When the offline check returns true, the method stops here and no web view opens.
        if (showNetworkErrorIfOffline(getSafeContext()))
            return
        getSafeContext().openWebView(
                title = getString(R.string.about_us_txt_open_source),
                url = AppConstants.getOpenSourceUrl(getSafeContext()))
    }

    /**
     * The binding is passed in because the listener is created inside binding.apply, where this
     * refers to the binding.
     */
    private fun sendReportEmail(binding: FragmentAboutUsBinding, view: View) {
        EmailComposer.compose(getSafeContext())
                .subject(getString(R.string.about_us_txt_report_subject))
                .to(getString(R.string.about_us_txt_email_support))
                .body("Version Name: ${binding.txtVersionName.text}\nVersion Code: ${binding.txtVersionCode.text}")
                .send()
    }

    override fun setupView() {
        binding.apply {
            btnReportProblem.setOnClickListener { view ->
                sendReportEmail(this, view)
            }

            btnTerms.setOnClickListener { view ->
                openOnClick(view)
            }

            btnOpenSource.setOnClickListener { view ->
                openSourceLicense(view)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.let {
            it.txtVersionName.text = getAppVersionNumber(getSafeContext())
            // Wraps the version code in parentheses, so code 42 shows as (42).
            it.txtVersionCode.text = java.lang.String.format("(%s)", getAppVersionCode(getSafeContext()))
        }
    }
}
