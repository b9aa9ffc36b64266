/*
 * Restricts an AppCompatEditText to English and Thai letters by installing one InputFilter that
 * checks every character of each inserted chunk with isCharEngTh.
 */
package com.pelleren.sdk.utils.widget.edittext

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class EditTextENTHOnly : AppCompatEditText {

    // Latin letters A-Z, a-z and the Thai block U+0E01..U+0E4E
    private fun isCharEngTh(c: Char): Boolean {
        return ('A' <= c && c < '[') || ('a' <= c && c < '{') || ('\u0E01' <= c && c < '\u0E4F')
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Replaces whatever filters the superclass constructor set, such as a length limit from
        // XML.
        filters = arrayOf(EmojiExcludeFilter())
    }

    // Rejects the whole input when any character is not an English or Thai letter
    private inner class EmojiExcludeFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Deletions pass through: their source range is empty, so the loop is skipped and null
            // keeps the change as it is.
            for (i in start until end) {
                Character.getType(source[i])
                if (!isCharEngTh(source[i])) {
                    // Returning an empty string discards the entire insertion, so pasting "abc1"
                    // adds nothing, not just the digit being left out.
                    return ""
                }
            }
            return null
        }
    }
}
