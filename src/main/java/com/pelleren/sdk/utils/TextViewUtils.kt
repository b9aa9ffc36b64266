package com.pelleren.sdk.utils

import android.graphics.Paint
import android.widget.TextView

/** TextView append underline. */
fun TextView.setUnderline(): TextView {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    return this
}

/** TextView append underline. */
fun TextView.setUnderline(isUnderline: Boolean) {
    // False clears all paint flags, including any strike-through, not only the underline.
    if (isUnderline) {
        setUnderline()
    } else {
        // remove
        paintFlags = 0
    }
    return
}

/** TextView append line. */
fun TextView.setStrike(isStrike: Boolean = true): TextView {
    // False likewise clears every flag, underline included.
    paintFlags = if (isStrike) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        // remove
        0
    }
    return this
}
