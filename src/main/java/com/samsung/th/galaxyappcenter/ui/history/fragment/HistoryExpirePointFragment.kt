/*
 * Shows a WebView in the expire-point tab. In initData it enables JavaScript and loads a fixed
 * address. The other lifecycle hooks are empty, so the page is loaded once per view creation.
 */
package com.samsung.th.galaxyappcenter.ui.history.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.databinding.FragmentHistoryExpirePointBinding

class HistoryExpirePointFragment : CustomBaseFragmentBinding<FragmentHistoryExpirePointBinding>() {

    override fun initBeforeInflate() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData(savedInstanceState: Bundle?) {
        binding.webView.settings.javaScriptEnabled = true // enable javascript

        binding.webView.loadUrl("http://www.google.com")
    }

    override fun setupView() {

    }

    override fun bindEvents() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_history_expire_point
}
