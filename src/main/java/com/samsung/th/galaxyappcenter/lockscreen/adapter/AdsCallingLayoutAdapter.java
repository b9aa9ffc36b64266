/*
 * Binds a list of dashboard models to full-size image rows built in code rather than inflated from
 * a layout. Each row loads its model's image URL through Picasso. A tap serializes that model with
 * Gson into the extras of an intent, which goes to the main pager if it is running and to the
 * landing screen otherwise. The list is kept by reference, not copied, so changes the caller makes
 * to it show only after a notify call on this adapter.
 */
package com.samsung.th.galaxyappcenter.lockscreen.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelleren.libs.utils.ValidateUtils;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.activity.landing.LandingActivity;
import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.lockscreen.like_caller.CallingPositionActivity;
import com.pelleren.sdk.action.model.dashboard.DashboardModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The ads of the floating calling window, one image page each. A tapped ad closes the window and
 * opens the ad in the app, as a lock-screen ad does.
 */
public class AdsCallingLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Same list object the caller passed in; it may be null, which getItemCount treats as empty.
     */
    private final ArrayList<DashboardModel> itemAds;

    public AdsCallingLayoutAdapter(Context mContext, ArrayList<DashboardModel> dashBoardItem) {
        this.mContext = mContext;
        this.itemAds = dashBoardItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a bare ImageView filling the parent and center-cropped, so the ViewHolder
        // needs no lookups; onBindViewHolder casts itemView straight back to ImageView.
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView imgAd = (ImageView) holder.itemView;
        String imageUrl = ValidateUtils.value(itemAds.get(position).getImage_url());
        // An empty URL cancels any Picasso request still pending on this recycled view and clears
        // its image, so a row reused from another position never shows that position's picture
        // late.
        if (!imageUrl.isEmpty()) {
            Picasso.with(mContext).load(imageUrl).into(imgAd);
        } else {
            Picasso.with(mContext).cancelRequest(imgAd);
            imgAd.setImageDrawable(null);
        }
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running flag of the main pager picks the target, so a tap reuses the app's
                // main screen when it exists and starts from the landing screen otherwise.
                Intent i = new Intent(mContext, MainGalaxyAppCenterPager.isMainCenterPageRunning
                        ? MainGalaxyAppCenterPager.class : LandingActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("@:isLockScreen", true);
                // The position is read from the holder at click time rather than captured at bind
                // time, because rows can move after binding; the model travels as JSON under
                // "@:lockScreen".
                i.putExtra("@:lockScreen", new Gson().toJson(itemAds.get(holder.getAdapterPosition())));
                // The calling window is closed before the app screen starts.
                CallingPositionActivity.finishActivity(mContext);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemAds == null ? 0 : itemAds.size();
    }
}
