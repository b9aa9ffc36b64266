// Stands in for RecyclerViewPager (com.lsjwzh:recyclerviewpager; the served 1.0.8 extends the support-library
// RecyclerView): an androidx RecyclerView that turns one page (one item) at a time, with the library's trigger offset
// (how far a drag must go to turn the page) and fling factor (how many extra pages a fast fling turns).
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPager extends RecyclerView {

    private float triggerOffset = 0.25f;
    private float flingFactor = 0.15f;
    private int dragStartPosition = NO_POSITION;

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The share of a page (0..1) a drag must cover to turn to the next page; 0 turns on any drag. */
    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    /** Pages per (pixel per second of fling, per page size); 0 makes every fling turn exactly one page. */
    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    /** The adapter position of the page nearest the middle of the view, or NO_POSITION when it is empty. */
    public int getCurrentPosition() {
        boolean horizontal = isHorizontal();
        int middle = horizontal ? getWidth() / 2 : getHeight() / 2;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int center = horizontal ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
            if (Math.abs(center - middle) < nearestDistance) {
                nearestDistance = Math.abs(center - middle);
                nearest = child;
            }
        }
        return nearest == null ? NO_POSITION : getChildAdapterPosition(nearest);
    }

    /** Scrolls until the page at position lines up with the start of the view. */
    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(Math.max(0, Math.min(position, adapter.getItemCount() - 1)));
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int velocity = isHorizontal() ? velocityX : velocityY;
        int start = dragStartPosition != NO_POSITION ? dragStartPosition : getCurrentPosition();
        dragStartPosition = NO_POSITION;
        if (velocity == 0 || start == NO_POSITION) {
            return false;
        }
        int pageSize = Math.max(1, isHorizontal() ? getWidth() : getHeight());
        int pages = 1 + (int) (Math.abs(velocity) * flingFactor / pageSize);
        smoothScrollToPosition(start + (velocity > 0 ? pages : -pages));
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            dragStartPosition = getCurrentPosition();
        } else if (state == SCROLL_STATE_IDLE && dragStartPosition != NO_POSITION) {
            // a drag that ended without a fling: turn the page if it went past the trigger offset
            int target = dragStartPosition;
            dragStartPosition = NO_POSITION;
            View startView = getLayoutManager() != null ? getLayoutManager().findViewByPosition(target) : null;
            if (startView != null) {
                boolean horizontal = isHorizontal();
                int moved = horizontal ? getPaddingLeft() - startView.getLeft() : getPaddingTop() - startView.getTop();
                int size = horizontal ? startView.getWidth() : startView.getHeight();
                if (moved != 0 && Math.abs(moved) > size * triggerOffset) {
                    target += moved > 0 ? 1 : -1;
                }
            }
            smoothScrollToPosition(target);
        }
    }

    private boolean isHorizontal() {
        return getLayoutManager() != null && getLayoutManager().canScrollHorizontally();
    }
}
