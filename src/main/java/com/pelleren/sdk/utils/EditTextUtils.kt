/*
 * Extension helpers for EditText that append input filters, wrap TextWatcher in three optional
 * lambdas, replace the filters with emoji-blocking sets capped at 20 or 30 characters, and turn
 * editor action callbacks into EditorAction values. The three action helpers share one precedence:
 * a non-null Enter key event wins over the action id, so a hardware Enter that arrives with
 * IME_ACTION_DONE is reported as ENTER. Each action handler returns false, so the event is not
 * consumed and the framework's default handling still runs.
 */
package com.pelleren.sdk.utils

import android.text.Editable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

/**
 * Copies the existing filters and appends the new one last, so earlier filters still run first;
 * adding the same filter twice makes it run twice.
 */
fun EditText.addInputFilter(filter: InputFilter) {
    this.filters = (this.filters.toMutableList().also { it.add(filter) }).toTypedArray()
}

/**
 * Each lambda defaults to a no-op, so callers pass only the phases they need; the nullable
 * platform arguments are forced to non-null before they are passed on.
 */
fun EditText.addTextChangeListener(
    doBeforeTextChanged: (CharSequence, Int, Int, Int) -> Unit = { _, _, _, _ -> },
    doOnTextChanged: (CharSequence, Int, Int, Int) -> Unit = { _, _, _, _ -> },
    doAfterTextChanged: (Editable) -> Unit = {}
) {
    addTextChangedListener(object : android.text.TextWatcher {
        override fun afterTextChanged(it: Editable?) {
            it.let {
                doAfterTextChanged(it!!)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            s.let {
                doBeforeTextChanged(s!!, start, count, after)
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s.let {
                doOnTextChanged(s!!, start, before, count)
            }
        }
    })
}

/**
 * Appends rather than replaces, so any length or other filters already set stay active.
 */
fun EditText.disabledEmoji() {
    addInputFilter(EmojiInputFilter())
}
/**
 * Unlike disabledEmoji, this replaces every existing filter with the emoji check followed by a
 * 20-character LengthFilter.
 */
fun EditText.disabledEmojiImei() {
    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        repeat(end - start) {
            val type = Character.getType(source!![start + it])
            if (type == Character.SURROGATE.toInt()
                || type == Character.OTHER_SYMBOL.toInt()
            ) return@InputFilter ""
        }
        // Returning null accepts the source unchanged, and the LengthFilter then trims anything
        // past 20 characters.
        null
    }, InputFilter.LengthFilter(20))
}

fun EditText.disabledEmojiInvoice() {
    // Same emoji check as disabledEmojiImei, but this filter set caps the text at 30 characters.
    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        repeat(end - start) {
            val type = Character.getType(source!![start + it])
            if (type == Character.SURROGATE.toInt()
                || type == Character.OTHER_SYMBOL.toInt()
            ) return@InputFilter ""
        }
        null
    }, InputFilter.LengthFilter(30))
}

fun editorActionListener(
    editText: EditText,
    actionListener: EditorActionListener,
    integer: Int? = null
) {
    // imeOptions changes only when integer is given; otherwise the view keeps its current setting.
    integer?.let { editText.imeOptions = it }
    // An action id that matches no branch, such as IME_ACTION_UNSPECIFIED, triggers no callback.
    editText.setOnEditorActionListener { _, actionId, event ->
        when {
            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER ->
                actionListener.onEditorAction(EditorAction.ENTER)
            actionId == EditorInfo.IME_ACTION_DONE ->
                actionListener.onEditorAction(EditorAction.DONE)
            actionId == EditorInfo.IME_ACTION_NEXT ->
                actionListener.onEditorAction(EditorAction.NEXT)
            actionId == EditorInfo.IME_ACTION_GO ->
                actionListener.onEditorAction(EditorAction.GO)
            actionId == EditorInfo.IME_ACTION_NONE ->
                actionListener.onEditorAction(EditorAction.NONE)
            actionId == EditorInfo.IME_ACTION_PREVIOUS ->
                actionListener.onEditorAction(EditorAction.PREV)
            actionId == EditorInfo.IME_ACTION_SEARCH ->
                actionListener.onEditorAction(EditorAction.SEARCH)
            actionId == EditorInfo.IME_ACTION_SEND ->
                actionListener.onEditorAction(EditorAction.SEND)
        }
        false
    }
}

fun editorActionListenerView(
    editText: EditText,
    actionListener: EditorActionViewListener,
    integer: Int? = null
) {
    integer?.let { editText.imeOptions = it }
    // Same mapping as editorActionListener, but it also passes the view that fired the action.
    editText.setOnEditorActionListener { v, actionId, event ->
        when {
            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER ->
                actionListener.onEditorAction(v, EditorAction.ENTER)
            actionId == EditorInfo.IME_ACTION_DONE ->
                actionListener.onEditorAction(v, EditorAction.DONE)
            actionId == EditorInfo.IME_ACTION_NEXT ->
                actionListener.onEditorAction(v, EditorAction.NEXT)
            actionId == EditorInfo.IME_ACTION_GO ->
                actionListener.onEditorAction(v, EditorAction.GO)
            actionId == EditorInfo.IME_ACTION_NONE ->
                actionListener.onEditorAction(v, EditorAction.NONE)
            actionId == EditorInfo.IME_ACTION_PREVIOUS ->
                actionListener.onEditorAction(v, EditorAction.PREV)
            actionId == EditorInfo.IME_ACTION_SEARCH ->
                actionListener.onEditorAction(v, EditorAction.SEARCH)
            actionId == EditorInfo.IME_ACTION_SEND ->
                actionListener.onEditorAction(v, EditorAction.SEND)
        }
        false
    }
}

/**
 * Unlike the two listener helpers, this always sets imeOptions, and every action reaches the
 * callback, with unmatched ids reported as NONE.
 */
fun EditText.setActionListener(imeOptions: Int, callback: (action: EditorAction) -> Unit) {
    this.imeOptions = imeOptions
    this.setOnEditorActionListener { v, actionId, event ->
        val action = when {
            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER -> EditorAction.ENTER
            actionId == EditorInfo.IME_ACTION_DONE -> EditorAction.DONE
            actionId == EditorInfo.IME_ACTION_NEXT -> EditorAction.NEXT
            actionId == EditorInfo.IME_ACTION_GO -> EditorAction.GO
            actionId == EditorInfo.IME_ACTION_NONE -> EditorAction.NONE
            actionId == EditorInfo.IME_ACTION_PREVIOUS -> EditorAction.PREV
            actionId == EditorInfo.IME_ACTION_SEARCH -> EditorAction.SEARCH
            actionId == EditorInfo.IME_ACTION_SEND -> EditorAction.SEND
            else -> EditorAction.NONE
        }
        callback(action)
        false
    }
}
