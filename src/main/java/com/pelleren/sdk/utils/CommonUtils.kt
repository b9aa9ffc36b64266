/*
 * Shows a short toast for any value, skipping it when context is null.
 */
package com.pelleren.sdk.utils

import android.content.Context
import android.widget.Toast

fun toast(context: Context?, message: Any?) {
    if (context != null) {
        Toast.makeText(context, message.value(), Toast.LENGTH_SHORT).show()
    }
}
