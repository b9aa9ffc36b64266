/*
 * Shows one other-promotion card, made of an image and a title restored from a JSON argument, and
 * sends an analytics event. createLayout runs getExtra, initWidget, then setup, because setup
 * needs both the deserialised promotion and the found views. A click hands the promotion to the
 * listener in StampDetailFragment.callback, so the hosting screen decides what happens next.
 */
package com.pelleren.libs.stamp_v1.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.StampProfileModel;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.common.BaseFragment;
import com.google.gson.Gson;

public class StampPromotionRowFragment extends BaseFragment {
    /**
     * Key for the promotion's Gson JSON in the arguments; getExtra reads the same key.
     */
    public final static String KEY_ITEM_OTHER_PROMOTION = "@:itemOtherPromotion";
    ImageView imgPromotion;
    TextView tvNamePromotion;
    LinearLayout layoutItem;
    private StampProfileModel.OtherPromotions otherPromotions;

    public static Fragment newInstance(StampProfileModel.OtherPromotions otherPromotions) {
        Fragment f = new StampPromotionRowFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ITEM_OTHER_PROMOTION, new Gson().toJson(otherPromotions));
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_libs_stamp_other_promotion;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getExtra();
        initWidget();
        setup();
    }

    private void getExtra() {
        // Gson builds a fresh OtherPromotions each time the layout is created, so later changes to
        // the object given to newInstance are not seen.
        otherPromotions = new Gson().fromJson(getArguments().getString(KEY_ITEM_OTHER_PROMOTION), StampProfileModel.OtherPromotions.class);
    }

    private void initWidget() {
        imgPromotion = ButterKnife.findById(rootView, R.id.img_promotion);
        tvNamePromotion = ButterKnife.findById(rootView, R.id.tv_name_promotion);
        layoutItem = ButterKnife.findById(rootView, R.id.layout_item);
    }

    private void setup() {
        // The label joins id and line1 with a pipe, so id 12 and line1 "Coffee" give "12|Coffee".
        // The event is sent on every layout build, so recreating the view sends it again.
        AnalyticsUtils.sendAnalyticsEvent(
                "Stamp Profile",
                "View Campaign",
                otherPromotions.getId() + "|" + otherPromotions.getLine1());
        // ValidateUtils.value wraps the URL before Glide loads it, with a cross-fade, into
        // imgPromotion.
        Glide.with(mActivity).load(ValidateUtils.value(otherPromotions.getImage_url())).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imgPromotion);
        tvNamePromotion.setText(ValidateUtils.value(otherPromotions.getLine1()));
        layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so whatever callback is set at that moment
                // gets the item.
                StampDetailFragment.callback.ClickOtherPromotionItem(otherPromotions);
            }
        });
    }
}
