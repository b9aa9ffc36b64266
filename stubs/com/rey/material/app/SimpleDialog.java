// Stands in for rey5137's material SimpleDialog (com.github.rey5137:material, support-library based): a Dialog whose
// content is a message.
package com.rey.material.app;

import android.content.Context;
import android.widget.TextView;

/**
 * Only a message can be shown in this stub, unlike the library's SimpleDialog, whose Builder also
 * offers single- and multi-choice item lists.
 */
public class SimpleDialog extends Dialog {

    private TextView messageView;

    public SimpleDialog(Context context, int style) {
        super(context, style);
    }

    public SimpleDialog message(CharSequence message) {
        if (messageView == null) {
            contentFrame.removeAllViews();
            messageView = new TextView(getContext());
            messageView.setTextSize(16);
            contentFrame.addView(messageView);
        }
        messageView.setText(message);
        return this;
    }

    public static class Builder extends Dialog.Builder {
        protected CharSequence mMessage;

        public Builder(int styleId) {
            super(styleId);
        }

        public Builder message(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected Dialog onBuild(Context context, int styleId) {
            SimpleDialog dialog = new SimpleDialog(context, styleId);
            if (mMessage != null) {
                dialog.message(mMessage);
            }
            return dialog;
        }
    }
}
