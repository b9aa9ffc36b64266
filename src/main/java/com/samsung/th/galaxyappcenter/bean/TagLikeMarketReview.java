/*
 * Bundles the views of one like control with the MarketReview it belongs to and a retry count that
 * starts at zero.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TagLikeMarketReview {
    public View viewRoot;
    public LinearLayout layoutLike;
    public ImageView imgLike;
    public TextView tvLike;
    public MarketReview marketReview;
    public ProgressBar pbImgLike;
    public int retry_count = 0;
}
