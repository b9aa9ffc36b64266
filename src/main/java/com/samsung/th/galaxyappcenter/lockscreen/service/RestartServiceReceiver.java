/*
 * On any broadcast it gets, starts LockscreenService if AppUtils reports that it is not running.
 * Any exception from the check or from startService is caught and printed, so it never escapes
 * onReceive.
 */
package com.samsung.th.galaxyappcenter.lockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelleren.libs.utils.AppUtils;

public class RestartServiceReceiver extends BroadcastReceiver {
    private static final String TAG = "RestartServiceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive");
        try {
            Log.e(TAG, "onReceive 1");
            // The service is looked up by its class name, so it is started only when no running
            // instance is found.
            if (!AppUtils.isServiceRunning(context, LockscreenService.class.getName())) {
                Log.e(TAG, "onReceive 2");
                context.startService(new Intent(context, LockscreenService.class));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
