// Stands in for rey5137's material Dialog (com.github.rey5137:material; the served versions are built on the support
// library): a dialog with a title, a content area and negative/positive action buttons, made by a Builder that a
// DialogFragment shows.
package com.rey.material.app;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog extends android.app.Dialog {

    private final TextView titleView;
    protected final FrameLayout contentFrame;
    private final Button negativeButton;
    private final Button positiveButton;
    /** Read by DialogFragment, which otherwise sets its own cancelable state on the dialog. */
    boolean isCancelable = true;

    public Dialog(Context context, int style) {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(24);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(0, 0, 0, dp(16));
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        contentFrame = new FrameLayout(getContext());
        root.addView(contentFrame);

        LinearLayout actions = new LinearLayout(getContext());
        actions.setGravity(Gravity.END);
        actions.setPadding(0, dp(16), 0, 0);
        negativeButton = actionButton(actions);
        positiveButton = actionButton(actions);
        root.addView(actions, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private Button actionButton(LinearLayout parent) {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setVisibility(View.GONE);
        parent.addView(button);
        return button;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    public Dialog title(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Puts the layout in the content area (its views are then found with findViewById). */
    public Dialog contentView(int layoutId) {
        contentFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, contentFrame, true);
        return this;
    }

    public Dialog positiveAction(CharSequence text) {
        return action(positiveButton, text);
    }

    public Dialog negativeAction(CharSequence text) {
        return action(negativeButton, text);
    }

    private Dialog action(Button button, CharSequence text) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public Dialog positiveActionClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
        return this;
    }

    public Dialog negativeActionClickListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        return this;
    }

    /** The dialog window's width and height (ViewGroup.LayoutParams sizes). */
    public Dialog layoutParams(int width, int height) {
        getWindow().setLayout(width, height);
        return this;
    }

    public Dialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public Dialog cancelable(boolean cancelable) {
        isCancelable = cancelable;
        setCancelable(cancelable);
        return this;
    }

    /** Holds what the dialog shows; DialogFragment builds the dialog from it and reports the action clicks to it. */
    public static class Builder {
        protected final int mStyleId;
        protected CharSequence mTitle;
        protected CharSequence mPositive;
        protected CharSequence mNegative;
        protected int mContentViewId;

        public Builder(int styleId) {
            mStyleId = styleId;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder positiveAction(CharSequence action) {
            mPositive = action;
            return this;
        }

        public Builder negativeAction(CharSequence action) {
            mNegative = action;
            return this;
        }

        public Builder contentView(int layoutId) {
            mContentViewId = layoutId;
            return this;
        }

        public Dialog build(Context context) {
            Dialog dialog = onBuild(context, mStyleId);
            dialog.title(mTitle).positiveAction(mPositive).negativeAction(mNegative);
            if (mContentViewId != 0) {
                dialog.contentView(mContentViewId);
            }
            onBuildDone(dialog);
            return dialog;
        }

        protected Dialog onBuild(Context context, int styleId) {
            return new Dialog(context, styleId);
        }

        /** Called once the dialog is built, before it shows. */
        protected void onBuildDone(Dialog dialog) {
        }

        /** The positive button was clicked: closes the dialog. */
        public void onPositiveActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }

        /** The negative button was clicked: closes the dialog. */
        public void onNegativeActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }
    }
}
