/*
 * Shows one image card per DashboardModel in the given list. Each card uses a local file from
 * LockscreenIntentReceiver.getFileCache when one exists for the image URL, and otherwise loads the
 * URL with Picasso. Tapping a card sets LockScreenActivity.isLockScreenNotRunning and starts
 * MainGalaxyAppCenterPager when it is running, or LandingActivity otherwise. The intent carries a
 * lock-screen flag and the tapped item as Gson JSON, and the hosting activity is then finished.
 */
package com.samsung.th.galaxyappcenter.lockscreen.adapter;

import android.app.Activity;
import android.content.Intent;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pelleren.libs.utils.ValidateUtils;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.activity.landing.LandingActivity;
import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.lockscreen.LockScreenActivity;
import com.samsung.th.galaxyappcenter.lockscreen.service.LockscreenIntentReceiver;
import com.pelleren.sdk.action.model.dashboard.DashboardModel;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class AdsLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int DEFAULT_ITEM_COUNT = 1;
    private final int ADS_CONTENT = 10;
    private final Activity mActivity;
    private int mCurrentItemId = 0;
    private ArrayList<DashboardModel> itemAds = null;

    /**
     * Keeps the caller's list by reference, so it must be non-null for getItemCount. Later changes
     * to it appear only after a notify call.
     */
    public AdsLayoutAdapter(Activity mContext, ArrayList<DashboardModel> dashBoardItem) {
        this.itemAds = dashBoardItem;
        this.mActivity = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are never reused between positions;
        // onCreateViewHolder ignores the type and inflates the same layout for all.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_view_ads_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SimpleViewHolder) {
            // The cache lookup is keyed by the item's image URL; a non-null file is loaded in
            // place of a network fetch.
            File fileCacheImage = LockscreenIntentReceiver.getFileCache(mActivity, ValidateUtils.value(itemAds.get(position).getImage_url()));
            if (ValidateUtils.notNull(fileCacheImage)) {
                Picasso.with(mActivity).load(fileCacheImage)
                        .placeholder(R.drawable.bg_place_holder).into(((SimpleViewHolder) holder).imgAd);
            } else {
                Picasso.with(mActivity).load(ValidateUtils.value(itemAds.get(position).getImage_url()))
                        .placeholder(R.drawable.bg_place_holder).into(((SimpleViewHolder) holder).imgAd);
            }
            ((SimpleViewHolder) holder).imgAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LockScreenActivity.isLockScreenNotRunning = true;
                    System.out.println("LockScreen MainRunning : " + (MainGalaxyAppCenterPager.isMainCenterPageRunning ? "true" : "false"));
                    Intent i;
                    if (MainGalaxyAppCenterPager.isMainCenterPageRunning) {
                        i = new Intent(mActivity, MainGalaxyAppCenterPager.class);
                    } else {
                        i = new Intent(mActivity, LandingActivity.class);
                    }
                    i.putExtra("@:isLockScreen", true);
                    // Reads the position at click time through getAdapterPosition rather than the
                    // bound position, so the item sent matches the card's current place in the
                    // list.
                    i.putExtra("@:lockScreen", new Gson().toJson(itemAds.get(holder.getAdapterPosition())));
                    mActivity.startActivity(i);
                    // Closes the activity hosting the cards once the target screen has been
                    // started.
                    mActivity.finish();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemAds.size();
    }

    /**
     * Looks up the card and its image once per holder with ButterKnife.findById.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final CardView contentList;
        public final ImageView imgAd;

        public SimpleViewHolder(View view) {
            super(view);
            imgAd = (ImageView) ButterKnife.findById(view, R.id.img_ad);
            contentList = (CardView) ButterKnife.findById(view, R.id.contentList);
        }
    }
}
