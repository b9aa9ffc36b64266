/*
 * Builds pull-down-to-refresh directly into a ListView's touch handling. A downward drag that
 * starts with the list at its top and passes the touch slop moves the whole view down by half the
 * drag. Releasing past the trigger distance parks the list at half that distance and calls the
 * listener; a shorter release slides it back. The refreshing flag blocks new pulls until
 * onRefreshComplete is called.
 */
package com.samsung.th.galaxyappcenter.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView that, pulled down past its top far enough, slides down and asks its OnRefreshListener
 * to refresh; onRefreshComplete slides it back.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** The list follows the finger at half its distance. */
    private static final float FRICTION = 2f;
    /**
     * Converted to pixels with the screen density in the constructor; at density 2 it is 128 px.
     */
    private static final int TRIGGER_DP = 64;

    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener onRefreshListener;
    private boolean pulling;
    private boolean refreshing;
    private float downRawY;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * The owner must call this after onRefresh, or refreshing stays true and no new pull can
     * start. It also snaps back a pull that fell short.
     */
    public void onRefreshComplete() {
        refreshing = false;
        animate().translationY(0f).start();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // raw coordinates: the list itself moves while it is pulled
                float dy = ev.getRawY() - downRawY;
                // A pull starts only when the list cannot scroll further up; until then, moves go
                // to the list as usual.
                if (!pulling && !refreshing && onRefreshListener != null && dy > touchSlop && !canScrollVertically(-1)) {
                    pulling = true;
                }
                if (pulling) {
                    // Dragging back above the start point clamps to 0. With FRICTION 2, a 200 px
                    // drag moves the list 100 px.
                    setTranslationY(Math.max(0f, dy / FRICTION));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // the list's own touch handling ends without a click
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    // Only a release can refresh, not a cancel. With a 128 px trigger, a 300 px
                    // drag gives a translation of 150, refreshes and parks the list at 64 px; a
                    // 200 px drag gives 100 and slides back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && getTranslationY() >= triggerDistance) {
                        refreshing = true;
                        animate().translationY(triggerDistance / 2f).start();
                        onRefreshListener.onRefresh();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
