// Part of the RxPermissions stand-in (com.tbruyelle.rxpermissions, not served): a view-less fragment that asks the
// system for runtime permissions through its activity and reports which were refused.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    public interface Callback {
        void onResult(ArrayList<String> denied);
    }

    private Callback callback;
    private final ActivityResultLauncher<String[]> launcher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

    /** The permissions of the list that the app does not hold yet. */
    public static ArrayList<String> missing(Context context, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** The activity behind the context, or null (a service or the application can't ask). */
    public static FragmentActivity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    /** Asks for the permissions through the activity; the callback gets the refused ones (empty: all granted). */
    public static void request(FragmentActivity activity, ArrayList<String> permissions, Callback callback) {
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        fragment.launcher.launch(permissions.toArray(new String[0]));
    }

    private void onResult(Map<String, Boolean> results) {
        ArrayList<String> denied = new ArrayList<>();
        for (Map.Entry<String, Boolean> result : results.entrySet()) {
            if (!Boolean.TRUE.equals(result.getValue())) {
                denied.add(result.getKey());
            }
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback != null) {
            callback.onResult(denied);
        }
    }
}
