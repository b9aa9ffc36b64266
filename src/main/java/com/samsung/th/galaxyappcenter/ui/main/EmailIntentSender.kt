/*
 * Starts an ACTION_SENDTO activity with the given string parsed as the Uri. The string is used as
 * it is, so it must carry its own scheme (such as mailto:) for an app to match.
 */
package com.samsung.th.galaxyappcenter.ui.main

import android.content.Intent
import android.net.Uri
import com.samsung.th.galaxyappcenter.util.OnSendEmailListener

class EmailIntentSender internal constructor(private val activity: MainActivity) : OnSendEmailListener {
    override fun onSendEmail(to: String) {
        activity.startActivity(Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(to)
        })
    }
}
