package com.pelleren.sdk.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * a custom class used for allowing user to type only permitted characters in edit text.
 */

class WhitelistInputFilter(private val mask: String) : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source == null) {
            return null
        }
        for (i in start until end) {
            // Any character outside the mask (case-sensitive) rejects the whole insertion.
            // Returning null keeps it unchanged.
            if (!mask.contains(source[i], false)) {
                return ""
            }
        }
        return null
    }
}
