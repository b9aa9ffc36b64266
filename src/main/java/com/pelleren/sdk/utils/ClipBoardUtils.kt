/*
 * Copies a string to the system clipboard as plain text.
 */
package com.pelleren.sdk.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun Context.copyToClipBoard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText("Text", text)
    // If the clipboard service is missing, the cast yields null and nothing is copied.
    clipboard?.setPrimaryClip(clip)
}
