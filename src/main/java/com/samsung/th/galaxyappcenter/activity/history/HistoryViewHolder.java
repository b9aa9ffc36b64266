/*
 * Binds a history header's views and fills its points and baht counters from the stored user
 * settings. The constructor looks the views up once. onBind shows the toggle area, prepares screen
 * metrics and starts a wallet card request, then fills the counters right away from stored values.
 * When the request succeeds, the parsed card's balance is saved to the user settings and the
 * counters are refreshed. The card model and an open/closed flag are exposed to callers.
 */
package com.samsung.th.galaxyappcenter.activity.history;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelleren.libs.control_animation.toggle.AnimateToggle;
import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.CreateCardWallet;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.CreateCardModel;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.CreateCardParams;
import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.utils.Logg;
import com.samsung.th.galaxyappcenter.util.ScreenUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.example.KMNumbers;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.util.PhoneManagerUtil;

import java.text.DecimalFormat;

import okhttp3.Headers;

public class HistoryViewHolder {
    LinearLayout llMain;
    LinearLayout child1, layoutToggle;
    FrameLayout child2;
    private View viewActivity, viewItemAnimate;
    TextView tvTransferCoins, tvWithdrawBaht;
    AnimateToggle animToggle;
    private int heightHistoryLayout, heightHistoryLayoutExpand, defaultHeight;
    private CreateCardModel cardModel;
    private Activity mActivity;
    private ProgressDialog progressDialog;
    private ResOTPModel resOTPModel;

    private boolean isClose = true;

    public HistoryViewHolder(Activity mActivity, final View viewItemAnimate) {
        this.mActivity = mActivity;
        this.viewItemAnimate = viewItemAnimate;
        find();
    }

    public HistoryViewHolder(Activity mActivity, View viewActivity, final View viewItemAnimate) {
        this.mActivity = mActivity;
        this.viewActivity = viewActivity;
        this.viewItemAnimate = viewItemAnimate;
        find();
    }

    /**
     * Views come from viewActivity when it was passed, else from the activity's content. This must
     * run before onBind, because setupToggle and setValueTransferWithdraw dereference child1 and
     * the two text views.
     */
    private void find() {
        if (viewActivity == null) {
            llMain = (LinearLayout) ButterKnife.findById(mActivity, R.id.layout_main);
            child1 = (LinearLayout) ButterKnife.findById(mActivity, R.id.child_main_1);
            child2 = (FrameLayout) ButterKnife.findById(mActivity, R.id.child_main_2);
            layoutToggle = (LinearLayout) ButterKnife.findById(mActivity, R.id.layout_toggle);
            tvTransferCoins = (TextView) ButterKnife.findById(mActivity, R.id.tv_transfer_coins);
            tvWithdrawBaht = (TextView) ButterKnife.findById(mActivity, R.id.tv_withdraw_baht);

        } else {
            llMain = (LinearLayout) ButterKnife.findById(viewActivity, R.id.layout_main);
            child1 = (LinearLayout) ButterKnife.findById(viewActivity, R.id.child_main_1);
            child2 = (FrameLayout) ButterKnife.findById(viewActivity, R.id.child_main_2);
            layoutToggle = (LinearLayout) ButterKnife.findById(viewActivity, R.id.layout_toggle);
            tvTransferCoins = (TextView) ButterKnife.findById(viewActivity, R.id.tv_transfer_coins);
            tvWithdrawBaht = (TextView) ButterKnife.findById(viewActivity, R.id.tv_withdraw_baht);
        }
    }

    /**
     * createCard returns before its response arrives, so the following setValueTransferWithdraw
     * shows previously stored points and baht. cardModel is still null on the first bind, so no
     * balance is saved yet; the success callback refreshes the counters later.
     */
    public void onBind() {
        ViewUtils.visible(layoutToggle);
        ScreenUtils.initScreen(mActivity);
        setupToggle();
        setWidget();
        createCard();
        setValueTransferWithdraw();
    }


    private void setWidget() {
    }

    public void createCard() {
        ViewUtils.hideKeyboard(mActivity);

        // Card parameters describe this device: device id, OS release, manufacturer plus model,
        // SIM operator and Android id. The wallet URL and token come from the app settings.
        CreateCardParams params = new CreateCardParams(UserLogin.getDeviceId(mActivity), "galaxyreward",
                "android " + Build.VERSION.RELEASE,
                Build.MANUFACTURER + " " + Build.MODEL,
                PhoneManagerUtil.GetSimOperator(mActivity),
                UserLogin.getAndroidId(mActivity));
        CreateCardWallet cardWallet = new CreateCardWallet(mActivity, AppSetting.API_URL_WALLET, UserLogin.getTokenWallet(mActivity), params, "galaxyreward",
                CreateCardWallet.TYPE_CREATE_CARD.WALLET);
        cardWallet.execute(new ResponseListener() {
            @Override
            public void successfully(String tag, int code, Headers headers, String result) {
                // Success marks the user authenticated, parses the JSON body into cardModel and
                // stores its card id. It then refreshes the counters, so the new balance is shown.
                UserLogin.setAuth(mActivity, true);
                Logg.json(result);
                cardModel = new Gson().fromJson(result, CreateCardModel.class);

                UserLogin.setWalletCardId(mActivity, cardModel.getCardId());

                setWidget();
                setValueTransferWithdraw();
            }

            @Override
            public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus status) {
                // Failure runs the listener's default handling and marks the user unauthenticated.
                // Any earlier cardModel is kept.
                super.failure(tag, code, headers, result, status);
                UserLogin.setAuth(mActivity, false);
            }
        });
    }

    /**
     * A loaded card's balance is saved first and then both values are read back from UserLogin, so
     * the counters always show the stored settings.
     */
    private void setValueTransferWithdraw() {
        if (cardModel != null) {
            UserLogin.setBaht(mActivity, cardModel.getBalance());
        }

        // Grouped format, for example 9500 becomes "9,500"; the empty-string checks below fall
        // back to "0".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String coins = formatter.format(UserLogin.GetPoints(mActivity));
        String baht = formatter.format(UserLogin.getBaht(mActivity));

        // Large values are shown in short form (e.g. 10K)
        if (UserLogin.GetPoints(mActivity) > 10000) {
            // The test is strictly greater than, so exactly 10000 still goes through the grouped
            // formatter as "10,000".
            tvTransferCoins.setText(KMNumbers.formatNumbers(UserLogin.GetPoints(mActivity)));
        } else {
            tvTransferCoins.setText(coins.equals("") ? "0" : coins);
        }
        if (UserLogin.getBaht(mActivity) > 10000) {
            tvWithdrawBaht.setText(KMNumbers.formatNumbers(UserLogin.getBaht(mActivity)));
        } else {
            tvWithdrawBaht.setText(baht.equals("") ? "0" : baht);
        }
    }

    public void setupToggle() {
        child1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Starts true and is changed only through setClose; nothing in this class reads it.
     */
    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    /**
     * Null until a createCard response has been parsed successfully.
     */
    public CreateCardModel getCardModel() {
        return cardModel;
    }
}
