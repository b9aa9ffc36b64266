/*
 * A service meant only to be started, never bound: each start command passes the application
 * context to BBUtil.registerGCM, and destroying it logs and shows a long toast.
 */
package com.samsung.th.galaxyappcenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.samsung.th.galaxyappcenter.util.BBUtil;

public class GCMStarterService extends Service {

    private static final String TAG = "GCMStarterService";

    @Override
    public void onStart(Intent intent, int startid) {
        Log.d(TAG, "onStart");
        BBUtil.registerGCM(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request, so the service runs only through start
        // requests.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        Toast.makeText(this, "GCM Service stopped", Toast.LENGTH_LONG)
                .show();
    }
}
