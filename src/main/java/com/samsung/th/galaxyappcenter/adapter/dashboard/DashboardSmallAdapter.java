/*
 * Lists dashboard models in a RecyclerView, each shown as a sized banner cell with an image and a
 * caption. The constructor calls ScreenUtils.initScreen before any bind reads
 * ScreenUtils.ScreenWidth. onCreateViewHolder inflates the shared row layout, and onBindViewHolder
 * passes the model at each position to ViewHolderItem.onBind. onBind sizes the cell from the
 * model's size value, loads its image and wires a tap to the marketplace detail. addListAll swaps
 * in a new list and redraws every row.
 */
package com.samsung.th.galaxyappcenter.adapter.dashboard;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.samsung.th.galaxyappcenter.util.ScreenUtils;
import com.samsung.th.galaxyappcenter.util.OnTabItemListener;
import com.samsung.th.galaxyappcenter.R;
import com.pelleren.sdk.action.model.dashboard.DashboardModel;

import java.util.List;

public class DashboardSmallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<DashboardModel> dashboardModels;
    private Activity activity;
    private OnTabItemListener onTabItemListener;

    public DashboardSmallAdapter(Activity activity, List<DashboardModel> dashboardModels) {
        this.activity = activity;
        this.dashboardModels = dashboardModels;
        this.mLayoutInflater = LayoutInflater.from(activity);
        ScreenUtils.initScreen(activity);
    }

    public void addListAll(List<DashboardModel> data) {
        // The caller's list itself is kept, and notifyDataSetChanged makes RecyclerView rebind
        // every visible row.
        this.dashboardModels = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position. onCreateViewHolder ignores the type and inflates the
        // same layout each time.
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderItem(mLayoutInflater.inflate(R.layout.fragment_dashboard_custom_item_row, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast in getHolder holds, and the null
        // check only guards against a null holder.
        ViewHolderItem mHolder = getHolder(holder);
        if (mHolder != null) {
            mHolder.onBind(position, getItem(position));
        }
    }

    public DashboardModel getItem(int position) {
        return dashboardModels.get(position);
    }

    private ViewHolderItem getHolder(RecyclerView.ViewHolder holder) {
        return (ViewHolderItem) holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing until data is supplied.
        return dashboardModels == null ? 0 : dashboardModels.size();
    }


    public void setOnTabItemListener(OnTabItemListener onTabItemListener) {
        this.onTabItemListener = onTabItemListener;
    }


    class ViewHolderItem extends RecyclerView.ViewHolder {
        @Bind(R.id.imageViewCover)
        ImageView imageViewCover;
        @Bind(R.id.contentViewpager)
        RelativeLayout contentViewpager;
        @Bind(R.id.textViewLine)
        TextView textViewLine;


        ViewHolderItem(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void onBind(int position, final DashboardModel item) {
            LinearLayout.LayoutParams params;
            // Small cells take half the screen width and a third of it in height, with weight 1,
            // whatever ScreenUtils.getScreenType returns; a 1080 width gives 540 by 360.
            if (item.getSize().equalsIgnoreCase("small")) {
                int deviceType = ScreenUtils.getScreenType(activity);
                if (deviceType != 1) {
                    params = new LinearLayout.LayoutParams(ScreenUtils.ScreenWidth / 2,
                            ScreenUtils.ScreenWidth / 3, 1.0f);
                } else {
                    params = new LinearLayout.LayoutParams(ScreenUtils.ScreenWidth / 2,
                            ScreenUtils.ScreenWidth / 3, 1.0f);
                }

            } else if (item.getSize().equalsIgnoreCase("medium")) {
                // Medium cells are full width and 28 percent of the screen width high, truncated
                // to int, so 1080 gives 302.
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (ScreenUtils.ScreenWidth * 0.28));
            } else {
                // Any other size value gives full width by two thirds of the width, which is 720
                // for 1080.
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.ScreenWidth * 2 / 3);
            }
            String url = item.getImage_url();
            // The caption is hidden when empty and shown otherwise, on every bind.
            textViewLine.setVisibility(item.getLine1().isEmpty() ? View.INVISIBLE : View.VISIBLE);
            textViewLine.setText(item.getLine1());
            // Glide crops the image to fill the view, shows the placeholder while loading, and
            // caches both source and transformed data on disk.
            Glide.with((Activity) activity)
                    .load(url)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.t1_1)
                    .into(imageViewCover);
            contentViewpager.setLayoutParams(params);

            // Each bind replaces the previous listener, so a rebound holder opens the detail for
            // its current item.
            contentViewpager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DashboardAdapter.nextToMarketPlaceDetail(activity, item);
                }
            });

        }
    }


}
