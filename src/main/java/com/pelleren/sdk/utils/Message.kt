/*
 * Holds a string resource id or literal text; resolve prefers the resource id.
 */
package com.pelleren.sdk.utils

import android.content.Context
import androidx.annotation.StringRes

class Message(@StringRes val  stringRes : Int? = null, val text: String = "") {
    fun resolve(context: Context) = if (stringRes != null) context.getString(stringRes) else text
}
