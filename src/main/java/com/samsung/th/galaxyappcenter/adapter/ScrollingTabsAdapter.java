/*
 * Builds the scrolling tab buttons for the main pager and sets the shared page-width ratio that
 * PagerAdapter reads. The constructor measures the screen and picks mScreenPager from the screen
 * size class. getView then sizes each title button from the screen width and the tab count.
 * Clicking a tab moves MainGalaxyAppCenterPager.mPager to that position. Each construction also
 * sends an analytics event.
 */
package com.samsung.th.galaxyappcenter.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.control.TabsAdapter;

import java.util.ArrayList;

public class ScrollingTabsAdapter implements TabsAdapter {

    /**
     * Static so PagerAdapter can read it; every new instance overwrites it for the whole process.
     */
    public static float mScreenPager;

    private Activity mContext;
    ArrayList<String> mTitle = new ArrayList<String>();

    private int gScreenWidth;
    private int gScreenHeight;

    public ScrollingTabsAdapter(Activity context, ArrayList<String> title) {
        // Log analytics event
        AnalyticsApp.sendAnalyticsEvent("Header Category", "Slide Screens Scroll Bar");

        mContext = context;
        mTitle = title;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Get Screen Height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Pixel size of the default display; the width is divided among the tabs in getView.
        gScreenHeight = displayMetrics.heightPixels;
        gScreenWidth = displayMetrics.widthPixels;

        // Small, normal and unmatched size classes give the first page 0.85 of the width. Large
        // and xlarge give it 0.75, leaving a quarter of the width for the next page.
        if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_SMALL) {

            mScreenPager = 0.85f;

        } else if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {

            mScreenPager = 0.85f;

        } else if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) {

            mScreenPager = 0.75f;

        } else if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            mScreenPager = 0.75f;

        } else {

            mScreenPager = 0.85f;
        }
    }

    @Override
    public View getView(final int position) {

        LayoutInflater li = mContext.getLayoutInflater();
        View view = li.inflate(R.layout.viewpager_tabscrolling, null);

        Button btnTab = (Button) view.findViewById(R.id.btnTab);

        // At most three tabs share the screen width. For example, 1080 pixels with five titles
        // gives 1080 / 3 = 360 pixels each, and with two titles 540 each.
        int totalTabs = (mTitle.size() < 3) ? mTitle.size() : 3;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((gScreenWidth / totalTabs), GetPixelFromDips(50));

        // A position beyond the titles still returns the inflated view, but with no text, size or
        // click handler.
        if (position < mTitle.size()) {
            btnTab.setLayoutParams(params);
            btnTab.setText(mTitle.get(position));
            btnTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Log analytics event
                    AnalyticsApp.sendAnalyticsEvent("Header Category", "Click Screens Scroll Bar", mTitle.get(position));

                    // The listener uses the final position captured when the view was built.
                    MainGalaxyAppCenterPager.mPager.setCurrentItem(position);

                }
            });
        }

        return view;
    }

    /**
     * Converts density-independent pixels to pixels, rounded to nearest. For example, 50 at
     * density 3.0 gives 150.5, which the cast truncates to 150.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

}
