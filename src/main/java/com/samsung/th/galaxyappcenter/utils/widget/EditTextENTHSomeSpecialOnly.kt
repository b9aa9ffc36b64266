/*
 * Limits this edit text to ASCII letters, characters from 'ก' up to but not including '๏', space
 * and hyphen. The init block installs one input filter, which checks each inserted character
 * through isCharEngTh.
 */
package com.samsung.th.galaxyappcenter.utils.widget

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

class EditTextENTHSomeSpecialOnly(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    init {
        init()
    }

    private fun init() {
        // Assigning the array replaces any filters set earlier, so this one becomes the field's
        // only filter.
        filters = arrayOf(AllowedCharFilter())
    }

    // Drops the whole inserted text as soon as one character is not allowed.
    private inner class AllowedCharFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            for (i in start until end) {
                Character.getType(source[i])

                if (!isCharEngTh(source[i])) {
                    // For example, pasting "ab1" fails on '1', so none of it is inserted.
                    return ""
                }
            }
            // Null keeps the inserted text exactly as typed.
            return null
        }
    }

    private fun isCharEngTh(c: Char): Boolean {
        // The upper bounds are exclusive: '[' and '{' come right after 'Z' and 'z', so these
        // ranges are exactly A–Z and a–z, and digits are refused.
        return ((c >= 'A' && c < '[') || (c >= 'a' && c < '{') || (c >= 'ก' && c < '๏') || c == ' ' || c == '-')
    }
}
