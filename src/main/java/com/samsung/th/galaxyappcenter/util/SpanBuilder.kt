// A Spanny-style text builder: appends text with any number of spans (bold, color, size, clickable...).
package com.samsung.th.galaxyappcenter.util

import android.text.SpannableStringBuilder
import android.text.Spanned

class SpanBuilder() : SpannableStringBuilder() {

    constructor(text: CharSequence) : this() {
        append(text)
    }

    /** The text with the spans over all of it. */
    constructor(text: CharSequence, vararg spans: Any) : this() {
        append(text, *spans)
    }

    override fun append(text: CharSequence?): SpanBuilder {
        super.append(text)
        return this
    }

    /** Appends text with each span set over exactly that text. */
    fun append(text: CharSequence, vararg spans: Any): SpanBuilder {
        val start = length
        super.append(text)
        spans.forEach { setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }
}
