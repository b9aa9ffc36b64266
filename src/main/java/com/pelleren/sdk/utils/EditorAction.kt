package com.pelleren.sdk.utils

/**
 * Editor actions reported by the edit-text listeners: the Enter key or the IME action id.
 */
enum class EditorAction {
    ENTER, DONE, NEXT, GO, NONE, PREV, SEARCH, SEND
}
