/*
 * Pull-to-refresh wrapper whose refreshable view is a GridViewWithHeaderAndFooter;
 * setScrollingEnabled turns the pull gesture and the grid's own scrolling on or off together.
 */
package com.samsung.th.galaxyappcenter.control;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.PullToRefreshBase;
import com.samsung.th.galaxyappcenter.control.list_as_grid.GridViewWithHeaderAndFooter;

/**
 * A pull-to-refresh grid whose grid can stop scrolling; while it does, pulling does not refresh
 * either.
 */
public class PullToRefreshGridView2 extends PullToRefreshBase<GridViewWithHeaderAndFooter> {

    public PullToRefreshGridView2(Context context) {
        super(context);
    }

    public PullToRefreshGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        return new GridViewWithHeaderAndFooter(context, attrs);
    }

    /**
     * Both switches take the same value, so a grid that cannot scroll cannot start a refresh
     * either, and enabling restores both.
     */
    public void setScrollingEnabled(boolean enabled) {
        setPullToRefreshEnabled(enabled);
        getRefreshableView().setScrollingEnabled(enabled);
    }
}
