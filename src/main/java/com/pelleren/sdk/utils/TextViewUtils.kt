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
    // False clears only the underline flag.
    if (isUnderline) {
        setUnderline()
    } else {
        // remove
        paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
    return
}

/** TextView append line. */
fun TextView.setStrike(isStrike: Boolean = true): TextView {
    // False likewise clears only the strike-through flag.
    paintFlags = if (isStrike) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        // remove
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
    return this
}
