/*
 * Shows one carrier image as a page of the top-up pager and offers highlight and tap hooks that
 * the parent fragment drives. createLayout first fills image and position from the arguments, then
 * loads the image and starts it gray. The parent later calls select, unselect and
 * setOnTabItemListener on the bound image.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.pelleren.libs.utils.BitmapUtils;
import com.pelleren.libs.v2.common.BaseFragment;
import com.samsung.th.galaxyappcenter.util.OnTabItemListener;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.samsung.th.galaxyappcenter.R;

@FragmentWithArgs
public class WithdrawTopupItemFragment extends BaseFragment {
    @Bind(R.id.img_campaign)
    ImageView imgCampaign;
    @Bind(R.id.content_main)
    LinearLayout contentMain;
    /**
     * Both arguments are required. Injection throws if either is missing from the bundle, so
     * instances must be created through the builder.
     */
    @Arg
    String image;
    @Arg
    int position;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_wallet_withdraw_bank_transfer_row;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before init, because init loads the image field that it fills.
        FragmentArgs.inject(this);
        init();
        setup();
    }

    private void init() {
        Glide.with(mActivity).load(image).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).fitCenter().into(imgCampaign);
        // Every page starts gray, and the parent colours only the selected page.
        unselect();
    }

    private void setup() {

    }

    public void select() {
        BitmapUtils.setDefaultColor(imgCampaign);
    }

    public void unselect() {
        BitmapUtils.setGrayColor(imgCampaign);
    }

    public String getImage() {
        return image;
    }

    /**
     * Call this only after createLayout has bound imgCampaign. Each call replaces the previous
     * click listener, and the listener receives this page's fixed position, not the pager's
     * current one.
     */
    public void setOnTabItemListener(final OnTabItemListener onTabItemListener) {
        imgCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabItemListener.onTabItemListener(v, position);
            }
        });
    }
}
