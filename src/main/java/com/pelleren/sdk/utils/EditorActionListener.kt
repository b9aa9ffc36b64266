/*
 * Callback that receives the EditorAction mapped from an editor event.
 */
package com.pelleren.sdk.utils

interface EditorActionListener {
    fun onEditorAction(action: EditorAction)
}
