/*
 * Screen for placing a floating window. On resume it shows the window through Utils and remembers
 * the x and y stored in the "window" preferences. A pause, destroy, back press or save tears the
 * window down again through finishActivity. Save keeps whatever coordinates are stored at that
 * moment, while back writes the remembered ones back, undoing any change made to them since
 * resume. The static FloatWindow fields are shared state that these methods set before calling
 * Utils.
 */
package com.samsung.th.galaxyappcenter.lockscreen.like_caller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import butterknife.OnClick;

import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.v2.common.BaseAppCompatActivity;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.lockscreen.like_caller.service.FloatWindow;
import com.samsung.th.galaxyappcenter.lockscreen.like_caller.utils.Utils;

public class CallingPositionActivity extends BaseAppCompatActivity {

    SharedPreferences sharedPreferences;

    private int defaultPositionX = 0;
    private int defaultPositionY = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_calling_position;
    }

    @Override
    public void createLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishActivity(mActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The window is closed on every pause as well, so it is shown only while this screen is in
        // front.
        finishActivity(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAdsCalling(mActivity);
        // Mode 0 is MODE_PRIVATE. A -1 means no position was stored yet, and back press would then
        // write that -1 back.
        sharedPreferences = getSharedPreferences("window", 0);
        defaultPositionX = sharedPreferences.getInt("x", -1);
        defaultPositionY = sharedPreferences.getInt("y", -1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Restore the position that was stored when the screen was opened
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("x", defaultPositionX);
        editor.putInt("y", defaultPositionY);
        editor.apply();
        finishActivity(mActivity);
    }


    @OnClick(R.id.btn_save)
    public void onClick() {
        // Rewrites the currently stored values unchanged, so a stored x of 120 stays 120, and a
        // missing key becomes -1.
        int x = sharedPreferences.getInt("x", -1);
        int y = sharedPreferences.getInt("y", -1);
        Logg.i(x + ", " + y);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("x", x);
        editor.putInt("y", y);
        editor.apply();
        finishActivity(mActivity);
        finish();
    }

    @OnClick(R.id.btn_show_ads)
    public void onClickShowAds() {
        // Works as a toggle: status 1 counts as the window being shown, so a tap closes it, and
        // otherwise the window reopens in mode 1004.
        if (FloatWindow.status() == 1) {
            Utils.closeWindow(mActivity);
        } else {
            FloatWindow.LOCKSCREEN = 1004;
            Utils.showTextLockScreen(mActivity, R.string.float_window_hint, 1004, true);
        }
    }

    /**
     * Static, so it works with any Context. It clears both lock-screen flags before closing an
     * open window.
     */
    public static void finishActivity(Context mContext) {
        FloatWindow.LOCKSCREEN = 0;
        FloatWindow.isLockScreen = false;
        if (FloatWindow.status() == 1) {
            Utils.closeWindow(mContext);
        }
    }

    /**
     * isLockScreen is set before the window is shown, so the flag is already on when Utils runs.
     */
    public static void showAdsCalling(Context mContext) {
        FloatWindow.isLockScreen = true;
        Utils.showTextWindow(mContext, R.string.float_window_hint, 1001);
    }
}
