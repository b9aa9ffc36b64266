package com.pelleren.libs.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import com.samsung.th.galaxyappcenter.widget.LockableViewPager;

/**
 * A ViewPager whose swiping setPagingEnabled switches off, so only code turns its pages (the
 * survey moves on when a page is answered).
 */
public class SwipeEnabledViewPager extends LockableViewPager {

    public SwipeEnabledViewPager(Context context) {
        super(context);
    }

    public SwipeEnabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
