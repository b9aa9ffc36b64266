package com.pelleren.sdk.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard from the activity's focused view (or its window when nothing has
 * focus). A null activity does nothing.
 */
@JvmName("hideKeyboardExtension")
fun Activity?.hideKeyboard() {
    val activity = this ?: return
    val view = activity.currentFocus ?: View(activity)
    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Plain-call form of [hideKeyboard].
 */
fun hideKeyboard(activity: Activity?) {
    activity.hideKeyboard()
}
