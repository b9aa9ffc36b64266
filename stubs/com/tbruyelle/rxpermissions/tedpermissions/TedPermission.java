// Stands in for TedPermission (kept under com.tbruyelle.rxpermissions, where no served library has it): checks runtime
// permissions; for missing ones it shows the rationale first, asks through the activity, and shows the denied message
// when some are refused.
package com.tbruyelle.rxpermissions.tedpermissions;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions.RxPermissionsFragment;

import java.util.ArrayList;

public class TedPermission {

    private final Context context;
    private PermissionListener listener;
    private String rationaleMessage;
    private String deniedMessage;
    private String[] permissions = new String[0];

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setRationaleMessage(String rationaleMessage) {
        this.rationaleMessage = rationaleMessage;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Neither a missing listener nor an empty permission list is checked here, while TedPermission
     * itself throws IllegalArgumentException for both.
     */
    public void check() {
        final ArrayList<String> missing = RxPermissionsFragment.missing(context, permissions);
        final FragmentActivity activity = RxPermissionsFragment.activityOf(context);
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
        } else if (activity == null) {
            // Without a FragmentActivity, every missing permission is reported denied without
            // asking, whereas TedPermission asks from any context through an activity of its own.
            denied(missing);
        } else if (rationaleMessage != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationaleMessage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> ask(activity, missing))
                    .show();
        } else {
            ask(activity, missing);
        }
    }

    private void ask(FragmentActivity activity, ArrayList<String> missing) {
        RxPermissionsFragment.request(activity, missing, denied -> {
            if (denied.isEmpty()) {
                if (listener != null) {
                    listener.onPermissionGranted();
                }
            } else if (deniedMessage != null) {
                new AlertDialog.Builder(activity)
                        .setMessage(deniedMessage)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> denied(denied))
                        .show();
            } else {
                denied(denied);
            }
        });
    }

    private void denied(ArrayList<String> denied) {
        if (listener != null) {
            listener.onPermissionDenied(denied);
        }
    }
}
