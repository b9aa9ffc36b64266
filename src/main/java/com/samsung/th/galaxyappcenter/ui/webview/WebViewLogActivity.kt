/*
 * Shows the recorded web view logs in a scrolling list and lets the user share them as one text.
 * initData sets up the toolbar and share button, loadData attaches a LogAdapter to the list, and
 * onDestroy clears the CardStore logs stored under "LogWebView".
 */
package com.samsung.th.galaxyappcenter.ui.webview

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelleren.sdk.utils.show
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.adapter.LogAdapter
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.ui.dialog.ShareDialog
import com.samsung.th.galaxyappcenter.databinding.ActivityWebviewLogBinding

class WebViewLogActivity : CustomBaseActivityBinding<ActivityWebviewLogBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_webview_log

    override fun onDestroy() {
        super.onDestroy()
        // The clear runs after the base teardown, so the logs are removed once this screen is
        // destroyed.
        CardStore.clearLogs("LogWebView")
    }

    override fun setupView() {}

    override fun initHelpers() {}

    override fun initData(savedInstance: Bundle?) {
        // If the layout has no app bar, the toolbar setup and the share listener are both skipped.
        binding.appBar?.apply {
            run {
                setSupportActionBar(toolbar)
                invalidateOptionsMenu()
                supportActionBar?.setDisplayShowTitleEnabled(false)
                shareButton.show()
            }
            shareButton.setOnClickListener {
                shareDebugLog()
            }
        }
    }

    override fun loadData() {
        binding.logList.apply {
            layoutManager = LinearLayoutManager(baseActivity)
            setHasFixedSize(false)
            adapter = LogAdapter()
        }
    }

    override fun afterCreate() {}

    // Joins all recorded web view logs and shows them in a dialog.
    private fun shareDebugLog() {
        // For logs ["a", "b"] this gives "a\n\nb\n\n", keeping the trailing separator; no logs
        // gives an empty message.
        val message = CardStore.getLogs().fold("") { acc, cur ->
            acc + cur + "\n\n"
        }
        ShareDialog.create(this)
            .withTitle("Android Team Debugging : WebSite")
            .withMessage(message)
            .show()
    }
}
