package com.samsung.th.galaxyappcenter.control.list_as_grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.samsung.th.galaxyappcenter.control.HeaderGridView;

/**
 * A grid with full-width header rows whose scrolling can be switched off (while a showcase points
 * at one of its items).
 */
public class GridViewWithHeaderAndFooter extends HeaderGridView {

    private boolean scrollingEnabled = true;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // a drag is swallowed instead of scrolling; taps still reach the items
        if (!scrollingEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
