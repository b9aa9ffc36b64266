package com.samsung.th.galaxyappcenter.ui.main

import android.content.Intent
import android.net.Uri
import com.samsung.th.galaxyappcenter.util.EmailCallback

class EmailIntentSender internal constructor(private val activity: MainActivity) : EmailCallback {
    /**
     * The string is parsed unchanged, so it must already be a full URI, such as mailto:.
     */
    override fun send(to: String) {
        activity.startActivity(Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(to)
        })
    }
}
