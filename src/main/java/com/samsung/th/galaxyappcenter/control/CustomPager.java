package com.samsung.th.galaxyappcenter.control;

import android.content.Context;
import android.util.AttributeSet;

import com.samsung.th.galaxyappcenter.widget.LockableViewPager;

/**
 * The pager of the main screen's tab pages (the tab strip and the tab buttons turn it too); its
 * swiping is switched off while a showcase is up.
 */
public class CustomPager extends LockableViewPager {

    public CustomPager(Context context) {
        super(context);
    }

    public CustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
