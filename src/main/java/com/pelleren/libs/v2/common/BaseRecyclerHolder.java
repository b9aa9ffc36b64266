package com.pelleren.libs.v2.common;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that keeps the activity it shows in.
 */
public abstract class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    protected Activity mActivity;

    public BaseRecyclerHolder(View itemView, Activity mActivity) {
        super(itemView);
        this.mActivity = mActivity;
    }
}
