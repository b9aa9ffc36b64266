/*
 * Adapter whose rows are only integer ids in mItems. Even positions show an ads panel and odd
 * positions a website layout. Binding an ads row parses the cached calling data from
 * UserLogin.getCacheCalling into DashboardModel items. It then installs a vertical
 * RecyclerViewPager backed by AdsCallingLayoutAdapter, and its close button calls
 * CallingPositionActivity.finishActivity. addItem and removeItem change mItems and notify the list
 * so it can animate.
 */
package com.samsung.th.galaxyappcenter.lockscreen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.lockscreen.like_caller.CallingPositionActivity;
import com.pelleren.sdk.action.model.dashboard.DashboardModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CallingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int DEFAULT_ITEM_COUNT = 1;
    private final int ADS_CONTENT = 10;
    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private final List<Integer> mItems;
    private int mCurrentItemId = 0;
    private ArrayList<DashboardModel> listDashboards;

    /**
     * With the default of one item there is a single row at position 0, which is an ads row.
     */
    public CallingAdapter(Context context, RecyclerView rv) {
        this(context, rv, DEFAULT_ITEM_COUNT);
    }

    /**
     * Field initialisers run first, so ids start at 0; itemCount 3 gives ids 0, 1, 2 at positions
     * 0, 1, 2. These notifications fire before any RecyclerView observes the adapter.
     */
    public CallingAdapter(Context context, RecyclerView rv, int itemCount) {
        this.mContext = context;
        mItems = new ArrayList<>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            addItem(i);
        }
        mRecyclerView = rv;
    }

    /**
     * Ids only grow and are never reused. Inserting shifts later rows down, and position must lie
     * between 0 and the current size.
     */
    public void addItem(int position) {
        final int id = mCurrentItemId++;
        mItems.add(position, id);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions map to ADS_CONTENT (10) and odd positions to themselves, for example 3
        // gives 3. Since 10 is even, no odd position can collide with it.
        return (position % 2 == 0) ? ADS_CONTENT : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("onCreateViewHolder : " + viewType);
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ADS_CONTENT:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_view_ads_calling, parent, false);
                holder = new SimpleAdsViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_view_website, parent, false);
                holder = new SimpleViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Website rows get no data and show their layout as inflated.
        if (holder instanceof SimpleViewHolder) {
        } else if (holder instanceof SimpleAdsViewHolder) {
            // The cache is read and parsed again on every bind, replacing listDashboards each
            // time.
            String response = UserLogin.getCacheCalling(mContext);
            // The anonymous TypeToken keeps the generic type so Gson builds DashboardModel
            // elements rather than maps.
            Type listType = new TypeToken<ArrayList<DashboardModel>>() {
            }.getType();
            listDashboards = (new Gson()).fromJson(response, listType);

            // A new layout manager is needed per bind, because one instance can be attached to
            // only one RecyclerView.
            final LinearLayoutManager layout = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            //viewPager
            ((SimpleAdsViewHolder) holder).viewPager.setTriggerOffset(0);
            ((SimpleAdsViewHolder) holder).viewPager.setFlingFactor(0f);

            ((SimpleAdsViewHolder) holder).viewPager.setLayoutManager(layout);
            ((SimpleAdsViewHolder) holder).viewPager.setAdapter(new AdsCallingLayoutAdapter(mContext, listDashboards));
            ((SimpleAdsViewHolder) holder).viewPager.setHasFixedSize(true);
            ((SimpleAdsViewHolder) holder).viewPager.setLongClickable(true);
            ((SimpleAdsViewHolder) holder).btnCloseAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the ads ends the calling screen rather than just removing this row.
                    CallingPositionActivity.finishActivity(mContext);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count follows mItems, not the size of the parsed dashboard list.
        return mItems.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final LinearLayout linearLayout;

        public SimpleViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            linearLayout = (LinearLayout) view.findViewById(R.id.layout_root);
        }
    }

    /**
     * The fields are package-private so CallingAdapter$SimpleAdsViewHolder$$ViewBinder can assign
     * them when ButterKnife.bind runs in the constructor.
     */
    public static class SimpleAdsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.btn_close_ads)
        ImageView btnCloseAds;
        @Bind(R.id.view_pager)
        RecyclerViewPager viewPager;

        public SimpleAdsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
