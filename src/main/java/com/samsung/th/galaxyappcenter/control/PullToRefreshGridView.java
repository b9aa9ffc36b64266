package com.samsung.th.galaxyappcenter.control;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.PullToRefreshBase;

/**
 * A header grid that reports a pull past its top or bottom edge to its OnRefreshListener2.
 */
public class PullToRefreshGridView extends PullToRefreshBase<HeaderGridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new HeaderGridView(context, attrs);
    }
}
