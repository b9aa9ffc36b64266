package com.samsung.th.galaxyappcenter.control;

import android.view.View;

/**
 * Makes the tab view for each page of a scrolling tab strip.
 */
public interface TabsAdapter {

    View getView(int position);
}
