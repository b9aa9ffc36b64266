/*
 * Shortcut extensions on Context that fetch typed resources, delegating to Resources,
 * ContextCompat and ResourcesCompat.
 */
package com.pelleren.sdk.utils

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

fun Context.qty(@PluralsRes res: Int, qty: Int): String {
    // qty is passed twice, once to pick the plural form and once as its format argument, so a
    // count of 3 both selects the form and fills %d with 3.
    return resources.getQuantityString(res, qty, qty)
}

fun Context.string(@StringRes res: Int, vararg args: Any?): String {
    return resources.getString(res, *args)
}

fun Context.stringArray(@ArrayRes res: Int): Array<out String> {
    return resources.getStringArray(res)
}

fun Context.intArray(@ArrayRes res: Int): IntArray {
    return resources.getIntArray(res)
}

fun Context.integer(@IntegerRes res: Int): Int {
    return resources.getInteger(res)
}

fun Context.boolean_(@BoolRes res: Int): Boolean {
    return resources.getBoolean(res)
}

fun Context.float_(@DimenRes res: Int): Float {
    // Resolves references, then returns the value's raw float without converting dimension units.
    return TypedValue().run {
        resources.getValue(res, this, true)
        float
    }
}

fun Context.dimen(@DimenRes res: Int): Int {
    // Rounds to whole pixels and yields at least 1 for a nonzero size, e.g. 1.6px gives 2.
    return resources.getDimensionPixelSize(res)
}

fun Context.dimenOffset(@DimenRes res: Int): Int {
    // Truncates instead of rounding, so 1.6px gives 1.
    return resources.getDimensionPixelOffset(res)
}

fun Context.color(@ColorRes res: Int): Int {
    return ContextCompat.getColor(this, res)
}

fun Context.drawable(@DrawableRes res: Int): Drawable {
    // Throws NullPointerException if ContextCompat.getDrawable returns null.
    return ContextCompat.getDrawable(this, res)!!
}

fun Context.font(@FontRes res: Int): Typeface {
    // Throws NullPointerException when ResourcesCompat.getFont returns null.
    return ResourcesCompat.getFont(this, res)!!
}
