// Stands in for rey5137's material DialogFragment (com.github.rey5137:material, support-library based), here on the
// androidx DialogFragment: shows the Dialog a Dialog.Builder builds and hands the action clicks back to the builder.
package com.rey.material.app;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class DialogFragment extends androidx.fragment.app.DialogFragment {

    private Dialog.Builder builder;

    public static DialogFragment newInstance(Dialog.Builder builder) {
        DialogFragment fragment = new DialogFragment();
        fragment.builder = builder;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            // recreated by the system: the builder and its callbacks did not survive, so the dialog closes
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = builder.build(requireContext());
        setCancelable(dialog.isCancelable);
        dialog.positiveActionClickListener(v -> builder.onPositiveActionClicked(this));
        dialog.negativeActionClickListener(v -> builder.onNegativeActionClicked(this));
        return dialog;
    }
}
