package com.samsung.th.galaxyappcenter.lockscreen;

import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.lockscreen.pager.AdsFragment;

/**
 * The lock-screen ads, shown over the lock screen when the screen goes off (the ads pager of
 * AdsFragment). While it is up, isLockScreenNotRunning is false, so the app's screens behind it
 * hold their reloads; an ad tap sets it back before opening the ad.
 */
public class LockScreenActivity extends AppCompatActivity {

    public static boolean isLockScreenNotRunning = true;

    public static boolean isLockScreenNotRunning() {
        return isLockScreenNotRunning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.screens_activity_lock_screen);
        isLockScreenNotRunning = false;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AdsFragment.newInstance(getString(R.string.app_name)))
                    .commit();
        }
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isLockScreenNotRunning = true;
    }
}
