/*
 * Runs as a started service that inflates one overlay view, fills its hint and its list of calling
 * ads, and adds it through the WindowManager at a saved top-left offset. A drag moves the overlay
 * live through updateViewLayout, and only the release writes the final offset to the preferences.
 * The shared static status flips to 1 only after the add succeeds, and onDestroy sets it back to
 * 0. While an overlay exists, further start commands are ignored. A failed add drops the view and
 * stops the service, so the next start tries again from scratch.
 */
package com.samsung.th.galaxyappcenter.lockscreen.like_caller.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.lockscreen.adapter.CallingAdapter;

/**
 * The floating ads window ("like caller"): a hint and the calling ads, drawn over other apps at
 * the position kept in the "window" preferences under "x" and "y". Dragging the window stores
 * the new position. status() is 1 while the window is shown; stopping the service removes it.
 */
public class FloatWindow extends Service {
    /**
     * Extra keys read in onStartCommand; Utils fills both when it starts the service.
     */
    public static final String EXTRA_TEXT = "@:text";
    public static final String EXTRA_LOCK_SCREEN = "@:lockScreen";

    /**
     * The code of the screen that shows the window over the lock screen, 0 when none.
     */
    public static int LOCKSCREEN = 0;
    public static boolean isLockScreen = false;

    /**
     * Static, so it describes whichever instance ran last and is visible to other classes through
     * status() without binding to the service.
     */
    private static int status = 0;

    private WindowManager windowManager;
    private View windowView;

    public static int status() {
        return status;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an overlay already present makes the command a no-op, so a second start
        // never adds a second window.
        if (intent != null && windowView == null) {
            show(intent.getIntExtra(EXTRA_TEXT, 0), intent.getBooleanExtra(EXTRA_LOCK_SCREEN, false));
        }
        // If the process is killed, the service is not restarted on its own, so the overlay does
        // not reappear without a new start.
        return START_NOT_STICKY;
    }

    private void show(int textRes, boolean lockScreen) {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowView = LayoutInflater.from(this).inflate(R.layout.screens_float_window, null);
        // 0 is also the default when the extra is absent; the layout's own hint text is then left
        // as it is.
        if (textRes != 0) {
            ((TextView) windowView.findViewById(R.id.tv_hint)).setText(textRes);
        }
        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CallingAdapter(this, recyclerView));

        final SharedPreferences sharedPreferences = getSharedPreferences("window", 0);
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O onward; earlier releases
        // use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE keeps key input with whatever is underneath while touches on the
        // overlay still reach it.
        int windowFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (lockScreen) {
            windowFlags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, type, windowFlags, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // -1 means no stored position.
        params.x = Math.max(sharedPreferences.getInt("x", 0), 0);
        // For example, a stored -1 or any negative value becomes 0, pinning the window to the top
        // or left edge.
        params.y = Math.max(sharedPreferences.getInt("y", 0), 0);

        windowView.setOnTouchListener(new View.OnTouchListener() {
            private float startRawX, startRawY;
            private int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press records the raw screen point and the window's offset so each
                        // move is measured from the press, not added up move by move.
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Example: pressed at raw (300, 500) with the window at (40, 100); moving
                        // to (250, 560) gives x = max(40 - 50, 0) = 0 and y = 160.
                        params.x = Math.max(startX + (int) (event.getRawX() - startRawX), 0);
                        params.y = Math.max(startY + (int) (event.getRawY() - startRawY), 0);
                        windowManager.updateViewLayout(windowView, params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Written only on release, asynchronously through apply, so a drag costs
                        // one preference write rather than one per move.
                        sharedPreferences.edit().putInt("x", params.x).putInt("y", params.y).apply();
                        return true;
                    default:
                        // Other actions, such as a cancel, are not consumed and do not save the
                        // position.
                        return false;
                }
            }
        });

        try {
            windowManager.addView(windowView, params);
            // Set only after addView returns, so status() reads 1 only while a window was actually
            // added.
            status = 1;
        } catch (RuntimeException e) {
            // Not allowed to draw over other apps: no window.
            e.printStackTrace();
            // Cleared so onDestroy skips removeView on a view that was never added, and so a later
            // start can try again.
            windowView = null;
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the overlay only if it was added; otherwise just the status is reset.
        if (windowView != null) {
            windowManager.removeView(windowView);
            windowView = null;
        }
        status = 0;
        super.onDestroy();
    }
}
