/*
 * Callback that receives the mapped EditorAction together with the view it came from.
 */
package com.pelleren.sdk.utils

import android.view.View

interface EditorActionViewListener {
    fun onEditorAction(view: View,action: EditorAction)
}
