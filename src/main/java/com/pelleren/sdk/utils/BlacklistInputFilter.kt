/*
 * Rejects any text insertion into an editable field when the inserted text contains a character
 * from mask.
 */
package com.pelleren.sdk.utils

import android.text.InputFilter
import android.text.Spanned

class BlacklistInputFilter(private val mask: String) : InputFilter
{
    override fun filter(source: CharSequence?,
                        start: Int, end: Int,
                        dest: Spanned?,
                        dstart: Int, dend: Int): CharSequence?
    {
        if (source == null) return null

        // Returning "" drops the whole inserted span, while null keeps it. With mask "<>", pasting
        // "a<b" inserts nothing.
        for (i in start until end)
        {
            if(mask.contains(source[i]))
            {
                return ""
            }
        }

        return null
    }
}
