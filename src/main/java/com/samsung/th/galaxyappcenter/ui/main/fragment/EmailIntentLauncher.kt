/*
 * Implements the send-email listener: the given string is parsed as the data URI of an
 * ACTION_SENDTO intent, unchanged and with no scheme added, and the fragment starts it.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

import android.content.Intent
import android.net.Uri
import com.samsung.th.galaxyappcenter.util.OnSendEmailListener

/**
 * Starts an ACTION_SENDTO intent for the given address.
 */
class EmailIntentLauncher internal constructor(private val fragment: HomeFragment) : OnSendEmailListener {

    override fun onSendEmail(to: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse(to) }
        fragment.startActivity(intent)
    }
}
