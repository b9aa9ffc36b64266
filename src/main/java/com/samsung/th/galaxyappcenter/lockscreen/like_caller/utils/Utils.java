package com.samsung.th.galaxyappcenter.lockscreen.like_caller.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.th.galaxyappcenter.lockscreen.like_caller.service.FloatWindow;

/**
 * Opens and closes the floating ads window (FloatWindow). code names the screen that asks
 * (1001 the calling position screen, 1004 its lock-screen preview).
 */
public class Utils {
    private static final String TAG = "FloatWindow";

    public static void showTextWindow(Context context, int textRes, int code) {
        showTextLockScreen(context, textRes, code, false);
    }

    /**
     * lockScreen: the window also shows over the lock screen.
     */
    public static void showTextLockScreen(Context context, int textRes, int code, boolean lockScreen) {
        Log.i(TAG, "show for " + code);
        Intent intent = new Intent(context, FloatWindow.class);
        intent.putExtra(FloatWindow.EXTRA_TEXT, textRes);
        intent.putExtra(FloatWindow.EXTRA_LOCK_SCREEN, lockScreen);
        context.startService(intent);
    }

    public static void closeWindow(Context context) {
        context.stopService(new Intent(context, FloatWindow.class));
    }
}
