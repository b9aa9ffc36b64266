// Shares a text through the system share sheet, titled with the given title.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.content.Context
import android.content.Intent
import com.samsung.th.galaxyappcenter.R

class ShareDialog private constructor(private val context: Context) {

    private var title: String = context.getString(R.string.dialog_share_txt_title)
    private var message: String = ""

    fun withTitle(title: String): ShareDialog {
        this.title = title
        return this
    }

    fun withMessage(message: String): ShareDialog {
        this.message = message
        return this
    }

    /** The title also goes out as the subject of the shared text. */
    fun show() {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, message)
        }
        context.startActivity(Intent.createChooser(send, title))
    }

    companion object {
        fun create(context: Context): ShareDialog = ShareDialog(context)
    }
}
