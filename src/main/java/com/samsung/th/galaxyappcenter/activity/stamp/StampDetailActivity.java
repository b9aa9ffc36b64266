package com.samsung.th.galaxyappcenter.activity.stamp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.pelleren.sdk.action.model.otp.ConfirmOTPModel;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.CreateCardParams;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.StampProfileModel;
import com.pelleren.libs.stamp_v1.fragment.StampDetailFragment;
import com.pelleren.libs.stamp_v1.listener.CallbackStamp;
import com.pelleren.libs.stamp_v1.models.StampAnimModel;
import com.pelleren.sdk.action.model.wallet.stamp.StampModel;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.base.BaseCompatActivity;
import com.samsung.th.galaxyappcenter.adapter.dashboard.DashboardAdapter;
import com.samsung.th.galaxyappcenter.util.PhoneManagerUtil;

/**
 * One stamp card (StampDetailFragment) with the app's servers, tokens and device. A tapped stamp
 * or promotion opens its campaign, another card opens its own screen, and a confirmed OTP stores
 * the new tokens for the card's next requests.
 */
public class StampDetailActivity extends BaseCompatActivity implements CallbackStamp {
    private static final String KEY_STAMP = "@:stamp";
    private static final String KEY_IS_NOTIFICATION = "@:isNotification";

    private StampDetailFragment stampDetailFragment;

    public static Intent createIntent(Activity activity, StampModel stampModel) {
        return createIntent(activity, stampModel, false);
    }

    /**
     * From a notification the stamp holds only its id and issuer, so the card skips its
     * placeholder grid until the wallet answers.
     */
    public static Intent createIntent(Activity activity, StampModel stampModel, boolean isNotification) {
        Intent intent = new Intent(activity, StampDetailActivity.class);
        intent.putExtra(KEY_STAMP, new Gson().toJson(stampModel));
        intent.putExtra(KEY_IS_NOTIFICATION, isNotification);
        return intent;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.screens_activity_stamp_detail;
    }

    @Override
    public void createLayout(Bundle savedInstanceState) {
        CreateCardParams params = new CreateCardParams(UserLogin.getDeviceId(mActivity), "galaxyreward",
                "android " + Build.VERSION.RELEASE,
                Build.MANUFACTURER + " " + Build.MODEL,
                PhoneManagerUtil.GetSimOperator(mActivity),
                UserLogin.getAndroidId(mActivity));
        stampDetailFragment = (StampDetailFragment) StampDetailFragment.newInstance(getIntent().getStringExtra(KEY_STAMP),
                AppSetting.API_URL_BUZZEBEES, AppSetting.API_URL_WALLET,
                UserLogin.getRealDeviceId(mActivity), AppSetting.APP_ID_FACEBOOK(mActivity),
                UserLogin.getTokenWallet(mActivity), UserLogin.GetTokenBuzzeBees(mActivity), params,
                getIntent().getBooleanExtra(KEY_IS_NOTIFICATION, false), this);
        replace(stampDetailFragment);
    }

    @Override
    public void ClickStampItem(StampAnimModel stampAnimModel, StampProfileModel stampProfileModel) {
        DashboardAdapter.nextToMarketPlaceDetail(mActivity, stampAnimModel.getId());
    }

    @Override
    public void CallOTPSuccess(ConfirmOTPModel confirmOTPModel) {
        UserLogin.SetTokenBuzzeBees(mActivity, confirmOTPModel.getToken());
        UserLogin.setTokenWallet(mActivity, confirmOTPModel.getEwallet_token());
        stampDetailFragment.setBuzzToken(confirmOTPModel.getToken());
        stampDetailFragment.setWalletToken(confirmOTPModel.getEwallet_token());
    }

    @Override
    public void ClickOtherPromotionItem(StampProfileModel.OtherPromotions otherPromotions) {
        DashboardAdapter.nextToMarketPlaceDetail(mActivity, String.valueOf(otherPromotions.getId()));
    }

    /**
     * The other card carries the stamp fields under the same JSON keys, so it is read as a stamp.
     */
    @Override
    public void ClickOtherCardItem(StampProfileModel.OtherStamps otherStamps) {
        Gson gson = new Gson();
        startActivity(createIntent(mActivity, gson.fromJson(gson.toJson(otherStamps), StampModel.class)));
    }
}
