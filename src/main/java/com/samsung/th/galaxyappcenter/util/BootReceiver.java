package com.samsung.th.galaxyappcenter.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;

public class BootReceiver {
	public void onReceive(Context context, Intent intent) {

		int minutes = PreferenceManager.getDefaultSharedPreferences(context).getInt("interval", 1);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Any pending alarm for NotificationService is cancelled first. It is then set to start
        // one second from now and repeat about every stored interval in minutes, waking the device.
        Intent serviceIntent = new Intent(context, NotificationService.class);
        PendingIntent pi = PendingIntent.getService(context, 0, serviceIntent, 0);
        am.cancel(pi);

        
       if (minutes > 0) {
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, minutes * 60L * 1000L, pi);
       }

	}

}
