/*
 * Shows a splash view whose layout depends on the screen size class and the pixel height. On
 * create it saves the display width, height and dpi into the static fields of AppSetting. On each
 * resume it clears the stored Facebook auto-login flag if it is set. The fragment is retained
 * across configuration changes, and it releases its view reference when the view is destroyed.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;

import java.util.List;

public class SplashFragment extends Fragment {

    private static final List<String> PERMISSIONS_READ_BzBs = AppSetting.Permissons_BzBs_Read_List;
    private int gScreenWidth;
    private int gScreenHeight;
    private View mLeak;

    private CountDownTimer gCountDownTimer;
    private ProgressBar mProgress_bar;

    public SplashFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so onCreate and initScreenSize run
        // only once for it.
        setRetainInstance(true);
        // Calls getActivity() with no null check. This relies on the fragment already being
        // attached, which holds by the time onCreate runs.
        initScreenSize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() != null) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            gScreenHeight = displaymetrics.heightPixels;
            gScreenWidth = displaymetrics.widthPixels;

            // Only a normal-size screen 480 pixels high or less gets the scrolling layout. For
            // example, 320x480 gets splash_scroll and 480x800 gets splash.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                if (displaymetrics.heightPixels <= 480) {
                    mLeak = inflater.inflate(R.layout.splash_scroll, container, false);
                } else {
                    mLeak = inflater.inflate(R.layout.splash, container, false);
                }
            } else {
                mLeak = inflater.inflate(R.layout.splash, container, false);
            }
        } else {
            mLeak = inflater.inflate(R.layout.splash, container, false);
        }

        return mLeak;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Clears the flag the first time this screen resumes with it set.
            if (UserLogin.GetIsAutoLoginFB(getActivity().getApplicationContext())) {
                UserLogin.SetIsAutoLoginFB(getActivity().getApplicationContext(), false);
            }
        }
    }

    private void initScreenSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        AppSetting.screenWidth = display.getWidth();
        AppSetting.screenHeight = display.getHeight();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppSetting.dpi = metrics.densityDpi;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(getActivity()!=null){

        }
        // The retained fragment outlives its views, so the reference is dropped here.
        mLeak = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Converts a value in dp to pixels, rounded to the nearest whole pixel. For example, 10 at
     * density 1.5 gives 15.5, which the int cast truncates to 15.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

}
