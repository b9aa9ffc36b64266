/*
 * Sets no layout. On create it logs whether saved state was passed, drops the title bar, creates a
 * handler and applies the language setting. The NFCTag list starts empty and is not filled by any
 * code here.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.samsung.th.galaxyappcenter.bean.NFCTag;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;

import java.util.ArrayList;

public class NFCLauncherActivity extends Activity {

    private String TAG = NFCLauncherActivity.class.getName();
    /**
     * Static, so each new instance replaces the handler that every instance shares.
     */
    private static Handler gHandler;
    private ArrayList<NFCTag> gArrayNFCTag = new ArrayList<NFCTag>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Log.i("buzzebees.market", "public void onCreate(Bundle savedInstanceState != null) {");
        } else {
            Log.i("buzzebees.market", "public void onCreate(Bundle savedInstanceState == null) {");
        }
        // Must come before any content is set on the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gHandler = new Handler();
        LanguageSetting.SetLanguage(getApplicationContext());
    }
}
