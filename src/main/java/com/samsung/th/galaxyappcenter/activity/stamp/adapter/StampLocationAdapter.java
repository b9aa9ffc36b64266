/*
 * Shows stamp places in a RecyclerView, with a loading row and scroll-driven paging. The list
 * passed to addItem is shown as is: a null entry is drawn as an indeterminate loading row, and any
 * other entry as a place row with name, description, distance and a directions button.
 * setOnLoadMoreListener watches scrolling and fires the listener once per batch. A loading flag
 * guards it, and the caller resets that flag with setLoaded. The latitude/longitude string from
 * setLatLng becomes the start point of each directions link.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.pelleren.libs.stamp_v1.models.StampPlaceModel;
import com.pelleren.libs.utils.FormatterUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.common.BaseRecyclerViewHolder;
import com.pelleren.libs.v2.common.LoadingViewHolder;
import com.pelleren.sdk.utils.listener.OnLoadMoreListener;
import com.samsung.th.galaxyappcenter.util.OnTabItemListener;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.R;

import java.util.ArrayList;

public class StampLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Typeface font;
    private final Typeface fontReg;
    private final Typeface fontBold;
    private final Typeface fontMarket;
    /**
     * Null until addItem is first called; getItemCount treats that as zero rows, and each row is
     * read from this list by position.
     */
    private ArrayList<StampPlaceModel> campaigns;
    private int select = 0;
    private Activity mActivity;
    private OnTabItemListener listener;
    private String latLng;

    /**
     * How many rows from the end the last visible row may be before more data is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Set when a load-more request fires and cleared only by setLoaded, so further scrolling does
     * not repeat the request in the meantime.
     */
    private boolean loading = false;
    private int totalItemCount;
    private int lastVisibleItem;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public StampLocationAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        font = Typeface.createFromAsset(mActivity.getAssets(), "fonts/kit55p.ttf");
        fontReg = Typeface.createFromAsset(mActivity.getAssets(), "fonts/roboto_regular.ttf");
        fontBold = Typeface.createFromAsset(mActivity.getAssets(), "fonts/roboto_bold.ttf");
        fontMarket = Typeface.createFromAsset(mActivity.getAssets(), "fonts/supermarket.ttf");
    }

    public void addItem(ArrayList<StampPlaceModel> campaigns) {
        // Replaces the list reference rather than appending, so the adapter shares the caller's
        // list object.
        this.campaigns = campaigns;
        notifyDataSetChanged();
    }


    /**
     * Read only when a row is bound, so rows already on screen keep the previous value until they
     * are rebound.
     */
    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener onLoadMoreListener, RecyclerView recyclerView) {

        // Only a LinearLayoutManager is handled; with any other layout manager no scroll listener
        // is added and load-more never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and the last visible position at 15, 20 <= 15 + 5
                    // holds, so the listener is called and loading is set; at position 14 it is
                    // not.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener was given, so after one trigger nothing more
                        // happens until setLoaded is called.
                        loading = true;
                    }
                }
            });

        }
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row, so the caller shows progress by putting null into
        // the list.
        return campaigns.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int view) {

        RecyclerView.ViewHolder vh = null;
        if (view == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.fragment_stamp_location_row, viewGroup, false);
            vh = new ViewHolder(v, mActivity);
        } else if (view == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_item, viewGroup, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).bind(campaigns.get(i), i, latLng);
        } else if (viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    public void setOnTabItemListener(OnTabItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return campaigns == null ? 0 : campaigns.size();
    }

    /**
     * Inner, non-static holder: it reads the adapter's typefaces and campaigns list directly, so
     * it belongs to the adapter instance that created it.
     */
    class ViewHolder extends BaseRecyclerViewHolder {


        @Bind(R.id.tv_location_name)
        TextView tvLocationName;
        @Bind(R.id.tv_location_description)
        TextView tvLocationDescription;
        @Bind(R.id.tv_location_distance)
        TextView tvLocationDistance;
        @Bind(R.id.contentDetail)
        LinearLayout contentDetail;
        @Bind(R.id.contentApplication)
        LinearLayout contentApplication;
        @Bind(R.id.btn_get_direction)
        ImageView btnGetDirection;
        private final View view;
        private final Context mActivity;

        ViewHolder(View v, Context context) {
            super(v);
            ButterKnife.bind(this, v);
            view = v;
            this.mActivity = context;
        }


        @SuppressLint("SetTextI18n")
        public void bind(final StampPlaceModel item, final int position, final String latLng) {
            if (item != null) {
                // Logs the whole place as JSON on every bind, including each rebind while
                // scrolling.
                Logg.json(new Gson().toJson(item));

                tvLocationName.setTypeface(fontBold);
                tvLocationDescription.setTypeface(fontReg);

                tvLocationName.setText(ValidateUtils.value(campaigns.get(position).getName()));
                tvLocationDescription.setText(ValidateUtils.value(campaigns.get(position).getDescription()));
                // The stored distance is divided by 1000 before display. For example, 2500 becomes
                // 2.5, which is formatted by formatter2Digit and followed by the
                // stamp_txt_distance string.
                double distance = campaigns.get(position).getDistance() / 1000.0;
                tvLocationDistance.setText(FormatterUtils.formatter2Digit.format(distance)+" "+mActivity.getString(R.string.stamp_txt_distance));

                // Each bind replaces the previous listener, so a recycled row directs to the place
                // it currently shows.
                btnGetDirection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a maps URL with ACTION_VIEW. saddr is the latLng captured at bind
                        // time, and daddr is the place's latitude and longitude joined by a comma,
                        // as in daddr=1.5,2.5.
                        Intent intent = new Intent(
                                android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr="+latLng+"&daddr="+item.getLocation().getLatitude()+","+item.getLocation().getLongitude()));
                        mActivity.startActivity(intent);
                    }
                });
            }
        }
    }
}
