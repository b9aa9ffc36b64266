/*
 * Keeps itself square by measuring with the width spec in both directions, so the height follows
 * the width the parent gives.
 */
package com.pelleren.libs.widget.framelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout as tall as it is wide.
 */
public class SquaredFrameLayout extends FrameLayout {

    public SquaredFrameLayout(Context context) {
        super(context);
    }

    public SquaredFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing widthMeasureSpec as the height spec also hands the children the width's size and
        // mode as their height limit.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
