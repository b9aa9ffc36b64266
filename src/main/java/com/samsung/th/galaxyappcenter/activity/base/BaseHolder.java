/*
 * Keeps the owning Activity so item views can start activities and read strings, resources and
 * colours through it. It also carries an OnTabItemListener that callers set with
 * setOnTabItemListener.
 */
package com.samsung.th.galaxyappcenter.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.samsung.th.galaxyappcenter.util.OnTabItemListener;

public class BaseHolder extends RecyclerView.ViewHolder {

    public Activity mActivity;

    public OnTabItemListener onTabItemListener;

    public BaseHolder(View itemView, Activity activity) {
        super(itemView);
        mActivity = activity;
    }

    public void setOnTabItemListener(OnTabItemListener onTabItemListener) {
        this.onTabItemListener = onTabItemListener;
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    public Resources getResource() {
        return mActivity.getResources();
    }

    public String getString(int resId) {
        return mActivity.getString(resId);
    }

    /**
     * Ignores the stored field and reads the string from the activity passed in.
     */
    public String getString(Activity mActivity, int resId) {
        return mActivity.getString(resId);
    }

    /**
     * Uses the single-argument Resources.getColor, which resolves the colour without a theme.
     */
    public int getColor(int colorRes) {
        return mActivity.getResources().getColor(colorRes);
    }

}
