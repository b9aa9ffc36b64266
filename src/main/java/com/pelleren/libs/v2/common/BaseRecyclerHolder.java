package com.pelleren.libs.v2.common;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that keeps the activity it shows in, and reads colours and texts from its resources.
 */
public abstract class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    protected Activity mActivity;

    public BaseRecyclerHolder(View itemView, Activity mActivity) {
        super(itemView);
        this.mActivity = mActivity;
    }

    protected int getColor(int colorRes) {
        return ContextCompat.getColor(mActivity, colorRes);
    }

    protected String getString(Activity activity, int stringRes) {
        return activity.getString(stringRes);
    }
}
