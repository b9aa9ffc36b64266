/*
 * Shows one row of stamps for a stamp card in a RecyclerView, each a circular image that starts
 * grey and turns to full colour once that stamp is checked. addItem supplies the paging model
 * whose list drives the rows and the profile used for analytics and clicks; both are read at bind
 * time. Checked stamps with a nonzero delay play an AnimateStamp after it, and the animated flag
 * written back to the list stops a rebind from replaying it. Taps on an animated, checked stamp go
 * to the static callback on StampDetailFragment.
 */
package com.pelleren.libs.stamp_v1.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.StampProfileModel;
import com.pelleren.libs.stamp_v1.anim.AnimateStamp;
import com.pelleren.libs.stamp_v1.fragment.StampDetailFragment;
import com.pelleren.libs.stamp_v1.models.StampAnimModel;
import com.pelleren.libs.stamp_v1.models.StampPagingModel;
import com.pelleren.libs.transform.CircleTransform;
import com.pelleren.libs.utils.BitmapUtils;
import com.pelleren.libs.utils.DeleyUtils;
import com.samsung.th.galaxyappcenter.util.ScreenUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.common.BaseRecyclerHolder;
import com.samsung.th.galaxyappcenter.util.OnTabItemListener;
import com.pelleren.libs.widget.framelayout.SquaredFrameLayout;

public class StampDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnTabItemListener listener;
    public static final int VIEW_TYPE_DEFAULT = 1;

    private int select = 0;
    private double sec = 0;

    private Activity mActivity;

    private StampPagingModel stamp;
    private StampProfileModel stampProfileModel;

    public StampDetailAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Only stores the two references; rows pick them up on their next bind.
     */
    public void addItem(StampPagingModel stampPagingModel, StampProfileModel stampProfileModel) {
        this.stamp = stampPagingModel;
        this.stampProfileModel = stampProfileModel;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.fragment_libs_stamp_promotion_row, parent, false);
        return new ViewHolder(view, mActivity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(stamp.getListStampPager().get(position), position);
        }
    }

    public void setOnTabItemListener(OnTabItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returning 0 while no model or list is set means onBindViewHolder, which dereferences
        // both, is not reached in that state.
        return (stamp == null || stamp.getListStampPager() == null) ? 0 : stamp.getListStampPager().size();
    }

    class ViewHolder extends BaseRecyclerHolder {
        ImageView imgStamp;
        ImageView imgStampCenterAnim;
        View vBgStampAnim;
        ImageView imgStampAnim;
        SquaredFrameLayout squaredFrameLayout;
        FrameLayout layoutItemStamp;

        AnimateStamp animateStamp;

        ViewHolder(View view, Activity mActivity) {
            super(view, mActivity);
            imgStamp = ButterKnife.findById(view, R.id.img_stamp);
            imgStampCenterAnim = ButterKnife.findById(view, R.id.img_stamp_center_anim);
            vBgStampAnim = ButterKnife.findById(view, R.id.v_bg_stamp_anim);
            imgStampAnim = ButterKnife.findById(view, R.id.img_stamp_anim);
            squaredFrameLayout = ButterKnife.findById(view, R.id.sqf_anim);
            layoutItemStamp = ButterKnife.findById(view, R.id.layout_item_stamp);
        }

        public void bind(final StampAnimModel stampAnimModel, final int index) {

            // Sent on every bind, so a row scrolled back into view sends the event again;
            // stampProfileModel must be set by then, since getName is called on it.
            AnalyticsUtils.sendAnalyticsEvent("Stamp Profile", "View Other Card", stampProfileModel.getName());

            // Each item gets a quarter of the screen width, so a 1080-pixel-wide screen gives
            // 270-pixel items.
            layoutItemStamp.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mActivity) / 4, FrameLayout.LayoutParams.WRAP_CONTENT));

            // A new AnimateStamp is made on every bind; the delayed callbacks below compare
            // against this instance to tell whether the holder has since been rebound.
            animateStamp = new AnimateStamp(imgStampCenterAnim, vBgStampAnim, imgStampAnim, squaredFrameLayout);

            Glide.with(mActivity).load(stampAnimModel.getStampUrl()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).transform(
                    new CircleTransform(mActivity)).into(imgStampAnim);

            Glide.with(mActivity).load(stampAnimModel.getStampUrl()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).transform(
                    new CircleTransform(mActivity)).into(imgStamp);

            // Grey is the starting state for every stamp; only the checked branches below restore
            // colour.
            BitmapUtils.setGrayColor(imgStamp);

            // Checked stamps animate after their delay, or show in colour at once when there is none
            if (stampAnimModel.isCheck()) {
                // The delay is rounded up before the zero test, so 0.3 gives 1 and animates, while
                // 0 or anything down to -0.9 gives 0 and is coloured at once.
                if ((int) Math.ceil(stampAnimModel.getSec()) != 0) {
                    if (!stampAnimModel.isAnimate()) {
                        // If the holder is rebound before the delay ends, animateStamp has been
                        // replaced and this stale run returns without animating another stamp's
                        // views. After the animation, colour is applied only if the holder is
                        // still bound, but the model at the captured index is marked animated
                        // either way.
                        final AnimateStamp boundAnim = animateStamp;
                        DeleyUtils.handler(() -> {
                            if (boundAnim != animateStamp) return;
                            boundAnim.start(() -> {
                                if (boundAnim == animateStamp) BitmapUtils.setDefaultColor(imgStamp);
                                stamp.getListStampPager().get(index).setAnimate(true);
                            });
                        }, stampAnimModel.getSec());
                    } else {
                        BitmapUtils.setDefaultColor(imgStamp);
                    }
                } else {
                    BitmapUtils.setDefaultColor(imgStamp);
                    // Marking it animated here is what lets the click handler accept taps on
                    // stamps that had no delay.
                    stamp.getListStampPager().get(index).setAnimate(true);
                }
            }

            imgStamp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model's state is read at tap time, so a stamp whose animation has not
                    // finished ignores taps until its flag is set.
                    if (ValidateUtils.notEmpty(stampAnimModel.getId())) {
                        if (stampAnimModel.isAnimate() && stampAnimModel.isCheck() && ValidateUtils.notNull(stampProfileModel)) {
                            StampDetailFragment.callback.ClickStampItem(stampAnimModel, stampProfileModel);
                        }
                    }
                }
            });
        }
    }
}
