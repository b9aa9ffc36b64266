package com.samsung.th.galaxyappcenter.util;

import android.app.Activity;
import android.os.Handler;

/**
 * The "points earned" toast of the older screens, shown through the app's points toast
 * (PointsToast.kt showEarnedPoints) on the handler's thread.
 */
public class AnimationPoint {

    public static void showToastPoints(int points, Handler handler, Activity activity) {
        handler.post(() -> PointsToastKt.showEarnedPoints(activity, points));
    }

    /**
     * The toast shows the amount earned; description (what the points were for) is not part of it.
     */
    public static void showToastPointsGalaxyAppCenter(int points, Handler handler, Activity activity, String description) {
        showToastPoints(points, handler, activity);
    }

    /**
     * The same toast for screens that keep the status bar.
     */
    public static void showToastPointsGalaxyAppCenterUnFullScreen(int points, Handler handler, Activity activity, String description) {
        showToastPointsGalaxyAppCenter(points, handler, activity, description);
    }
}
