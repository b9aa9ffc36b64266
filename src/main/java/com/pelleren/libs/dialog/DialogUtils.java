package com.pelleren.libs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.fragment.app.FragmentManager;

import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.listener.OnDialogListener;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

/**
 * Ready-made dialogs: a "please wait" progress dialog, and a message dialog built with Builder and
 * shown with showDefaultDialog.
 */
public class DialogUtils {

    private final String message;
    private final String negativeAction;

    private DialogUtils(Builder builder) {
        this.message = builder.message;
        this.negativeAction = builder.negativeAction;
    }

    /**
     * Not yet shown; it cannot be cancelled by the user, so the caller dismisses it.
     */
    public static Dialog getDialogProgress(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.old_http_please_wait));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Shows the message with its button; the click goes to listener.
     */
    public static void showDefaultDialog(FragmentManager fragmentManager, DialogUtils dialog, final OnDialogListener listener) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                listener.onNegativeActionClicked(fragment);
            }
        };
        builder.message(dialog.message).negativeAction(dialog.negativeAction);
        DialogFragment.newInstance(builder).show(fragmentManager, null);
    }

    public static class Builder {
        private String message;
        private String negativeAction;

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withNegativeAction(String negativeAction) {
            this.negativeAction = negativeAction;
            return this;
        }

        public DialogUtils build() {
            return new DialogUtils(this);
        }
    }
}
