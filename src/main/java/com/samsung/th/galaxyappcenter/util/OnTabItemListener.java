/*
 * Callback that receives a tab item's view and its position.
 */
package com.samsung.th.galaxyappcenter.util;

import android.view.View;

public interface OnTabItemListener {

    public void onTabItemListener(View view, int position);
}
