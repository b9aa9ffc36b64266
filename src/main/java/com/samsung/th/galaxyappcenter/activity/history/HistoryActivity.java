/*
 * Shows the user's point balance and a tabbed pager of redeem history, and checks for rewarded app
 * installs each time the screen resumes. createLayout builds the header holder and sends a screen
 * event. Then init creates the pager adapter with the purchase and e-wallet configs, and setup
 * fills the points text and links the tabs to the pager. Both a tab change and onResume ask the
 * visible page's fragment to loadConfig. getVerify fetches a campaign list, posts one verification
 * request per campaign whose package is installed, and animates any points returned.
 */
package com.samsung.th.galaxyappcenter.activity.history;

import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.utils.AppUtils;
import com.pelleren.libs.utils.BitmapUtils;
import com.pelleren.libs.utils.DeleyUtils;
import com.pelleren.libs.utils.Logg;
import com.samsung.th.galaxyappcenter.util.ScreenUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.base.BaseCompatActivity;
import com.samsung.th.galaxyappcenter.activity.history.pager.HistoryPagerAdapter;
import com.samsung.th.galaxyappcenter.models.InstallAppModel;
import com.samsung.th.galaxyappcenter.models.LikePointMarketModel;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;
import com.samsung.th.galaxyappcenter.util.AnimationPoint;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class HistoryActivity extends BaseCompatActivity {

    @Bind(R.id.tvPoint)
    TextView tvPoint;
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.img_baht)
    ImageView imgBaht;
    @Bind(R.id.img_coins)
    ImageView imgCoins;

    private HistoryViewHolder historyViewHolder;
    private HistoryPagerAdapter pagerAdapter;
    @Bind(R.id.tab_view_pager)
    SmartTabLayout tabViewPager;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * These are passed to the pager adapter in this order and are the config query values accepted
     * by historyEWalletConfig.
     */
    public static final String CONFIG_PURCHASE = "purchase", CONFIG_EWALLET = "purchase_ewallet";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_history;
    }

    @Override
    public void createLayout(Bundle savedInstanceState) {
        historyViewHolder = new HistoryViewHolder(mActivity, contentLayout);
        historyViewHolder.onBind();

        AnalyticsUtils.sendAnalyticsScreen(AnalyticsConstant.scrHistory);

        init();
        setup();

        // Only builds and logs the two history URLs; no request is sent here.
        Logg.i(historyEWalletConfig(AppSetting.API_URL_BUZZEBEES, CONFIG_EWALLET));
        Logg.i(historyEWalletConfig(AppSetting.API_URL_BUZZEBEES, CONFIG_PURCHASE));

    }

    private void init() {
        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addItem(CONFIG_PURCHASE, CONFIG_EWALLET);

        BitmapUtils.convertColorImage(imgCoins, ContextCompat.getColor(mActivity, R.color.color_coin));
    }

    private void setup() {
        //points
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String strPoints = formatter.format(UserLogin.GetPoints(getApplicationContext()));
        tvPoint.setText(ValidateUtils.value(strPoints));

        tabViewPager.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, final int position, PagerAdapter adapter) {
                View view = ViewUtils.getInflater(mActivity, R.layout.viewpager_tabscrolling);
                // Each tab is half the screen width, so two tabs span the screen.
                view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mActivity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT));

                Button button = ButterKnife.findById(view, R.id.btnTab);
                Logg.e(getString(pagerAdapter.getResString(position)));
                // The label is the adapter's string resource for this position, and tapping the
                // tab moves the pager to that same position.
                button.setText(pagerAdapter.getResString(position));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null)
                            viewPager.setCurrentItem(position);
                    }
                });
                return view;
            }
        });

        // The adapter must be set before setViewPager, because the tab layout builds its tabs from
        // the pager's adapter.
        viewPager.setAdapter(pagerAdapter);
        tabViewPager.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                if (viewPager != null) {
                    // Runs loadConfig through DeleyUtils with a delay argument of 0.5 instead of
                    // inside the page change. The final position makes the callback load the page
                    // that was selected.
                    DeleyUtils.handler(new DeleyUtils.CallbackThread() {
                        @Override
                        public void onHandler() {
                            pagerAdapter.getFragment(position).loadConfig();
                        }
                    }, 0.5d);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.contentTitle)
    public void onClick() {
        onBackPressed();
    }

    public void doMyPoint(View view) {

    }

    /**
     * For example, config purchase yields base +
     * api/redeem?device_app_id=<id>&config=purchase&byConfig=true, with the values appended as
     * they are.
     */
    public String historyEWalletConfig(String baseUrlBuzz, String config) {
        return baseUrlBuzz + "api/redeem?" +
                "device_app_id=" + AppSetting.APP_ID_FACEBOOK(mActivity) +
                "&config=" + config +
                "&byConfig=true";
    }

    public String history() {
        return AppSetting.API_URL_BUZZEBEES + "api/redeem?" +
                "sponsorId=" + AppSetting.SPONSOR_ID(mActivity) +
                "&mode=gift2&format=json&type=list2";
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Verification runs on every resume, so installs made while away are checked on return.
        // Afterwards the current page reloads its config, provided the pager and adapter exist.
        getVerify();
        if (viewPager != null && pagerAdapter != null)
            pagerAdapter.getFragment(viewPager.getCurrentItem()).loadConfig();
    }

    public void getVerify() {
        if (mActivity != null) {
            // No request is made without a stored non-empty token.
            String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(mActivity);
            if (strTokenBuzzeBees == null || strTokenBuzzeBees.equals(""))
                return;

            final String url = AppSetting.API_URL_BUZZEBEES + "api/redeem?" +
                    "mode=uninstall&format=json&type=list2";
            Logg.i(url);

            HttpRequest.Builder builder = new HttpRequest.Builder().with(mActivity)
                    .load(url)
                    .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity));
            builder.callback(new ResponseListener() {
                @Override
                public void successfully(String tag, int code, Headers headers, String response) {
                    // The response is parsed as a JSON array of InstallAppModel, and the TypeToken
                    // keeps the element type that a plain class literal would lose.
                    ArrayList<InstallAppModel> mListInstall = (new Gson()).fromJson(response
                            , new TypeToken<List<InstallAppModel>>() {
                            }.getType());

                    for (final InstallAppModel installAppModel : mListInstall) {
                        Logg.e(new Gson().toJson(installAppModel));
                        // A campaign counts only when it names a non-empty package and that
                        // package is installed on the device; all other campaigns are skipped.
                        boolean isInstall = false;
                        if (installAppModel.getInstallPackageName() != null
                                && !installAppModel.getInstallPackageName().equals(""))
                            isInstall = AppUtils.checkAppInstall(mActivity, installAppModel.getInstallPackageName());
                        if (isInstall) {
                            String urlVertify = "";
                            HttpParams params = new HttpParams();
                            // A manual campaign posts empty params to api/campaign/<ID>/verify.
                            // Any other type posts an encoded payload to api/main/log_verify.
                            if (installAppModel.getVerifyTypeAndroid().equals("manual")) {
                                urlVertify = AppSetting.API_URL_BUZZEBEES.concat("api/campaign/" +
                                        installAppModel.getID() + "/verify");
                            } else {
                                // Builds JSON such as {"campaign_id":12,"token":"abc"}, inserting
                                // the ID and token exactly as they are.
                                String valueJson = "{\"campaign_id\":" + installAppModel.getID()
                                        + "," + "\"token\":" + "\"" + UserLogin.GetTokenBuzzeBees(mActivity) + "\"}";
                                String base64 = "";
                                try {
                                    byte[] data = valueJson.trim().getBytes("UTF-8");
                                    base64 = Base64.encodeToString(data, Base64.DEFAULT);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // move the last five characters of the encoded payload to the front
                                String token_5_digit_last = base64.substring(
                                        (base64.length() - 5), base64.length());
                                String token_cut_1_digit_and_5_digit_last = base64.substring(0, (base64.length() - 5));
                                // For an encoded string ABCDEFGHIJKL, the last five characters
                                // HIJKL go first, giving HIJKLABCDEFG.
                                String encryptValue = token_5_digit_last + token_cut_1_digit_and_5_digit_last;
                                urlVertify = AppSetting.API_URL_BUZZEBEES.concat("api/main/log_verify");
                                // Trimming and space removal happen after the rotation, so they
                                // apply to the final value sent as the encrypt part.
                                params.addPart("encrypt", encryptValue.trim().replace(" ", ""));
                            }
                            Logg.d(urlVertify);
                            // Sends one POST with the token header for each installed campaign.
                            // The replies are handled independently, so several point toasts can
                            // appear.
                            new HttpRequest.Builder().with(mActivity)
                                    .load(urlVertify)
                                    .params(params)
                                    .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                                    .method(HttpRequest.HttpMethod.POST)
                                    .callback(new ResponseListener() {
                                        @Override
                                        public void successfully(String tag, int code, Headers headers, String response) {
                                            try {
                                                LikePointMarketModel likePointMarketModel = (new Gson()).fromJson(response, LikePointMarketModel.class);
                                                if (ValidateUtils.notNull(likePointMarketModel) && ValidateUtils.notNull(likePointMarketModel.getBuzzebees())) {
                                                    // The points string, with "0" given to autoValue as
                                                    // the fallback, must parse as an int. A parse
                                                    // failure is caught below, and no toast is shown.
                                                    int points = Integer.parseInt(ValidateUtils.autoValue(likePointMarketModel.getBuzzebees().getPoints(), "0"));
                                                    AnimationPoint.showToastPoints(points, new Handler(), mActivity);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).build();
                        }
                    }
                }
            }).build();
        }
    }
}
