package com.pelleren.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelleren.sdk.utils.CommonUtilsKt;
import com.pelleren.sdk.utils.EditTextUtilsKt;
import com.pelleren.sdk.utils.KeyboardUtilsKt;
import com.pelleren.sdk.utils.ViewUtilsKt;

/**
 * View helpers for the older Java screens, as static calls onto the SDK's ViewUtils.kt,
 * KeyboardUtils.kt, EditTextUtils.kt and CommonUtils.kt. A null view is left alone.
 */
public class ViewUtils {

    /**
     * The editor actions as the SDK's EditorAction names them.
     */
    public enum EditorAction {
        ENTER, DONE, NEXT, GO, NONE, PREV, SEARCH, SEND
    }

    public interface EditorActionListener {
        void onEditorAction(EditorAction action);
    }

    /**
     * Lets a screen hand its toast to the pages it hosts.
     */
    public interface addToastListener {
        void toast(Activity mActivity, String msg);
    }

    public static void visible(View view) {
        ViewUtilsKt.show(view, null);
    }

    public static void invisible(View view) {
        ViewUtilsKt.invisible(view, null);
    }

    public static void gone(View view) {
        ViewUtilsKt.hide(view, null);
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtilsKt.hideKeyboard(activity);
    }

    public static void toast(Context context, String message) {
        CommonUtilsKt.toast(context, message);
    }

    /**
     * Inflates layoutId with no parent.
     */
    public static View getInflater(Context context, int layoutId) {
        return ViewUtilsKt.inflate(context, layoutId);
    }

    /**
     * The text of the field, as typed.
     */
    public static String edtToString(EditText editText) {
        return ViewUtilsKt.string(editText);
    }

    /**
     * Spreads the letters by spacing (in ems) and keeps the text to maxLines lines.
     */
    public static void setLetterSpacing(TextView textView, int maxLines, float spacing) {
        if (textView != null) {
            textView.setLetterSpacing(spacing);
            textView.setMaxLines(maxLines);
        }
    }

    /**
     * Sets imeOptions and reports each editor action (or Enter key) of the field to listener.
     */
    public static void editorActionListener(EditText editText, int imeOptions, final EditorActionListener listener) {
        EditTextUtilsKt.editorActionListener(editText,
                action -> listener.onEditorAction(EditorAction.valueOf(action.name())), imeOptions);
    }
}
