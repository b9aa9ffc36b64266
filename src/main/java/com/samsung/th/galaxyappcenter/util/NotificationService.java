/*
 * Runs as a started service. Each start goes through handleIntent, which holds a partial wake lock
 * and stops at once when background data is disabled. Otherwise it runs PollTask on a worker
 * thread. PollTask's onPostExecute then returns to the main thread, builds a Notification and
 * calls stopSelf, which leads to onDestroy releasing the shared mWakeLock.
 */
package com.samsung.th.galaxyappcenter.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.samsung.th.galaxyappcenter.Const;
import com.samsung.th.galaxyappcenter.R;

public class NotificationService extends Service {

    private static String LOGCAT = "buzzebees.NotificationService";
    private PowerManager.WakeLock mWakeLock;

    @Override
    public IBinder onBind(Intent arg0) {

        Log.i(LOGCAT, "onBind");
        // Returning null means clients can't bind; the service is only started.
        return null;

    }

    private void handleIntent(Intent intent) {

        Log.i(LOGCAT, "handleIntent");

        // obtain the wake lock
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is created once per service instance and reused across repeated starts.
        if (mWakeLock == null) {
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, Const.TAG);
        }
        // Wake locks are reference counted by default, so acquiring only when not held keeps a
        // single hold that the one release in onDestroy balances.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }

        // check the global background data setting

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stopping here still reaches onDestroy, which releases the lock acquired just above.
        if (!cm.getBackgroundDataSetting()) {
            stopSelf();
            return;
        }

        // do the actual work, in a separate thread
        new PollTask().execute();
    }

    /**
     * onStartCommand is overridden without calling super, so on platforms that call onStartCommand
     * this method is not reached and handleIntent runs once per start.
     */
    @Override
    public void onStart(Intent intent, int startId) {

        Log.i(LOGCAT, "PollTask|onStart");
        handleIntent(intent);


    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i(LOGCAT, "PollTask|onStartCommand");
        handleIntent(intent);

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // unless new start intents are pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        Log.i(LOGCAT, "PollTask|onDestroy");
        mWakeLock.release();
    }

    /**
     * Simple class for doing work in the background
     */
    private class PollTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the AsyncTask worker thread and returns null to onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {

            Log.i(LOGCAT, "PollTask|doInBackground");

            int a = 2;
            int b = 3;
            int c = a + b;
            return null;

        }

        /**
         * Runs on the main thread; builds a notification without posting it and stops the service.
         */
        @Override
        protected void onPostExecute(Void results) {

            Log.i(LOGCAT, "PollTask|onPostExecute");

            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            int icon = R.drawable.icon_noti_app;
            CharSequence tickerText = "Your notification from the service";
            // Current wall-clock time in milliseconds, used as the notification's timestamp.
            long when = System.currentTimeMillis();

            new Notification(icon, tickerText, when);
            getApplicationContext();
            // Ends the service, which triggers onDestroy and the wake lock release.
            stopSelf();

        }
    }
}
