package com.samsung.th.galaxyappcenter.activity.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;

/**
 * Where a lock-screen ad lands when the main screen is not running: opens the main screen with
 * the same extras ("@:isLockScreen", "@:lockScreen"), which it reads to open the ad, and closes.
 */
public class LandingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainGalaxyAppCenterPager.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}
