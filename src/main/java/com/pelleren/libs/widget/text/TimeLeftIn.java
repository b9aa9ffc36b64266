package com.pelleren.libs.widget.text;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Counts down in a TextView: the time left shows as m:ss (h:mm:ss from an hour up), once a
 * second, and the callback fires when it runs out. A new run on the same view replaces the old one.
 */
public class TimeLeftIn {

    public interface CallbackExpire {
        void expire();
    }

    private static final Map<TextView, CountDownTimer> timers = new WeakHashMap<TextView, CountDownTimer>();

    public static void run(final TextView textView, long millisLeft, final CallbackExpire callback) {
        CountDownTimer previous = timers.remove(textView);
        if (previous != null) {
            previous.cancel();
        }
        textView.setText(format(Math.max(0, millisLeft)));
        CountDownTimer timer = new CountDownTimer(Math.max(0, millisLeft), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timers.remove(textView);
                textView.setText(format(0));
                if (callback != null) {
                    callback.expire();
                }
            }
        };
        timers.put(textView, timer);
        timer.start();
    }

    private static String format(long millis) {
        // rounded up, so the last second shows 0:01 rather than 0:00
        long seconds = (millis + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
                : String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }
}
