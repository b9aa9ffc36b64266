package com.samsung.th.galaxyappcenter.lockscreen.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps the lock-screen receiver registered: screen on/off can only be received by a receiver
 * registered at run time. Sticky; when it is destroyed, RestartServiceReceiver starts it again.
 */
public class LockscreenService extends Service {
    private LockscreenIntentReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (receiver == null) {
            receiver = new LockscreenIntentReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            registerReceiver(receiver, filter);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        sendBroadcast(new Intent(this, RestartServiceReceiver.class));
        super.onDestroy();
    }
}
