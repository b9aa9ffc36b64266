/*
 * Lists the other stamp cards from a stamp profile, each row showing the card image, its name and
 * a current/max stamp count. addItem replaces the list and redraws it, and a tap on a row passes
 * that card to the static callback on StampDetailFragment.
 */
package com.pelleren.libs.stamp_v1.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.StampProfileModel;
import com.pelleren.libs.stamp_v1.fragment.StampDetailFragment;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.common.BaseRecyclerHolder;
import com.samsung.th.galaxyappcenter.util.OnTabItemListener;

import java.util.ArrayList;

public class StampDetailOtherCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnTabItemListener listener;
    public static final int VIEW_TYPE_DEFAULT = 1;

    private int select = 0;

    private Activity mActivity;

    private ArrayList<StampProfileModel.OtherStamps> campaigns;

    public StampDetailOtherCardAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and notifyDataSetChanged rebinds every
     * visible row; passing null empties the view through getItemCount.
     */
    public void addItem(ArrayList<StampProfileModel.OtherStamps> campaigns) {
        this.campaigns = campaigns;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.fragment_libs_stamp_other_card_row, parent, false);
        return new ViewHolder(view, mActivity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // campaigns is non-null here because getItemCount returns 0 while it is null.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(campaigns.get(position), position);
        }
    }

    public void setOnTabItemListener(OnTabItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return campaigns == null ? 0 : campaigns.size();
    }

    class ViewHolder extends BaseRecyclerHolder {
        ImageView imgStamp;
        TextView tvNameStamp;
        TextView tvCountStamp;
        LinearLayout layoutItem;

        ViewHolder(View view, Activity mActivity) {
            super(view, mActivity);
            imgStamp = ButterKnife.findById(view, R.id.img_stamp);
            tvNameStamp = ButterKnife.findById(view, R.id.tv_name_stamp);
            tvCountStamp = ButterKnife.findById(view, R.id.tv_count_stamp);
            layoutItem = ButterKnife.findById(view, R.id.layout_item);
        }

        public void bind(final StampProfileModel.OtherStamps item, final int index) {

            // Loaded with a cross-fade but no circle transform, unlike the stamp row adapter.
            Glide.with(mActivity).load(item.getImageUrl()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imgStamp);

            tvNameStamp.setText(ValidateUtils.value(item.getName()));

            // Plain concatenation, so quantities 3 and 10 show as "3/10".
            tvCountStamp.setText(item.getCurrentQuantity() + "/" + item.getMaxQuantity());

            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row is the touch target, and item is the instance bound at this
                    // position; StampDetailFragment.callback must be set before a tap arrives.
                    StampDetailFragment.callback.ClickOtherCardItem(item);
                }
            });
        }
    }
}
