/*
 * Shows one bank logo as a page of the withdraw pager and reports taps on it. The arguments carry
 * the bank as JSON and the page index. createLayout fills these in, parses the bank, loads the
 * logo from a blob URL built from the bank code, and starts the logo gray. The parent calls select
 * and unselect to colour or gray the logo as pages change, and setOnTabItemListener to route taps
 * back with this page's index.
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
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.v2.common.BaseFragment;
import com.samsung.th.galaxyappcenter.util.OnTabItemListener;
import com.google.gson.Gson;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.pelleren.sdk.action.model.bank.BankModel;

@FragmentWithArgs
public class WithdrawBankTransferItemFragment extends BaseFragment {


    public WithdrawBankTransferItemFragment() {
        // Required empty public constructor
    }

    @Arg
    String resBank;

    @Arg
    int position;


    @Bind(R.id.img_campaign)
    ImageView imgCampaign;
    @Bind(R.id.content_main)
    LinearLayout contentMain;


    BankModel bank;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_wallet_withdraw_bank_transfer_row;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fills resBank and position from the arguments. It must run before init, which parses
        // resBank, and it throws if the arguments were not set up as
        // WithdrawBankTransferItemFragmentBuilder does.
        FragmentArgs.inject(this);

        init();

        setup();

    }

    private void init() {

        bank = new Gson().fromJson(resBank, BankModel.class);


        // The path is bankbg/ followed by the bank code, the same URL the parent uses for the OTP
        // step's image.
        final String imageUrl = AppSetting.API_URL_BZBS_BLOB + "bankbg/" + bank.getCode();

        Logg.i(imageUrl);

        Glide.with(mActivity).load(imageUrl)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .fitCenter()
                .into(imgCampaign);

        // Every page starts gray; the parent's setup then colours the page at its current index.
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

    public void setOnTabItemListener(final OnTabItemListener onTabItemListener) {
        // Needs imgCampaign bound, so call it only after createLayout. A tap reports this
        // fragment's argument position, not the pager's current item.
        imgCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabItemListener.onTabItemListener(v, position);
            }
        });
    }
}
