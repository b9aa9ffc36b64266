/*
 * InputFilter that rejects an entire insertion containing any surrogate or other-symbol character
 * and accepts everything else unchanged.
 */
package com.pelleren.sdk.utils

import android.text.InputFilter
import android.text.Spanned

class EmojiInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == null) return null
        // Scans only the inserted range from start to end; a deletion has an empty range, so it
        // always passes.
        repeat(end - start) {
            val type = Character.getType(source[start + it])
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()
            ) return ""
        }
        return null
    }
}
