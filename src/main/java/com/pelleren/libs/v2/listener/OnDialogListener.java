package com.pelleren.libs.v2.listener;

import com.rey.material.app.DialogFragment;

/**
 * The button click of a dialog shown by DialogUtils.showDefaultDialog; it closes the dialog
 * unless overridden without calling super.
 */
public abstract class OnDialogListener {

    public void onNegativeActionClicked(DialogFragment fragment) {
        fragment.dismiss();
    }
}
