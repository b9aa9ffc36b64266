// Stands in for the handmark PullToRefresh library's base class (chrisbanes' Android-PullToRefresh, never on Maven
// Central; the code imports it from ...library.internal): a layout around one scrollable view that, when that view is
// pulled past its top (or bottom) edge far enough, calls the listener's pull-down (or pull-up) refresh.
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The view follows the finger at half its distance. */
    private static final float FRICTION = 2f;
    private static final int TRIGGER_DP = 64;

    private final T refreshableView;
    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener2<T> listener;
    private boolean pullEnabled = true;
    private boolean refreshing;
    private float downY;
    /** 1 while pulling down from the top, -1 while pulling up from the bottom, 0 otherwise. */
    private int pullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        // the layout's id belongs to this wrapper; the inner view gets its own
        refreshableView.setId(View.generateViewId());
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the scrollable view this layout wraps (given the layout's XML attributes). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh the last pull started: the view slides back into place. */
    public final void onRefreshComplete() {
        refreshing = false;
        pullDirection = 0;
        refreshableView.animate().translationY(0f).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullEnabled || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
                    pullDirection = 1;
                } else if (dy < -touchSlop && !refreshableView.canScrollVertically(1)) {
                    pullDirection = -1;
                }
                break;
            default:
                break;
        }
        return pullDirection != 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullEnabled || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    return onInterceptTouchEvent(ev);
                }
                float offset = (ev.getY() - downY) / FRICTION;
                // a pull never crosses back past its starting edge
                refreshableView.setTranslationY(pullDirection > 0 ? Math.max(0f, offset) : Math.min(0f, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection == 0) {
                    return false;
                }
                boolean reached = Math.abs(refreshableView.getTranslationY()) >= triggerDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (reached && listener != null) {
                    refreshing = true;
                    refreshableView.animate().translationY(pullDirection * triggerDistance / 2f).start();
                    if (pullDirection > 0) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }
}
