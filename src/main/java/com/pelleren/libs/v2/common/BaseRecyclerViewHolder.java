package com.pelleren.libs.v2.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row of its own view only.
 */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
