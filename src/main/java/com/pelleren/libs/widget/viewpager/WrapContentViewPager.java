/*
 * Measures each child page with no height limit and takes the tallest. That height plus padding is
 * then passed to the normal pager measuring as an exact size.
 */
package com.pelleren.libs.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.th.galaxyappcenter.widget.LockableViewPager;

/**
 * A ViewPager that, given a wrap_content height, is as tall as its tallest page; setPagingEnabled
 * switches its swiping off.
 */
public class WrapContentViewPager extends LockableViewPager {

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is used as given; only other modes run the loop.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each page report its full height. Only pages currently attached
                // as children are counted.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no children the height is just the padding; pages of 200 and 350 px with 8 px
            // padding above and below give 366.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
