// Stands in for RxPermissions 0.9 (com.tbruyelle.rxpermissions, not on Maven Central), on RxJava 2: checks runtime
// permissions and asks for the missing ones through the context's activity.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import io.reactivex.Observable;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Context context;
    private boolean logging;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /** Permissions are asked through this context's activity (a context without one only gets the check). */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /** Emits once: true when every permission is (or gets) granted, false otherwise; then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            ArrayList<String> missing = RxPermissionsFragment.missing(context, permissions);
            FragmentActivity activity = RxPermissionsFragment.activityOf(context);
            if (missing.isEmpty() || activity == null) {
                log("Requested " + missing.size() + " missing permission(s) without asking");
                emitter.onNext(missing.isEmpty());
                emitter.onComplete();
                return;
            }
            log("Requesting " + missing);
            RxPermissionsFragment.request(activity, missing, denied -> {
                log("Denied " + denied);
                emitter.onNext(denied.isEmpty());
                emitter.onComplete();
            });
        });
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }
}
