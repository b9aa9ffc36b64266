// View.hide()/show()/hideOrShow(b): the call forms of the plain hide(view)/show(view)/hideOrShow(view, b) above.
package com.pelleren.sdk.utils

import android.view.View

fun View?.hide(delay: Double? = null) = hide(this, delay)

fun View?.show(delay: Double? = null) = show(this, delay)

fun View?.hideOrShow(visible: Boolean = true, delay: Double? = null) = hideOrShow(this, visible, delay)
