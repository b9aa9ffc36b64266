/*
 * Runs the app's main screen: a swipeable tab pager (menu, suggested, rewards, an optional survey
 * tab, top-up and stamp) built from cached tab texts, plus a first-run intro overlay, a terms
 * dialog, a points header and an animated points popup. Incoming intents from launch,
 * notifications, the lock screen or onNewIntent are routed by initialParams to a tab or to another
 * activity. Requests that share the progress dialog go through executeApi with a string tag. The
 * single responseListener passes each reply by tag to a handler, and the campaign and post-submit
 * handlers drive the redeem flow. Static fields expose the pager, tab bar and context outside the
 * class.
 */
package com.samsung.th.galaxyappcenter.activity.pager;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.first.question.DialogEvent;
import com.pelleren.libs.first.question.DialogFirstQuestions;
import com.pelleren.sdk.action.model.wallet.stamp.StampModel;
import com.pelleren.libs.utils.DateUtils;
import com.pelleren.libs.utils.DeleyUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.NetUtil;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.ShareUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.DialogAdLoaderActivity;
import com.samsung.th.galaxyappcenter.activity.MarketPlaceDetail;
import com.samsung.th.galaxyappcenter.activity.WebViewNotificationActivity;
import com.samsung.th.galaxyappcenter.activity.stamp.StampDetailActivity;
import com.samsung.th.galaxyappcenter.activity.stamp.fragment.StampFragment;
import com.samsung.th.galaxyappcenter.adapter.PagerAdapter;
import com.samsung.th.galaxyappcenter.adapter.ScrollingTabsAdapter;
import com.samsung.th.galaxyappcenter.adapter.dashboard.DashboardAdapter;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.bean.CardsList;
import com.samsung.th.galaxyappcenter.bean.LoadAppModel;
import com.samsung.th.galaxyappcenter.bean.MainGalaxyAppCenterTabModel;
import com.samsung.th.galaxyappcenter.bean.MessageGCM;
import com.samsung.th.galaxyappcenter.control.CustomPager;
import com.samsung.th.galaxyappcenter.lockscreen.service.LockscreenIntentReceiver;
import com.samsung.th.galaxyappcenter.models.InstallAppModel;
import com.samsung.th.galaxyappcenter.models.LikePointMarketModel;
import com.pelleren.sdk.action.model.dashboard.DashboardModel;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.AnalyticScreen;
import com.samsung.th.galaxyappcenter.util.AnimationPoint;
import com.samsung.th.galaxyappcenter.util.AppIconNotiUtil;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.DialogUtil;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.ResumeUtil;
import com.samsung.th.galaxyappcenter.util.StickerUtil;
import com.samsung.th.galaxyappcenter.util.ValidateGoToProfile;
import com.samsung.th.galaxyappcenter.util.redeem.ActionRedeemUtils;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * Activity whose static fields (mPager, contentTab, mTitles, mContext, isMainCenterPageRunning)
 * describe the most recently created instance. onCreate adds each instance to
 * AnalyticsApp.listActivity, and onDestroy empties that whole list.
 */
public class MainGalaxyAppCenterPager extends AppCompatActivity {
    /**
     * Config keys. initialisePaging hands each tab one of these in its "config" bundle entry;
     * CONFIG_SURVEY is used only when the extra survey tab is added.
     */
    public static final String CONFIG_WINNERS = "campaign_rewards_winners";
    public static final String CONFIG_SUGGESTED = "campaign_rewards_suggested";
    public static final String CONFIG_REWARDS = "campaign_rewards_rewards";
    public static final String CONFIG_SURVEY = "campaign_rewards_survey_v2";
    public static final String CONFIG_STAMP = "campaign_rewards_stamp";
    public static final String CONFIG_TOPUP = "campaign_rewards_topup";
    public static final String CONFIG_WALLET_LIST = "campaign_rewards_ewallet_transfer";
    /** The suggested and top-up pages' call to action: go to the rewards tab (the third page). */
    public final View.OnClickListener onClickToRewards = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(2);
        }
    };
    /**
     * HTML snippet made of two colored spans; the _TH constant below uses the same markup with
     * localized text.
     */
    public static final String TEXT_BELOW_LOAD_APP_EN = "<br/><b><font color=\"#EAC31E\">Use coins to get awesome rewards!</font> <font color=\"#00E5FE\">CLICK NOW</font></b>";
    public static final String TEXT_BELOW_LOAD_APP_TH = "<br/><b><font color=\"#EAC31E\">กดใช้ Coins เพื่อแลกรับรางวัลมากมาย!</font> <font color=\"#00E5FE\">กดเลย</font></b>";
    private static final String TAG = MainGalaxyAppCenterPager.class.getName();
    private static final String IMAGE_CACHE_DIR = "cache_market";
    /**
     * Static so the pager can be reached without an instance; it holds the views of the last
     * activity that ran onCreate, and onClickToRewards and the tab buttons drive it.
     */
    public static CustomPager mPager;
    public static RelativeLayout contentTab;
    /**
     * Application context stored in onCreate; getAppContext returns null until the first onCreate
     * has run.
     */
    private static Context mContext;
    /**
     * Tab titles, index-aligned with the pages built in initialisePaging; the custom tab provider
     * reads the title for each position from here.
     */
    public static ArrayList<String> mTitles;
    /**
     * Format template: %1$s is the API base, %2$s the token, %3$s the device app id and %4$s a
     * config key such as CONFIG_REWARDS; byConfig=true is fixed. urlNoToken drops the token, so
     * its arguments shift down by one.
     */
    public static String url = "%1$sapi/campaign?token=%2$s&device_app_id=%3$s&config=%4$s&byConfig=true";
    public static String urlNoToken = "%1$sapi/campaign?device_app_id=%2$s&config=%3$s&byConfig=true";
    /**
     * Set true in onCreate and false in onDestroy, so it reports whether an instance is between
     * those two calls.
     */
    public static boolean isMainCenterPageRunning = false;
    Animation animSlideUp, animSlideBack;
    private Activity mActivity = this;
    private ScrollingTabsAdapter mScrollingTabsAdapter;
    private SmartTabLayout mScrollingTabs;
    private PagerAdapter mPagerAdapter;
    private ArrayList<LoadAppModel> listDataModel;
    /**
     * Tab caption texts (English and localized) that initialisePaging parses from the cached tab
     * filter, or eight empty placeholders when there is no usable cache.
     */
    private List<LoadAppModel> listLoadAppModel;
    private int gSDK_INT = 0;
    private LinearLayout contentTitle, contentQT;
    private TextView tvPoint;
    /**
     * Notification payload read from the last intent handled by initialParams; null when the
     * intent carried none.
     */
    private MessageGCM gParamMessageGCM = null;
    /**
     * Drawable ids of the intro images, resolved by name in onCreate and shared with
     * QTPagerAdapter and the page listener.
     */
    Integer[] arrImg;
    int imgID;
    private ProgressDialog gDialog;
    private CountDownTimer gCountDownTimer;
    /**
     * Keeps at most one points-polling thread: getPoints interrupts the old thread before it
     * starts a new one, and onPause interrupts the current one.
     */
    private Thread gPointsThread;
    /**
     * True for 2000 ms after a first back press on page 0 or 1; a second press in that window
     * exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    Bundle savedInstanceStates;
    private FragmentPagerItemAdapter adapter;
    private String strLink;
    private int RC_MARKET_DETAIL = 10;
    /**
     * Titles of the top-up and stamp tabs; every page gets this same list in its
     * "list_multi_column" argument.
     */
    private ArrayList<String> listMultiColumn;
    private Fragment mContent;
    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Created in onCreate on the main thread, so everything it posts (delayed refreshes, toasts)
     * runs on the UI thread.
     */
    private Handler mHandler;
    CardsList dash_item;
    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance in the shared activity list; onDestroy clears the entire list,
        // not just this entry.
        AnalyticsApp.listActivity.add(this);
        MainGalaxyAppCenterPager.isMainCenterPageRunning = true;
        gSDK_INT = Build.VERSION.SDK_INT;
        setContentView(R.layout.main_galaxyappcenter_pager);
         overridePendingTransition(android.R.anim.fade_in,
         android.R.anim.fade_out);
        savedInstanceStates = savedInstanceState;
        mHandler = new Handler();
        // Stores the application context rather than the activity, so the static reference does
        // not keep this activity alive.
        mContext = getApplicationContext();
        animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_top);
        animSlideBack = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_to_top);
        LanguageSetting.SetLanguage(getApplicationContext());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width and height come from the default display; gScreenWidth later sizes each tab view
        // to a third of the screen, and dm re-reads the same display below.
        gScreenHeight = metrics.heightPixels;
        gScreenWidth = metrics.widthPixels;
        int screenWidth = gScreenWidth;
        int screenHeight = gScreenHeight;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        gScreenWidth = dm.widthPixels;
        // The tracker and the SDK are set up here, before onResume logs app activation through
        // AppEventsLogger.
        AnalyticsUtils.getDefaultTracker(MainGalaxyAppCenterPager.this, AnalyticsUtils.TARGET.PRODUCTION);
        FacebookSdk.sdkInitialize(MainGalaxyAppCenterPager.this);
            // The terms dialog appears until the user confirms it; runOnUiThread runs the block at
            // once here, because onCreate is already on the UI thread.
            if (!UserLogin.GetIsCondition(getApplicationContext())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String strCondition = "Terms and Condition";
                        showDialogCondition(strCondition, strCondition);
                    }
                });
            }
        contentQT = (LinearLayout) findViewById(R.id.contentQT);
        mPager = (CustomPager) findViewById(R.id.pager);
        // The intro overlay shows only until an earlier run has reached its last page and stored
        // the played flag.
        if (!UserLogin.GetIsPlayingIntro(getApplicationContext())) {
            contentQT.setVisibility(View.VISIBLE);
            // Setting even a null click listener makes the overlay clickable, so it takes the
            // touches meant for the pager beneath it.
            contentQT.setOnClickListener(null);
            LinearLayout linCircle = (LinearLayout) findViewById(R.id.linCircle);
            // Indicator dots are 10 dp square with a 3 dp margin on each side; at density 3.0 that
            // is 30 px dots with 9 px margins.
            LinearLayout.LayoutParams params_circle = new LinearLayout.LayoutParams(GetPixelFromDips(10), GetPixelFromDips(10));
            params_circle.setMargins(GetPixelFromDips(3), GetPixelFromDips(3), GetPixelFromDips(3), GetPixelFromDips(3));
            String strImg;
            // Locale code "1054" selects the qt_img_th image set; any other value selects
            // qt_img_en.
            if (UserLogin.GetLocale(getApplicationContext()).equals("1054")) {
                strImg = "qt_img_th";
            } else {
                strImg = "qt_img_en";
            }
            arrImg = new Integer[2];
            for (int i = 0; i < 2; i++) {
                // Builds names such as qt_img_en1 and qt_img_en2 and looks them up as drawables;
                // getIdentifier returns 0 when a name has no resource.
                int ResID = getResources().getIdentifier(strImg + (i + 1), "drawable", getPackageName());
                arrImg[i] = ResID;
            }
            // One dot more than there are images, because the adapter adds a blank last page; the
            // first dot starts selected.
            final ImageView[] imgCircle = new ImageView[arrImg.length + 1];
            for (int i = 0; i < arrImg.length + 1; i++) {
                imgCircle[i] = new ImageView(getApplicationContext());
                imgCircle[i].setLayoutParams(params_circle);
                if (i == 0) {
                    imgCircle[i].setImageResource(R.drawable.rounded_circle_selected);
                } else {
                    imgCircle[i].setImageResource(R.drawable.rounded_circle);
                }
                linCircle.addView(imgCircle[i]);
            }
            ViewPager pager = (ViewPager) findViewById(R.id.vpQT);
            // ViewPager raises any limit below 1 to 1, so neighbouring intro pages are still kept.
            pager.setOffscreenPageLimit(0);
            pager.setAdapter(new QTPagerAdapter(arrImg));
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrollStateChanged(int state) {
                }

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                public void onPageSelected(int position) {
                    // With two images the blank page is index 2; reaching it hides the overlay,
                    // stores the played flag and calls the finish listener when one is registered.
                    if (position == (arrImg.length)) {
                        contentQT.setVisibility(View.GONE);
                        UserLogin.SetIsPlayingIntro(getApplicationContext(), true);
                        if(AnalyticsApp.onFinishIntroListener != null){
                            AnalyticsApp.onFinishIntroListener.onFinishIntro();
                        }
                    }
                    // Moves the selected dot to the current page; only the image pages are covered
                    // by this loop.
                    for (int i = 0; i < arrImg.length; i++) {
                        if (i == position) {
                            imgCircle[i].setImageResource(R.drawable.rounded_circle_selected);
                        } else {
                            imgCircle[i].setImageResource(R.drawable.rounded_circle);
                        }
                    }

                }
            });
        }
        contentTitle = (LinearLayout) findViewById(R.id.contentTitle);
        contentTab = (RelativeLayout) findViewById(R.id.contentTab);
        mScrollingTabs = (SmartTabLayout) findViewById(R.id.viewpager_scrolling_tabs);
        // Building the pager can throw, for example on a cached tab list that is too short; any
        // exception ends in doEndActivity, which finishes and relaunches this screen with fromMenu
        // set.
        try {
            initialisePaging();
            initialseAfterPaging();
            // Fetches the "calling" dashboard; the static helper saves the caller preference and
            // caches the reply.
            serviceLockScreenCalling(mActivity, "api/dashboard/galaxy_app_center_calling");
        } catch (Exception e) {
            doEndActivity();
        }
        if(mActivity != null){
            if(UserLogin.GetIsPlayingIntro(mActivity)){
                // The first-question survey is offered only after the intro has been played and
                // when UserLogin allows it.
                if(UserLogin.isShowFirstQuestion(mActivity)){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // GET request for the user's survey with the token header; its reply
                            // comes back in successfully below.
                            new HttpRequest.Builder()
                                    .with(mActivity)
                                    .method(HttpRequest.HttpMethod.GET)
                                    .load(AppSetting.API_URL_BUZZEBEES + "api/profile/me/survey")
                                    .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                                    .callback(new ResponseListener(){
                                @Override
                                public void successfully(String tag, int code, Headers headers, String result) {
                                    if (mActivity != null) {
                                        try {
                                            // The current date is stored before the dialog is
                                            // built, so it is saved even if parsing or showing
                                            // then throws.
                                            UserLogin.setFirstQuestion(mActivity, DateUtils.getCurrentDate());
                                            // The reply is parsed as a SurveyEntity and shown; a
                                            // parse or display failure is only printed.
                                            DialogFirstQuestions.show(mActivity, AppSetting.API_URL_BUZZEBEES
                                                    , UserLogin.GetTokenBuzzeBees(mActivity)
                                                    , new Gson().fromJson(result, SurveyExtraModel.SurveyEntity.class)
                                                    , true
                                                    , new DialogEvent(){
                                                @Override
                                                public void onSubmit() {
                                                    super.onSubmit();
                                                }

                                                @Override
                                                public void onSkip() {
                                                    super.onSkip();
                                                }

                                                @Override
                                                public void onClose() {
                                                    super.onClose();
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).build();
                        }
                    });
                }

            }
        }
            }
    /**
     * Second setup phase, which has to follow initialisePaging: it binds the tab strip, attaches
     * the page listener and schedules intent handling.
     */
    private void initialseAfterPaging() {
        tvPoint = (TextView) findViewById(R.id.tvPoint);
        // Needs the adapter set in initialisePaging, because the tab strip creates one tab per
        // adapter page through the custom TabProvider.
        mScrollingTabs.setViewPager(mPager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Stops parent views from intercepting touches while a page scrolls, so a
                // horizontal swipe stays with the pager.
                mPager.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change while offline shows the no-internet toast, and the keyboard is
                // hidden.
                if (!NetUtil.isNetworkAvailable(mActivity)) {
                    Logg.toast(mActivity, getString(R.string.alert_internet));
                }
                ViewUtils.hideKeyboard(mActivity);
                // Brings the tab bar back with the slide-in animation if something else hid it.
                if (!MainGalaxyAppCenterPager.contentTab.isShown()) {
                    MainGalaxyAppCenterPager.contentTab.startAnimation(animSlideUp);
                    MainGalaxyAppCenterPager.contentTab.setVisibility(View.VISIBLE);
                }
                // Because the offscreen limit covers every page, instantiateItem returns the live
                // page-1 fragment here instead of creating one. Any page change closes its open
                // wallet panel, and arriving at page 1 with no card model plays the mobile
                // animation.
                if (adapter.instantiateItem(mPager, 1) instanceof ApplicationAllPagerPullToRefresh) {
                    ApplicationAllPagerPullToRefresh fragment = (ApplicationAllPagerPullToRefresh) adapter.instantiateItem(mPager, 1);
                    if (fragment.getWalletViewHolder() != null) {
                        if (!fragment.getWalletViewHolder().isClose()) {
                            fragment.getWalletViewHolder().toggle();
                        }
                        if (fragment.getWalletViewHolder().getCardModel() == null) {
                            if (position == 1) {
                                fragment.animShowMobile();
                            }
                        }
                    }
                }
                if (position == 0) {
                    AnalyticsApp.sendAnalyticsScreen(mActivity, "Menu Screen");
                    // After 1000 ms the menu fragment re-checks its list, and the launcher badge
                    // is reset to 0; a badge failure is only printed.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.instantiateItem(mPager, 0) instanceof MainMenuGalaxyFragment) {
                                MainMenuGalaxyFragment fragment = (MainMenuGalaxyFragment) adapter.instantiateItem(mPager, 0);
                                fragment.checkNumList();
                            }
                        }
                    }, 1000);
                    try {
                        AppIconNotiUtil.setBadge(getApplicationContext(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (position == 1) {
                    AnalyticsApp.sendAnalyticsScreen(mActivity, "Suggested Screen");
                } else if (position == 2) {
                    AnalyticsApp.sendAnalyticsScreen(mActivity, "Rewards Screen");
                } else if (position == 3) {
                    if(mActivity != null){
                        // Index 3 is the top-up tab on normal-MDPI and small screens, which have
                        // no survey tab, and the survey tab on all other screens; the analytics
                        // name follows that.
                        if (showScreen(mActivity).equals("Normal screen : MDPI") || showScreen(mActivity).contains("Small screen")) {
                            AnalyticsApp.sendAnalyticsScreen(mActivity, "Topup Screen");
                        } else {
                            AnalyticsApp.sendAnalyticsScreen(mActivity, "Survey Screen");
                        }
                    }
                } else if (position == 4) {
                    AnalyticsApp.sendAnalyticsScreen(mActivity, "Topup Screen");
                }
            }
        });
        StickerUtil.loadStickerSet(getApplicationContext());
        // Tapping the title area takes the pager back to the menu page with a smooth scroll.
        contentTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsApp.sendAnalyticsEvent("Header Category", "Click Back Arrow");
                mPager.setCurrentItem(0, true);
            }
        });

        // Intent extras are handled later through DeleyUtils rather than inline, after the pager
        // and tab strip are set up.
        DeleyUtils.handler(new DeleyUtils.CallbackThread() {
            @Override
            public void onHandler() {
                initialParams(getIntent());
            }
        }, 2.00);
    }

    /**
     * Skipped when the activity is finishing. The dialog cannot be cancelled, so only the close
     * image dismisses it, and its texts use the bundled kit55p font.
     */
    private void showDialogMessage(Context activityContext, String message) {
        if (!isFinishing()) {
            final Dialog dialogSerial = new Dialog(MainGalaxyAppCenterPager.this);
            dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSerial.setContentView(R.layout.dialog_message);
            dialogSerial.setCancelable(false);
            TextView tvHeader = (TextView) dialogSerial.findViewById(R.id.tvHeader);
            TextView tvMessage = (TextView) dialogSerial.findViewById(R.id.tvMessage);
            ImageView imgClose = (ImageView) dialogSerial.findViewById(R.id.imgClose);
            TextView tvClose = (TextView) dialogSerial.findViewById(R.id.tvClose);
            Typeface font = Typeface.createFromAsset(activityContext.getAssets(), "fonts/kit55p.ttf");
            tvHeader.setTypeface(font);
            tvMessage.setTypeface(font);
            tvClose.setTypeface(font);
            tvMessage.setText(message);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogSerial.dismiss();
                }
            });
            // Centers the dialog window before showing it.
            WindowManager.LayoutParams WMLP = dialogSerial.getWindow().getAttributes();
            WMLP.gravity = Gravity.CENTER;
            dialogSerial.getWindow().setAttributes(WMLP);
            dialogSerial.show();
            dialogSerial.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkNotificationStackClear();
                }
            });
        }
    }

    /**
     * Public entry point that starts a new points poll through getPoints.
     */
    public void restarPoints() {
        getPoints();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A delayed block refreshes the resume state and reloads the lock-screen dashboard 800 ms
        // after each resume.
        gSDK_INT = Build.VERSION.SDK_INT;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ResumeUtil.callResume(getApplicationContext(), MainGalaxyAppCenterPager.this, true, false);
                LockscreenIntentReceiver.loadDashboardLockScreen(MainGalaxyAppCenterPager.this, "api/dashboard/galaxy_app_center_lock_screen", true);
            }
        }, 800);
        // Logs 'app activate' App Event.
        AppEventsLogger.activateApp(this);
        // Each resume re-checks installed-app campaigns for verification.
        getVerify();
        // Shows the cached points at once, grouped in thousands: 1234567 becomes "1,234,567".
        // getPoints then replaces the value with a fresh one from the server.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        final String strPoints = formatter.format(UserLogin.GetPoints(getApplicationContext()));
        if (tvPoint == null) {
            tvPoint = (TextView) findViewById(R.id.tvPoint);
        }
        runOnUiThread(new Runnable() {
            public void run() {
                tvPoint.setText(strPoints);
            }
        });
        getPoints();
        // Re-applies the library configuration on every resume.
        AppSetting.InitialLibBuzzebeesConfig(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs 'app deactivate' App Event.
        AppEventsLogger.deactivateApp(this);
        // Stops the points poll; a sleeping thread gets an InterruptedException and returns.
        if (gPointsThread != null) {
            gPointsThread.interrupt();
        }
    }

    /**
     * Routes an intent's extras. A lock-screen intent opens its dashboard item and nothing else.
     * Otherwise notification extras (fromNoti) and menu extras (fromMenu) are handled in that
     * order, so when both are set the menu branch's page 0 is applied last.
     */
    private void initialParams(Intent intent) {
        boolean fromNoti = intent.getBooleanExtra("from_noti", false);
        boolean fromMenu = intent.getBooleanExtra("fromMenu", false);
        boolean marketPlaceDetail = intent.getBooleanExtra("to_market_place_detail", false);
        boolean autoRedeem = intent.getBooleanExtra("GCM@@:autoRedeem", false);
        boolean isStamp = intent.getBooleanExtra("GCM@@:stamp", false);
        boolean isWallet = intent.getBooleanExtra("GCM@@:wallet", false);
        boolean isLockScreen = intent.getBooleanExtra("@:isLockScreen", false);
        gParamMessageGCM = (MessageGCM) intent.getSerializableExtra("messageGCM");
        System.out.println("LockScreen " + isLockScreen);
        if (isLockScreen) {
            // The lock-screen item arrives as JSON in "@:lockScreen"; a null parse result opens
            // nothing.
            DashboardModel item = new Gson().fromJson(intent.getStringExtra("@:lockScreen"), DashboardModel.class);
            if (ValidateUtils.notNull(item)) {
                DashboardAdapter.nextToMarketPlaceDetail(mActivity, item);
            }
        } else {
            if (fromNoti) {
                // Stamp notifications select page 5, or page 6 on screens that pass the
                // normal-MDPI and small-screen test.
                int page = 5;
                if (!showScreen(mActivity).equals("Normal screen : MDPI")
                        && !showScreen(mActivity).contains("Small screen")) {
                    page = page + 1;
                }
                // Wallet notifications take none of these branches.
                if (!isWallet) {
                    if (isStamp) {
                        mPager.setCurrentItem(page);
                        String stampId = ValidateUtils.value(intent.getStringExtra("GCM@@:stampId"));
                        String issuer = ValidateUtils.value(intent.getStringExtra("GCM@@:issuer"));
                        StampModel stamp = new StampModel();
                        stamp.setStampId(stampId);
                        stamp.setIssuer(issuer);
                        // Opens the stamp detail from only the id and issuer carried in the
                        // extras.
                        startActivity(StampDetailActivity.createIntent(mActivity, stamp, true));
                    } else {
                        if (autoRedeem) {
                            String campaign_id = "";
                            // Only "ads_redeem" and "campaign_redeem" payloads start a redeem:
                            // page 1 is shown and the campaign in object_id is fetched, and the
                            // reply is handled by handlerGetCampaign.
                            if (gParamMessageGCM != null && gParamMessageGCM.type.equals("ads_redeem")) {
                                mPager.setCurrentItem(1);
                                campaign_id = gParamMessageGCM.object_id;
                                getCampaign(campaign_id, null, null);
                                AnalyticsApp.sendAnalyticsEvent("Push Notification Category",
                                        "Click Push Notification", AnalyticScreen.setFormatPie(gParamMessageGCM.object_id, gParamMessageGCM.alert));
                            } else if (gParamMessageGCM != null && gParamMessageGCM.type.equals("campaign_redeem")) {
                                mPager.setCurrentItem(1);
                                campaign_id = gParamMessageGCM.object_id;
                                getCampaign(campaign_id, null, null);
                                AnalyticsApp.sendAnalyticsEvent("Push Notification Category",
                                        "Click Push Notification", AnalyticScreen.setFormatPie(gParamMessageGCM.object_id, gParamMessageGCM.alert));
                            }
                        } else if (marketPlaceDetail) {
                            // The campaign id defaults to 0 when the extra is missing and is
                            // forwarded with page "suggest".
                            int campaign_id = 0;
                            campaign_id = intent.getIntExtra("campaign_id", 0);
                            Intent i = new Intent(mActivity, MarketPlaceDetail.class);
                            i.putExtra("campaign_id", campaign_id);
                            i.putExtra("page", "suggest");
                            startActivity(i);
                            if (gParamMessageGCM != null) {
                                AnalyticsApp.sendAnalyticsEvent("Push Notification Category",
                                        "Click Push Notification",
                                        AnalyticScreen.setFormatPie(String.valueOf(campaign_id), gParamMessageGCM.alert));
                            }
                        } else {
                            // Any other notification without a flag lands on page 3.
                            mPager.setCurrentItem(3);
                        }
                    }
                }
            }
            if (fromMenu) {
                mPager.setCurrentItem(0);
                if (gParamMessageGCM != null && gParamMessageGCM.type.equals("message")) {
                    AnalyticsApp.sendAnalyticsEvent("Push Notification Category",
                            "Click Push Notification",
                            AnalyticScreen.setFormatPie(gParamMessageGCM.object_id, gParamMessageGCM.alert));
                    // Decrements the unread notification count by one; no lower bound is applied
                    // here.
                    UserLogin.SetNotificationUnReadCount(getApplicationContext(),
                            UserLogin.GetNotificationUnReadCount(getApplicationContext()) - 1);
                    showDialogMessage(MainGalaxyAppCenterPager.this, gParamMessageGCM.alert);
                } else if (gParamMessageGCM != null && gParamMessageGCM.type.equals("link")) {
                    if (gParamMessageGCM.alert != null) {
                        AnalyticsApp.sendAnalyticsEvent("Push Notification Category",
                                "Click Push Notification",
                                AnalyticScreen.setFormatPie(gParamMessageGCM.object_id, gParamMessageGCM.alert));
                    } else {
                        AnalyticsApp.sendAnalyticsEvent("Push Notification Category",
                                "Click Push Notification",
                                AnalyticScreen.setFormatPie(gParamMessageGCM.object_id, ""));
                    }
                    UserLogin.SetNotificationUnReadCount(getApplicationContext(),
                            UserLogin.GetNotificationUnReadCount(getApplicationContext()) - 1);
                    Intent i = new Intent(this, WebViewNotificationActivity.class);
                    // The web view activity opens only for a non-empty URL; a null alert becomes
                    // an empty message.
                    if (gParamMessageGCM.url != null && gParamMessageGCM.url.length() > 0) {
                        i.putExtra("url", gParamMessageGCM.url);
                        String msg = "";
                        if (gParamMessageGCM.alert != null) {
                            msg = gParamMessageGCM.alert;
                        }
                        i.putExtra("message", msg);
                        startActivity(i);
                        checkNotificationStackClear();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Passes every activity result to ShareUtils so the share flow can finish its login
        // callbacks.
        ShareUtils.initialFacebook(requestCode, resultCode, data);
    }

    private void checkNotificationStackClear() {
        int index = 0;
        for (Activity activity : AnalyticsApp.listActivity) {
            if (activity instanceof MainGalaxyAppCenterPager) {
                index++;
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        System.out.println("LockScreen Before onNewIntent");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("LockScreen After onNewIntent");
                initialParams(intent);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initialisePaging() {
        String Json = UserLogin.getCacheLoadApp(mActivity);
        listLoadAppModel = new ArrayList<LoadAppModel>();
        // An empty cache, or a cached error page (text containing .css, <html, <head> and
        // <title>), falls back to eight empty caption pairs so the index reads below have entries.
        if (Json.equals("") || (Json.contains(".css") && Json.contains("<html") && Json.contains("<head>") && Json.contains("<title>"))) {
            for (int i = 0; i < 8; i++) {
                listLoadAppModel.add(new LoadAppModel("", ""));
            }
        } else {
            // Captions are read by index further down: 0 menu, 1 suggested, 3 rewards, 2 survey, 5
            // top-up and 7 stamp. Indexes up to 5 are read without a guard, so a shorter list
            // throws out to onCreate's catch.
            ArrayList<LoadAppModel> listLoadApp = new Gson().fromJson(Json, new TypeToken<List<LoadAppModel>>() {
            }.getType());
            for (int i = 0; i < listLoadApp.size(); i++) {
                String en = listLoadApp.get(i).getText_en();
                // Removes three invisible directional formatting characters from both texts.
                en = en.replace("\u202a", "");
                en = en.replace("\u200e", "");
                en = en.replace("\u202c", "");
                String th = listLoadApp.get(i).getText_th();
                th = th.replace("\u202a", "");
                th = th.replace("\u200e", "");
                th = th.replace("\u202c", "");
                listLoadAppModel.add(new LoadAppModel(en, th));
            }
        }
        getFragmentManager().executePendingTransactions();
        // These instances are used only for their class; FragmentPagerItem.of receives
        // fragment.getClass() and the adapter creates its own instances.
        Vector tabs = new Vector();
        Fragment f1 = Fragment.instantiate(this.getApplicationContext(), MainMenuGalaxyFragment.class.getName());
        tabs.add(f1);

        // Drops the alpha byte and formats the rest as six hex digits: 0xFF1A2B3C becomes
        // "#1A2B3C".
        String strColor = String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.color_load_app));
        ArrayList<MainGalaxyAppCenterTabModel> listInitialTab = new ArrayList<MainGalaxyAppCenterTabModel>();
        mTitles = new ArrayList<String>();
        listMultiColumn = new ArrayList<String>();
        // listInitialTab, tabs and mTitles stay index-aligned; the per-page bundle loop below
        // reads all three at the same index.
        listInitialTab.add(new MainGalaxyAppCenterTabModel("", listLoadAppModel.get(0).getText_en(), listLoadAppModel.get(0).getText_th()));
        Fragment f2 = Fragment.instantiate(this.getApplicationContext(), ApplicationAllPagerPullToRefresh.class.getName());
        tabs.add(f2);
        listInitialTab.add(new MainGalaxyAppCenterTabModel(CONFIG_SUGGESTED, listLoadAppModel.get(1).getText_en(), listLoadAppModel.get(1).getText_th()));
        mTitles.add(getString(R.string.galaxyappcenter_titles_menu));
        mTitles.add(getString(R.string.galaxyappcenter_titles_app));
        Fragment f3 = Fragment.instantiate(this.getApplicationContext(), MarketPlace3PagerPullToRefresh.class.getName());
        tabs.add(f3);
        listInitialTab.add(new MainGalaxyAppCenterTabModel(CONFIG_REWARDS, listLoadAppModel.get(3).getText_en(), listLoadAppModel.get(3).getText_th()));
        mTitles.add(getString(R.string.galaxyappcenter_titles_mkp));
        if (mActivity != null) {
            // Only screens outside normal-MDPI and small get the survey tab, which shifts the
            // top-up and stamp tabs one index to the right.
            if (!showScreen(mActivity).equals("Normal screen : MDPI") && !showScreen(mActivity).contains("Small screen")) {
                Fragment f4 = Fragment.instantiate(this.getApplicationContext(), ApplicationAllPagerPullToRefresh.class.getName());
                tabs.add(f4);
                listInitialTab.add(new MainGalaxyAppCenterTabModel(CONFIG_SURVEY, listLoadAppModel.get(2).getText_en(), listLoadAppModel.get(2).getText_th()));
                mTitles.add(getString(R.string.galaxyappcenter_titles_survey));
            }
        }
        Fragment f5 = Fragment.instantiate(this.getApplicationContext(), MarketPlace3PagerPullToRefresh.class.getName());
        tabs.add(f5);
        listInitialTab.add(new MainGalaxyAppCenterTabModel(CONFIG_TOPUP, listLoadAppModel.get(5).getText_en(), listLoadAppModel.get(5).getText_th()));
        mTitles.add(getString(R.string.galaxyappcenter_titles_topup));
        listMultiColumn.add(getString(R.string.galaxyappcenter_titles_topup));
        String loadAppEn = "";
        String loadAppTh = "";
        // Index 7 is read in a try, so a list of six or seven entries leaves the stamp caption
        // empty instead of failing.
        try {
            loadAppEn = listLoadAppModel.get(7).getText_en();
            loadAppTh = listLoadAppModel.get(7).getText_th();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Fragment f7 = Fragment.instantiate(this.getApplicationContext(), StampFragment.class.getName());
        tabs.add(f7);
        listInitialTab.add(new MainGalaxyAppCenterTabModel(CONFIG_STAMP, loadAppEn, loadAppTh));
        mTitles.add(getString(R.string.galaxyappcenter_titles_stamp));
        listMultiColumn.add(getString(R.string.galaxyappcenter_titles_stamp));
        // The same "1054" locale test as elsewhere decides which caption language goes into each
        // bundle.
        final boolean isThai = UserLogin.GetLocale(getApplicationContext()).equals("1054") ? true : false;
        mScrollingTabs.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, final int position, androidx.viewpager.widget.PagerAdapter adapter) {
                View view = ViewUtils.getInflater(mActivity, R.layout.viewpager_tabscrolling);
                // Each tab is a third of the screen wide, for example 360 px on a 1080 px display,
                // so three tabs show at once.
                view.setLayoutParams(new FrameLayout.LayoutParams(gScreenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                Button button = ButterKnife.findById(view, R.id.btnTab);
                button.setText(mTitles.get(position));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tab tap jumps straight to its page; the null check covers a tap after
                        // the pager reference is cleared.
                        if (mPager != null) {
                            mPager.setCurrentItem(position);
                        }
                    }
                });
                return view;
            }
        });
        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = (Fragment) tabs.get(i);
            Bundle bundle = new Bundle();
            try {
                bundle.putString("category_code", mTitles.get(i));
                bundle.putInt("page_postion", i);
                // Each page gets its title twice (category_code and current_page), its index, its
                // caption in the chosen language and its config key.
                bundle.putString("text_load_app", isThai ? listInitialTab.get(i).getText_th() : listInitialTab.get(i).getText_en());
                bundle.putString("current_page", mTitles.get(i));
                bundle.putString("config", listInitialTab.get(i).getConfigKey());
                // An exception inside the try leaves the bundle partly filled instead of stopping
                // the loop.
                bundle.putStringArrayList("list_multi_column", listMultiColumn);
            } catch (Exception e) {
            }
            bundle.putSerializable("DATA_LIST", dash_item);
            bundle.putInt("IMG_ID", imgID);
            pages.add(FragmentPagerItem.of(mTitles.get(i), fragment.getClass(), bundle));
        }
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        mPager.setAdapter(adapter);
        // Starts on the suggested page and keeps every page alive, which lets instantiateItem
        // return existing fragments in the page listener.
        mPager.setCurrentItem(1);
        mPager.setOffscreenPageLimit(adapter.getCount());
        mPager.setPageMargin(0);
        getTabFilter();
    }


    /**
     * Describes the screen as "<size> : <density>", for example "Normal screen : MDPI"; a density
     * without a case leaves the second part empty. Several callers test the exact string "Normal
     * screen : MDPI" or the substring "Small screen" to drop the survey tab.
     */
    public static String showScreen(Activity mActivity) {
        int density = mActivity.getResources().getDisplayMetrics().densityDpi;
        String strDensity = "";
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                strDensity = "LDPI";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                strDensity = "MDPI";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                strDensity = "HDPI";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                strDensity = "XHDPI";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                strDensity = "XXHIGH";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                strDensity = "XXXHIGH";
                break;
            default:
                break;
        }

        // The mask keeps only the size bits of screenLayout.
        int screenSize = mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        String strScreenSize;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                strScreenSize = "Normal screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                strScreenSize = "Large screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                strScreenSize = "Small screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                strScreenSize = "XLarge screen";
                break;
            default:
                strScreenSize = "Screen size is neither large, normal or small";
                break;
        }
        Log.d("showScreen", strScreenSize + " : " + strDensity);
        return strScreenSize + " : " + strDensity;
    }


    /**
     * Static fetch of a dashboard path. The "calling" path updates the caller preference and
     * cache, and every other path updates the lock-screen preference and cache and calls
     * AnalyticsApp.callLockScreen. No token header is sent.
     */
    public static void serviceLockScreenCalling(final Activity mActivity, final String dashboard) {
        new HttpRequest.Builder().
                with(mActivity)
                .load(AppSetting.API_URL_BUZZEBEES + dashboard)
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        ArrayList<DashboardModel> listDashboards = new Gson().fromJson(result,
                                new TypeToken<ArrayList<DashboardModel>>() {
                                }.getType());
                        if (mActivity != null) {
                            switch (dashboard) {
                                case "api/dashboard/galaxy_app_center_calling":
                                    // An empty list turns the feature off; any entry turns it on,
                                    // and the raw reply is cached either way.
                                    if (listDashboards.size() == 0) {
                                        UserLogin.setPrefCaller(mActivity, false);
                                    } else {
                                        UserLogin.setPrefCaller(mActivity, true);
                                    }
                                    UserLogin.setCacheCalling(mActivity, result);
                                    break;
                                default:
                                    if (listDashboards.size() == 0) {
                                        UserLogin.setPrefLockScreen(mActivity, false);
                                    } else {
                                        UserLogin.setPrefLockScreen(mActivity, true);
                                    }
                                    AnalyticsApp.callLockScreen(mActivity);
                                    UserLogin.setCacheLockScreen(mActivity, result);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        // On failure the feature is turned off. The calling cache stores the
                        // failure body, while the lock-screen cache is reset to an empty JSON
                        // array.
                        super.failure(tag, code, headers, result);
                        if (mActivity != null) {
                            switch (dashboard) {
                                case "api/dashboard/galaxy_app_center_calling":
                                    UserLogin.setPrefCaller(mActivity, false);
                                    UserLogin.setCacheCalling(mActivity, result);
                                    break;
                                default:
                                    UserLogin.setPrefLockScreen(mActivity, false);
                                    AnalyticsApp.callLockScreen(mActivity);
                                    UserLogin.setCacheLockScreen(mActivity, "[]");
                                    break;
                            }
                        }
                    }
                }).build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the whole shared activity list and resets the shared showcase and intro listener,
        // then releases the tab strip.
        AnalyticsApp.listActivity.clear();
        AnalyticsApp.setShowCaseView(null);
        AnalyticsApp.onFinishIntroListener = null;
        Log.i(TAG, "onDestroy");
        mPagerAdapter = null;
        mScrollingTabs.destroyDrawingCache();
        mScrollingTabs.removeAllViews();
        mScrollingTabs = null;
        mScrollingTabsAdapter = null;
        isMainCenterPageRunning = false;
    }

    @Override
    public void onBackPressed() {
        // On pages 0 and 1 back first hides a visible showcase, then needs two presses within 2000
        // ms to exit; on any other page it returns to page 1.
        if (mPager.getCurrentItem() == 1 || mPager.getCurrentItem() == 0) {
            if (AnalyticsApp.getShowCaseView() != null && AnalyticsApp.getShowCaseView().isShowing()) {
                AnalyticsApp.getShowCaseView().hide();
            } else {
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                } else {
                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        } else {
            mPager.setCurrentItem(1);
        }
    }

    /**
     * Starts a background thread that checks for a token once a second and, once one exists, sends
     * a single points request tagged TAG_POINT; handlerPoint applies the reply.
     */
    public void getPoints() {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    boolean isGetPoints = false;
                    // The loop ends after one request or when the thread is interrupted.
                    while (!isGetPoints && !Thread.currentThread().isInterrupted()) {
                        try {
                            String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(getApplicationContext());
                            if (strTokenBuzzeBees != null && !strTokenBuzzeBees.equals("")) {
                                // The flag is set before the request, so each thread makes at most
                                // one attempt even if serviceApi throws.
                                isGetPoints = true;
                                String url = Url.point(AppSetting.API_URL_BUZZEBEES);
                                serviceApi(TAG_POINT, url, HttpRequest.HttpMethod.GET, new HttpParams());
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "(Exception|getPoints):" + e.getMessage());
                        }
                        try {
                            // An interrupt during the one-second sleep ends the thread at once.
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            Log.w(TAG, "(InterruptedException|getPoints):" + e.getMessage());
                            return;
                        }
                    }
                }
            };
            // Interrupts any earlier poll first, so only the newest thread stays in gPointsThread.
            if (gPointsThread != null) {
                gPointsThread.interrupt();
            }
            Thread thread = new Thread(runnable);
            gPointsThread = thread;
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the how-to popup. The image grows from nothing to full size over 500 ms around the
     * screen centre, and its buttons appear only when the animation ends.
     */
    public void doMyPoint(View v) {
        AnalyticsApp.sendAnalyticsEvent("Header Category", "Click My Coins Label");
        AnalyticsApp.sendAnalyticsScreen(mActivity, "How To");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // On a 1080 × 1920 display the pivot is (540, 960), measured in the image view's own pixel
        // coordinates.
        gCenterX = (float) width / 2;
        gCenterY = (float) height / 2;
        final RelativeLayout layoutPopupMyPoint = (RelativeLayout) findViewById(R.id.layoutPopupMyPoint);
        final ImageView imagePopupMyPoint = (ImageView) findViewById(R.id.imagePopupMyPoint);
        final LinearLayout layoutButton = (LinearLayout) findViewById(R.id.layoutButton);
        // The popup layer returns true for every touch, so nothing beneath it reacts while it is
        // open.
        layoutPopupMyPoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if (UserLogin.GetLocale(getApplicationContext()).equals("1054")) {
            imagePopupMyPoint.setImageResource(R.drawable.popupmypoint_th);
        } else {
            imagePopupMyPoint.setImageResource(R.drawable.popupmypoint_en);
        }
        Animation smallToBig1 = smallToBig1Animation();
        smallToBig1.setFillEnabled(true);
        // fillAfter keeps the image at full scale once the animation is over.
        smallToBig1.setFillAfter(true);
        smallToBig1.setDuration(500);
        imagePopupMyPoint.startAnimation(smallToBig1);
        layoutPopupMyPoint.setVisibility(View.VISIBLE);
        smallToBig1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imagePopupMyPoint.setVisibility(View.VISIBLE);
                    }
                });
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Reverses doMyPoint: the buttons hide at once, the image shrinks over 250 ms, and then the
     * whole popup is set to GONE.
     */
    public void doMyPointClose(View v) {
        final RelativeLayout layoutPopupMyPoint = (RelativeLayout) findViewById(R.id.layoutPopupMyPoint);
        final ImageView imagePopupMyPoint = (ImageView) findViewById(R.id.imagePopupMyPoint);
        final LinearLayout layoutButton = (LinearLayout) findViewById(R.id.layoutButton);
        Animation bigToSmall = bigToSmallAnimation();
        bigToSmall.setFillEnabled(true);
        // No fill after, because the views are hidden in onAnimationEnd anyway.
        bigToSmall.setFillAfter(false);
        bigToSmall.setDuration(250);
        imagePopupMyPoint.startAnimation(bigToSmall);
        bigToSmall.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutButton.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutPopupMyPoint.setVisibility(View.GONE);
                        imagePopupMyPoint.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Pivot and screen fields; the centre is recomputed on every doMyPoint call, and the width is
     * set in onCreate.
     */
    private float gCenterX;
    private int gScreenWidth;
    private float gCenterY;
    private int gScreenHeight;

    private Animation smallToBig1Animation() {
        // Scales both axes from 0 to 1 around the stored centre, accelerating.
        Animation smallToBig = new ScaleAnimation(0, 1, 0, 1, gCenterX, gCenterY);
        smallToBig.setDuration(500);
        smallToBig.setInterpolator(new AccelerateInterpolator());
        return smallToBig;
    }

    private Animation bigToSmallAnimation() {
        Animation bigToSmall = new ScaleAnimation(1, 0, 1, 0, gCenterX, gCenterY);
        bigToSmall.setDuration(250);
        bigToSmall.setInterpolator(new AccelerateInterpolator());
        return bigToSmall;
    }
    

    /**
     * Terms dialog: a WebView with the bundled HTML for the current locale, which can only be
     * closed by confirming, which stores acceptance, or by exiting, which logs out.
     */
    private void showDialogCondition(String header, String message) {
        WebView wv = new WebView(MainGalaxyAppCenterPager.this);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        try {
            Resources res = getResources();
            InputStream in_s;
            if (UserLogin.GetLocale(getApplicationContext()).equals("1054")) {
                in_s = res.openRawResource(R.raw.condition_thai);
            } else {
                in_s = res.openRawResource(R.raw.condition_en);
            }
            // The buffer is sized from available(), and the bytes are decoded with the platform
            // default charset by new String(b).
            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            in_s.close();
            wv.clearCache(true);
            wv.clearHistory();
            wv.getSettings().setDefaultTextEncodingName("utf-8");
            wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            wv.loadDataWithBaseURL(null, new String(b), "text/html", "utf-8", null);
        } catch (Exception e) {
            // A read failure is only logged; the dialog still shows with an empty WebView.
            Log.i("OAT", "error= " + e);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MainGalaxyAppCenterPager.this);
        builder.setTitle(header);
        builder.setCancelable(false).setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface p_dialog, int id) {
                p_dialog.cancel();
                UserLogin.SetIsCondition(MainGalaxyAppCenterPager.this, true);
            }
        }).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface p_dialog, int id) {
                p_dialog.cancel();
                UserLogin.LogoutActivity(MainGalaxyAppCenterPager.this, false);
            }
        });
        final AlertDialog alert = builder.create();
        alert.setView(wv);
        alert.show();
    }
    

    /**
     * Converts dp to px with rounding: 10 dp at density 2.0 gives 10 × 2 + 0.5 = 20.5, cast to 20.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }
    /**
     * Posts through mHandler so callers on any thread can show a toast.
     */
    private void showToast(final String msg) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast toast = Toast.makeText(MainGalaxyAppCenterPager.this, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }
    public void doEndActivity() {
        doEndActivity(false);
    }

    /**
     * Restarts this screen: finishes, then launches it with CLEAR_TOP, fromMenu true (so
     * initialParams opens the menu page) and the language_click flag.
     */
    public void doEndActivity(boolean isLanguage) {
        finish();
        Intent intent = new Intent(getApplicationContext(), MainGalaxyAppCenterPager.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromMenu", true);
        intent.putExtra("language_click", isLanguage);
        startActivity(intent);
    }

    /**
     * Shows a cancellable progress dialog and fetches one campaign; the reply reaches
     * handlerGetCampaign through the TAG_GET_CAMPAIGN tag.
     */
    public void getCampaign(String id, final View v, final String strLink) {
        gDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true, true);
        String url = Url.campaign(AppSetting.API_URL_BUZZEBEES, id);
        serviceApi(TAG_GET_CAMPAIGN, url, HttpRequest.HttpMethod.GET, new HttpParams());
    }
    /**
     * Submits an app-install campaign for the first Google account on the device. With no account
     * it asks for GET_ACCOUNTS instead and submits nothing.
     */
    private void doAction(final View v, final CampaignView campaign, final String strLink) {
        Log.i(TAG, "(url install)=" + strLink);
        long point = 0;
        strAcc = "";
        try {
            AccountManager manager = AccountManager.get(mActivity);
            Account[] accounts = manager.getAccountsByType("com.google");
            // No account or a missing permission throws here (an empty array or a security error),
            // and the catch leaves strAcc empty.
            Account account = accounts[0];
            strAcc = account.name.toString();
        } catch (Exception e) {
            strAcc = "";
        }
        Log.i("OAT", "strAcc= " + strAcc);
        if (strAcc.equals("")) {
            new RxPermissionUtils.Builder()
                    .with(mActivity)
                    .denyPermission(R.string.txt_permission_deny)
                    .permissions(Manifest.permission.GET_ACCOUNTS)
                    .callback(new AddOnPermissions(){
                        // The grant callback only calls super, so nothing is submitted from here
                        // after a grant.
                        @Override
                        public void isGranted(boolean isAllGranted) {
                            super.isGranted(isAllGranted);

                        }
                    }).build();
        } else {
            if (!campaign.PointPerUnit.equals("")) {
                // PointPerUnit is truncated to whole points: "12.7" becomes 12, and an empty
                // string keeps 0.
                point = (long) Double.parseDouble(campaign.PointPerUnit);
            }
            AnalyticsApp.sendAnalyticsEvent(campaign.CategoryName, getString(R.string.analytics_install_apps), campaign.Name, point);
            gDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true, false);
            String strName = "[" + getString(R.string.app_fullname) + "]";
            String url = Url.postSubmit(AppSetting.API_URL_BUZZEBEES, campaign.ID, strName, strAcc);
            // The link is stored before the request so handlerPostSubmit can open it when the
            // reply arrives.
            this.strLink = strLink;
            serviceApi(TAG_POST_SUBMIT, url, HttpRequest.HttpMethod.POST, new HttpParams());
        }
    }

    /**
     * Outcome of checkNextRedeem; handlerGetCampaign stops only on NEXT_REDEEM_ALERT and continues
     * for the other three values.
     */
    public enum ENUM_REDEEM {
        SURVEY_DONE,
        NEXT_REDEEM_ALERT,
        ALERT_USER_LEVEL,
        CONTINUE
    }


    /**
     * Decides whether a campaign may be redeemed now: a future next-redeem time blocks it unless
     * the per-person limit is reached, and a UserLevel bitmask blocks users whose level shares no
     * bit with it. Both alert dialogs are shown from here.
     */
    private ENUM_REDEEM checkNextRedeem(final CampaignView campaign) {
        ENUM_REDEEM mEnum = ENUM_REDEEM.CONTINUE;
        if (campaign.NextRedeemDate > 0) {
            String str_nextredeemdate;
            // NextRedeemDate is in seconds and is moved back 7 hours (25200 s) before conversion
            // to milliseconds: 1700000000 becomes 1699974800 s, that is 1699974800000 ms.
            Date nextRedeemDate = new Date((campaign.NextRedeemDate - (7 * 60 * 60)) * (long) 1000);
            Date currentDate = new Date();
            if (!currentDate.after(nextRedeemDate)) {
                mEnum = ENUM_REDEEM.NEXT_REDEEM_ALERT;
                // When the per-person limit is reached the campaign counts as a finished survey; a
                // limit of 0 means no limit.
                if (campaign.RedeemMostPerPerson != 0 && campaign.RedeemCount >= campaign.RedeemMostPerPerson) {
                    String surveyDone = UserLogin.GetSurveyDone(mActivity);
                    Log.i("OAT", "surveyDone= " + surveyDone);
                    // surveyDone is a comma-joined id list. Starting from "" and adding id 42
                    // gives ",42,", and splitting that again gives ["", "42"], so the check finds
                    // 42 next time. A new id also sets the reload flag for the survey tab.
                    if (!Arrays.asList(surveyDone.split(",")).contains("" + campaign.ID)) {
                        AppSetting.isReloadSurveyListTab2 = true;
                        List<String> surveyList = new ArrayList<String>(Arrays.asList(surveyDone.split(",")));
                        surveyList.add(campaign.ID + "");
                        surveyDone = "";
                        for (String s : surveyList) {
                            surveyDone = surveyDone + s + ",";
                        }
                        UserLogin.SetSurveyDone(mActivity, surveyDone);
                        mEnum = ENUM_REDEEM.SURVEY_DONE;
                    }
                } else {
                    str_nextredeemdate = getString(R.string.campaign_detail_nextredeemdate);
                    // Formats the unlock time with the app's locale, for example "05 Mar 2024
                    // 14:30", using the same 7-hour shift as above.
                    String strNextRedeemDate = new SimpleDateFormat("dd MMM yyyy HH:mm", LanguageSetting.GetLocale(mActivity)).format(new Date((campaign.NextRedeemDate - (7 * 60 * 60)) * (long) 1000));
                    DialogUtil.showDialogMessage(mActivity, str_nextredeemdate + " " + strNextRedeemDate);
                }
            }
        } else if (campaign.UserLevel != null && !campaign.UserLevel.equals("")) {
            // Both levels are parsed as longs and compared as bitmasks: campaign 4 (100b) against
            // user 3 (011b) gives 0 and blocks, while user 6 (110b) gives 4 and passes.
            long levelCampaign = Long.parseLong(campaign.UserLevel);
            long userLevel = Long.parseLong(UserLogin.getUserLevel(mActivity));
            if ((userLevel & levelCampaign) == 0) {
                mEnum = ENUM_REDEEM.NEXT_REDEEM_ALERT;
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(campaign.Name);
                builder.setMessage(getString(R.string.alert_dialog_user_level));
                builder.setNegativeButton(getString(R.string.alert_checked_txt_close), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
            }
        }
        return mEnum;
    }

    private String strAcc = "";

    /**
     * Runs the install-campaign action. Checks run in order (sold out, expired, BBUtil device
     * check, profile validation), then it launches the app if installed, otherwise it fetches or
     * submits the campaign with a link built from the placeholders.
     */
    public void autoRedeemType6(final CampaignView campaign) {
        boolean isHas = false;
        if (campaign.campaignExtra.campaignExtraAction.and_ns.trim().length() > 0 && appInstalledOrNot(campaign.campaignExtra.campaignExtraAction.and_ns)) {
            isHas = true;
        }
        // Fills {token} and {campaign_id}; {advertising_id} and {imei} are filled below. For
        // example an and_link of "go?c={campaign_id}" with ID "42" becomes "go?c=42".
        String strLinkOrg = campaign.campaignExtra.campaignExtraAction.and_link.replace("{token}", UserLogin.GetTokenBuzzeBees(this)).replace("{campaign_id}", campaign.ID);
        String strPackage = campaign.campaignExtra.campaignExtraAction.and_ns;
        if (isSoldOut(campaign.Qty)) {
            showDialogAlert(this, "", getString(R.string.dialog_alert_friend_msg_suggest_sold_out));
        } else if (isExpire(campaign.ExpireDate)) {
            showDialogAlert(this, "", getString(R.string.dialog_alert_friend_msg_suggest_expire));
        } else if (!BBUtil.IsSamsungMobile()) {
            showDialogAlert(this, getString(R.string.app_fullname), getString(R.string.alert_is_samsung));
        } else if (!ValidateGoToProfile.isValidate(this)) {
            String device_id = UserLogin.getDeviceId(this);
            String strLink = strLinkOrg.replace("{advertising_id}", UserLogin.GetAdsId(this)).replace("{imei}", device_id);
            if (isHas) {
                if (strPackage.equals("")) {
                    showToast("Not have packagename");
                } else {
                    // getLaunchIntentForPackage gives the installed app's launcher entry.
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(strPackage);
                    startActivity(LaunchIntent);
                }
            } else if (strLink.equals("")) {
                showToast("Not have link");
            } else {
                strAcc = "";
                try {
                    AccountManager manager = AccountManager.get(this);
                    Account[] accounts = manager.getAccountsByType("com.google");
                    Account account = accounts[0];
                    strAcc = account.name.toString();
                } catch (Exception e) {
                    strAcc = "";
                }
                Log.i("OAT", "strAcc= " + strAcc);
                if (strAcc.equals("")) {
                    showToast(getString(R.string.msg_load_app_email));
                } else {
                    // While the showcase is active, only highlighted campaigns go through
                    // getCampaign; once it is hidden, the campaign is submitted directly through
                    // doAction. A showcase that is active on a campaign outside the highlight list
                    // does neither.
                    if (!AnalyticsApp.isHideCase() && AnalyticsApp.strHilight.contains(campaign.ID)) {
                        getCampaign(campaign.ID, null, strLink);
                    } else {
                        if (AnalyticsApp.isHideCase())
                            doAction(null, campaign, strLink);
                    }

                }
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * the false case.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private boolean isSoldOut(int qty) {
        Log.d("isSoldOut=", qty + " item");
        // Quantity 0 or less counts as sold out.
        return (qty < 1);
    }

    private boolean isExpire(String expireDate) {
        // expireDate is in seconds, and the remaining time is cut to whole minutes: 90 s left
        // gives 1 (still valid), 59 s left gives 0 (expired), and a past date is negative
        // (expired). A non-numeric value throws NumberFormatException.
        long minute = (Long.parseLong(expireDate) * 1000 - System.currentTimeMillis()) / (60 * 1000);
        Log.d("isExpire=", minute + " minutes");
        return (minute < 1);
    }

    /**
     * Shows a non-cancellable alert with a single Close button, but only for a live activity that
     * is not finishing.
     */
    public static void showDialogAlert(Activity mActivity, String header, String message) {
        if (mActivity != null && !mActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(header);
            builder.setMessage(message).setCancelable(false).setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface p_dialog, int id) {
                    p_dialog.cancel();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Chooses the redeem route: an installed app sends the pager to page 1, a campaign with no
     * survey pages and no ad items goes through autoRedeemType6, and anything else opens
     * DialogAdLoaderActivity with the campaign.
     */
    private void AlertDialogCheckBox(final CampaignView campaign, final String strLink) {
        int length = campaign.campaignExtra.campaignExtraSurvey.ArrayCampaignExtraSurveyPages.size() + campaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.size();
        boolean isHas = false;
        if (campaign.campaignExtra.campaignExtraAction.and_ns.trim().length() > 0 && appInstalledOrNot(campaign.campaignExtra.campaignExtraAction.and_ns)) {
            isHas = true;
        }
        if (isHas) {
            if (mPager != null) {
                mPager.setCurrentItem(1);
            }
        } else if (length == 0) {
            autoRedeemType6(campaign);
        } else {
            Intent intent = new Intent(this, DialogAdLoaderActivity.class);
            intent.putExtra("campaign", campaign);
            startActivity(intent);
        }
    }

    /**
     * Verifies install campaigns: with a token, it lists them and, for each one whose package is
     * installed, posts either a manual verify or an encoded log_verify, then shows any points
     * granted.
     */
    public void getVerify() {
        String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(mActivity);
        if (strTokenBuzzeBees != null && !strTokenBuzzeBees.equals("")) {
            String url = AppSetting.API_URL_BUZZEBEES + "api/redeem?mode=uninstall&format=json&type=list2";
            new HttpRequest.Builder().with(mActivity).load(url)
                    .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                    .callback(new ResponseListener() {
                @Override
                public void successfully(String tag, int code, Headers headers, String result) {
                    ArrayList<InstallAppModel> list = new Gson().fromJson(result, new TypeToken<List<InstallAppModel>>() {
                    }.getType());

                    for (InstallAppModel installAppModel : list) {
                        Logg.e(new Gson().toJson(installAppModel));
                        boolean hasApp = false;
                        // A null or empty package name counts as not installed, so no verify
                        // request is sent for it.
                        if (installAppModel.getInstallPackageName() != null && !installAppModel.getInstallPackageName().equals("")) {
                            hasApp = appInstalledOrNot(installAppModel.getInstallPackageName());
                        }
                        if (hasApp) {
                            String urlVertify;
                            HttpParams params = new HttpParams();
                            // "manual" campaigns post to their own verify endpoint; every other
                            // type posts an "encrypt" part to log_verify.
                            if (installAppModel.getVerifyTypeAndroid().equals("manual")) {
                                urlVertify = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + installAppModel.getID() + "/verify";
                            } else {
                                // For ID 42 and token abc this builds
                                // {"campaign_id":42,"token":"abc"}, which is trimmed and
                                // Base64-encoded as UTF-8.
                                String valueJson = "{\"campaign_id\":" + installAppModel.getID() + ",\"token\":\"" + UserLogin.GetTokenBuzzeBees(mActivity) + "\"}";
                                String base64 = "";
                                try {
                                    base64 = Base64.encodeToString(valueJson.trim().getBytes("UTF-8"), Base64.DEFAULT);
                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                }
                                // the last five Base64 characters are moved to the front
                                String token_5_digit_last = base64.substring(base64.length() - 5, base64.length()),
                                        token_cut_1_digit_and_5_digit_last = base64.substring(0, base64.length() - 5);
                                String encryptValue = token_5_digit_last + token_cut_1_digit_and_5_digit_last;
                                urlVertify = AppSetting.API_URL_BUZZEBEES + "api/main/log_verify";
                                // Trimmed, with spaces removed, before it is sent as the "encrypt"
                                // part.
                                params.addPart("encrypt", encryptValue.trim().replace(" ", ""));
                            }
                            Logg.d(urlVertify);
                            new HttpRequest.Builder().with(mActivity).load(urlVertify)
                                    .params(params)
                                    .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                                    .method(HttpRequest.HttpMethod.POST)
                                    .callback(new ResponseListener() {
                                @Override
                                public void successfully(String tag, int code, Headers headers, String result) {
                                    try {
                                        LikePointMarketModel likePointMarketModel = new Gson().fromJson(result, LikePointMarketModel.class);
                                        if (ValidateUtils.notNull(likePointMarketModel)
                                                && ValidateUtils.notNull(likePointMarketModel.getBuzzebees())) {
                                            // Missing points default to "0"; a value greater than
                                            // zero plays the points toast. A parse failure is only
                                            // printed.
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

    /**
     * Downloads the tab-filter config and caches it; the next initialisePaging builds the tab
     * captions from it. The library's cached copy, if delivered, is only passed to super.
     */
    private void getTabFilter() {
        String urlData = AppSetting.API_URL_BUZZEBEES + "api/config/galaxy_reward_tab_filter";
        new HttpRequest.Builder().with(mActivity)
                .load(urlData)
                .callback(new ResponseListener() {
            @Override
            public void successfully(String tag, int code, Headers headers, String result) {
                UserLogin.setCacheLoadApp(mActivity, result);
            }

            @Override
            public void cache(String tag, String result) {
                super.cache(tag, result);
            }

        }).cache().build();
    }

    /**
     * Intro pager: one page per image plus a blank last page, whose selection closes the intro.
     */
    private class QTPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private Integer[] arrImg;
        private LayoutInflater inflater = getLayoutInflater();

        QTPagerAdapter(Integer[] paramArrayOfInteger) {
            this.arrImg = paramArrayOfInteger;
        }

        public void destroyItem(ViewGroup view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        public void finishUpdate(View view) {
        }

        public int getCount() {
            // Two images give three pages.
            return this.arrImg.length + 1;
        }

        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = this.inflater.inflate(R.layout.qt_content, view, false);
            ImageView imgGiftWelcome = (ImageView) imageLayout.findViewById(R.id.imgGiftWelcome);
            if (position < arrImg.length) {
                imgGiftWelcome.setVisibility(View.VISIBLE);
                imgGiftWelcome.setImageResource(arrImg[position]);
            } else {
                imgGiftWelcome.setVisibility(View.GONE);
            }
            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View view) {
        }
    }

    /**
     * Entry point for tagged requests; every reply comes back through responseListener into
     * setApi.
     */
    private void serviceApi(final String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        executeApi(TAG, url, method, params);
    }

    /**
     * Same as serviceApi but with caching enabled, so a cached copy can arrive through the cache
     * callback.
     */
    private void serviceApiCache(final String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        executeApi(TAG, url, method, params, true, null);
    }

    private void executeApi(final String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        executeApi(TAG, url, method, params, false, null);
    }

    private HttpRequest httpRequest;

    /**
     * Builds the tagged request with the token header and, when given, a file part named "source".
     * Offline, no request is made and the progress dialog is dismissed, so no handler runs.
     */
    private void executeApi(final String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, boolean cache, File imageProfile) {
        ConnectionDetector cd = new ConnectionDetector(mActivity);
        if (cd.isConnectingToInternet()) {
            HttpRequest.Builder builder;
            // Without both a method and params, only the URL and tag are set.
            if (method != null && params != null) {
                builder = new HttpRequest.Builder(mActivity, url).tag(TAG).method(method).params(params);
            } else {
                builder = new HttpRequest.Builder(mActivity, url).tag(TAG);
            }
            builder.tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity));
            if (imageProfile != null) {
                builder.postImage("source", imageProfile);
            }
            builder.callback(responseListener);
            httpRequest = builder.build();
        } else if (gDialog != null) {
            gDialog.dismiss();
        }
    }

    /**
     * Shared callback for executeApi: success, failure and cached replies all dismiss the progress
     * dialog and pass the tag, code and body to setApi.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void successfully(String tag, int code, Headers headers, String result) {
            if (gDialog != null) {
                gDialog.dismiss();
            }
            setApi(tag, code, result);
        }

        @Override
        public void failure(String tag, int code, Headers headers, String result) {
            super.failure(tag, code, headers, result);
            if (gDialog != null) {
                gDialog.dismiss();
            }
            setApi(tag, code, result);
        }

        @Override
        public void cache(String tag, String result) {
            super.cache(tag, result);
            // A cached body is treated like a 200 reply.
            setApi(tag, 200, result);
        }
    };

    private final String TAG_GET_CAMPAIGN = "@getCampaign";
    private final String TAG_POST_SUBMIT = "@postSubmit";
    private final String TAG_POINT = "@point";
    /**
     * Dispatches by tag; an unknown tag is ignored after the dialog is dismissed.
     */
    private void setApi(String tag, int code, String result) {
        if (gDialog != null) gDialog.dismiss();
        switch (tag) {
            case TAG_GET_CAMPAIGN:
                handlerGetCampaign(code, result);
                break;
            case TAG_POST_SUBMIT:
                handlerPostSubmit(code, result, strLink);
                break;
            case TAG_POINT:
                handlerPoint(code, result);
                break;
        }
    }

    /**
     * A 200 body must be a bare number: "1500" is stored and shown as "1,500". A non-numeric body
     * is only printed, and other codes leave the header unchanged.
     */
    private void handlerPoint(int code, String result) {
        if (code == 200) {
            try {
                long points = Long.parseLong(result);
                UserLogin.SetPoints(getApplicationContext(), points);
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                final String strPoints = formatter.format(points);
                if (tvPoint == null) {
                    tvPoint = (TextView) findViewById(R.id.tvPoint);
                }
                tvPoint.setText(strPoints);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Ignores a null body or a finishing activity. On 200 it reads points and AdsMessage (each
     * failure falls back quietly) and opens the stored link with ACTION_VIEW. Otherwise it toasts
     * error.message, or the generic failure text when that is missing or empty.
     */
    private void handlerPostSubmit(int code, String result, String strLink) {
        if (result == null || isFinishing()) {
            // do nothing.
        } else {
            if (gDialog != null) gDialog.dismiss();
            String message;
            if (code == 200) {
                long points = 0;
                try {
                    JSONObject joBuzzebees = new JSONObject(result).getJSONObject("buzzebees");
                    points = JsonUtil.getLong(joBuzzebees, "points");
                } catch (Exception ex) {
                }
                try {
                    JSONObject joValidate = new JSONObject(result);
                    message = JsonUtil.getString(joValidate, "AdsMessage");
                } catch (Exception ex) {
                    message = "";
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strLink));
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    JSONObject joValidate = new JSONObject(result).getJSONObject("error");
                    message = JsonUtil.getString(joValidate, "message");
                } catch (Exception ex) {
                    message = getString(R.string.survey_submit_fail);
                }
                if (message.equals("")) message = getString(R.string.survey_submit_fail);
                Log.i("OAT", "messageError= " + message);
                showToast(message);
            }
        }
    }

    /**
     * Parses a 200 reply into a CampaignView and, on the UI thread, runs checkNextRedeem; every
     * outcome except NEXT_REDEEM_ALERT, including SURVEY_DONE, continues to sendRedeemFromList for
     * the suggest page.
     */
    private void handlerGetCampaign(int code, String result) {
        if (result == null) {
            // do nothing.
        } else {
            if (code == 200) {
                try {
                    JSONObject jsonRoot = new JSONObject(result);
                    final CampaignView campaign = new CampaignView(jsonRoot);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ENUM_REDEEM mEnum = checkNextRedeem(campaign);
                            if (mEnum != ENUM_REDEEM.NEXT_REDEEM_ALERT) {
                                ActionRedeemUtils.sendRedeemFromList(mActivity, campaign, ActionRedeemUtils.PAGE.SUGGEST);
                            }
                        }
                    });
                } catch (Exception ex) {
                    Log.e("OAT", "Fail= " + ex.getMessage());
                    // A body that fails to parse gives this toast; a code other than 200 gives the
                    // toast below.
                    showToast("Invalid campaign data format!");
                }
            } else {
                showToast("Can not get campaign data!");
            }
        }
    }
}
