// Builds an e-mail (to, subject, body) and hands it to the user's mail app.
package com.samsung.th.galaxyappcenter.util

import android.content.Context
import android.content.Intent
import android.net.Uri

class EmailComposer private constructor(private val context: Context) {

    private var to: String = ""
    private var subject: String = ""
    private var body: String = ""

    fun to(address: String) = apply { to = address }

    fun subject(text: String) = apply { subject = text }

    fun body(text: String) = apply { body = text }

    /** ACTION_SENDTO with a mailto: URI, so only mail apps are offered. */
    fun send() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        context.startActivity(intent)
    }

    companion object {
        fun compose(context: Context) = EmailComposer(context)
    }
}
