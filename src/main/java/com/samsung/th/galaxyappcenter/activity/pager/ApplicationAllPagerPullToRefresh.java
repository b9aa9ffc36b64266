/*
 * Shows a pull-to-refresh, single-column list of reward campaigns under a dashboard header, and
 * runs the redeem, install, open and share actions started from its rows. Each resume or pull
 * calls onRefreshItem, which clears the list state and requests the header. onSuccessLoadDashboard
 * then builds that header and schedules loadDashboard 1500 ms later. loadDashboard fetches the
 * campaign array, puts installed, survey-done, sold-out and expired campaigns after the rest, and
 * gives the result to MarketPlace3Adapter. The adapter binds each row by campaign type and wires
 * clicks to ActionRedeemUtils, app launches, install links or tagged requests sent through
 * executeApi. Those requests share one tag-dispatching listener and keep their context in the
 * fields strLink and campaign, while gIsLoadingMore stops list loads from overlapping.
 */
package com.samsung.th.galaxyappcenter.activity.pager;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.dialog.showcode.ShowCodeDialogForActivity;
import com.pelleren.libs.utils.DeleyUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.Res;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.ShareUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.http.CacheLibs;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.pelleren.libs.widget.dialog.DialogFromBottomUtils;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.handmark.pulltorefresh.library.internal.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.DialogAdLoaderActivity;
import com.samsung.th.galaxyappcenter.activity.wallet.views.WalletViewHolder;
import com.samsung.th.galaxyappcenter.adapter.dashboard.DashboardAdapter;
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.bean.GameLoftView;
import com.samsung.th.galaxyappcenter.control.PullToRefreshGridView2;
import com.samsung.th.galaxyappcenter.control.list_as_grid.GridViewWithHeaderAndFooter;
import com.samsung.th.galaxyappcenter.lockscreen.LockScreenActivity;
import com.samsung.th.galaxyappcenter.models.views_holder.ViewDashboardModel;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.AnalyticScreen;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.ScreenUtils;
import com.samsung.th.galaxyappcenter.util.ValidateGoToProfile;
import com.samsung.th.galaxyappcenter.util.redeem.ActionRedeemUtils;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as AnalyticsApp.onFinishIntroListener in onCreate, but only when that static
 * slot is empty, and clears the slot in onDestroy only if it still holds this instance. So when
 * two instances exist, the first one created keeps receiving onFinishIntro.
 */
public class ApplicationAllPagerPullToRefresh extends Fragment implements AnalyticsApp.OnFinishIntroListener {

    public static String LOGCAT = ApplicationAllPagerPullToRefresh.class.getName();

    private static final String IMAGE_CACHE_DIR = "cache_market";

    /**
     * Created in onCreate with the no-argument constructor, so it posts to the looper of the
     * thread that ran onCreate. Callbacks and the background scroll thread use it to get refresh
     * completion and toasts back onto that thread.
     */
    private Handler gHandler;

    private PullToRefreshGridView2 mPullRefreshGridView;
    /**
     * The grid wrapped by mPullRefreshGridView. Adapters, header views, scroll state and showcase
     * targets all go through it, and it exists only after onCreateView has run.
     */
    private GridViewWithHeaderAndFooter gListAward;
    private ProgressBar pbLoadingMarketPlace;
    private LinearLayout contentFooter;

    private int gSDK_INT = 0;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    Typeface font, fontReg, fontBold, fontMarket;

    private MarketPlace3Adapter gAdapter;

    /**
     * Shared by every progress dialog this fragment opens, whether from row clicks, doAction or
     * getCampaign. A new show replaces the reference without dismissing the old dialog. The
     * response listener, executeApi without a connection, and showDialogSentByPost dismiss
     * whichever dialog is stored last.
     */
    private ProgressDialog gDialog;

    private Activity mActivity;
    private View view;

    /**
     * Becomes true after the first load whose list is non-empty and is never reset here. Until
     * then getView does not try to attach the showcase, because no row has been laid out to
     * target.
     */
    private boolean isCreateView = false;

    private String categoryCode = "";
    private Runnable gRunnable;
    private int gTabState;
    private int RC_WEBVIEW_BUY_POINT = 21;
    private int RC_MARKET_DETAIL = 10;
    /**
     * Cleared together with gIsLoadingMore on every finished load and every refresh, but no branch
     * shown here reads it to block anything.
     */
    private boolean gIsLoading = false;
    /**
     * Guard against overlapping list loads. loadDashboard sets it before the request and rejects
     * calls while it is set. It is cleared by a successful parse, the failure callback, the
     * survey-done early return, onRefreshItem, onSuccessLoadDashboard and handlerCampaignDetail.
     */
    private boolean gIsLoadingMore = false;
    private boolean gIsHasData = true;

    /**
     * Read from the "config" argument. It picks the top padding, fills the last placeholder of the
     * campaign URL and is the cache key through getCache_name. It also chooses the row button
     * background and, for "campaign_rewards_survey_v2", skips the header request.
     */
    private String CONFIG = "";
    private String textLoadApp = "";
    private int gScreenWidth;
    private int gScreenHeight;

    private CampaignView campaign;
    private String strLink;

    ConnectionDetector cd;

    private final int gListPerPage = 25;
    /**
     * Reset to 0 by every first load, by onRefreshItem, by onSuccessLoadDashboard and by
     * handlerCampaignDetail. While it is 0, a loadDashboard call whose source is "onScroll"
     * returns at once.
     */
    private int gSumListPerPage = 0;

    /**
     * Scroll position captured in onScroll. On every scroll event with items it keeps the saved
     * list state. It keeps the first visible position and pixel offset of the top child only while
     * a load is running, and zeroes them otherwise.
     */
    private Parcelable mListState = null;
    private int mListPosition = 0;
    private int mItemPosition = 0;

    /**
     * Sized in onCreate as full screen width by two thirds of it. A 720 px wide screen gives 720 ×
     * 480.
     */
    RelativeLayout.LayoutParams params = null;

    /**
     * The list the current adapter wraps, by reference. Each successful 200 parse replaces it with
     * a new list, and onRefreshItem and handlerCampaignDetail set it to null. For that reason the
     * scroll listener checks for null before reading its size.
     */
    private ArrayList<CampaignView> gdashboardViews = new ArrayList<CampaignView>();

    Animation animSlideUp;
    Animation animSlideBack;

    /**
     * Values from the previous onScroll call. Comparing them with the current values tells whether
     * the user scrolled up, scrolled down or the visible count shrank, which decides whether the
     * message bar slides in or out.
     */
    int mLastFirstVisibleItem = 0;
    int mLastVisibleItemCount = 0;
    /**
     * Name of the first account of type "com.google", looked up on each install-style click.
     * doAction sends the value from the most recent lookup as info2, so it can hold the previous
     * row's result.
     */
    String strAcc = "";

    /**
     * Looked up in onSuccessLoadDashboard just before the scroll listener is installed. Its
     * onScroll reads this field without a null check, which depends on that order.
     */
    private LinearLayout contentMessage;
    private WalletViewHolder walletViewHolder;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private boolean initialLoading = false;

    /**
     * Copies of loadDashboard's arguments kept in fields, because the anonymous response listener
     * reads them after the call has returned. A newer call overwrites them. GetdashboardListener
     * has its own fields with the same names that shadow these inside it.
     */
    private boolean gIsFirstLoad = false;
    private boolean gIsAll = false;

    /**
     * Invoked through AnalyticsApp once the intro ends. It starts a first-page load, which is
     * subject to the same getActivity and gIsLoadingMore guards as any other load.
     */
    @Override
    public void onFinishIntro() {
        loadDashboard(true, "");
    }

    /**
     * Does all setup that does not need views: arguments, image loader, fonts, screen size and the
     * slide animations. Because setRetainInstance(true) keeps the instance across activity
     * recreation, these fields survive a rotation and onCreate is not run again for it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        AnalyticsUtils.sendAnalyticsScreen(AnalyticsConstant.scrSuggested_Dashboard);

        // Claims the shared intro callback only if no other fragment holds it, so an existing
        // holder is never replaced.
        if (AnalyticsApp.onFinishIntroListener == null)
            AnalyticsApp.onFinishIntroListener = this;

        mActivity = getActivity();

        // Arguments are required. CONFIG and textLoadApp are later compared with equals, so
        // missing "config" or "text_load_app" keys would leave nulls that are dereferenced in
        // onCreateView.
        Bundle bundle = getArguments();
        String categoryCode = bundle.getString("category_code");
        CONFIG = bundle.getString("config");
        textLoadApp = bundle.getString("text_load_app");
        this.categoryCode = categoryCode;

        if (getActivity() != null) {
            LanguageSetting.SetLanguage(getActivity().getApplicationContext());
        }

        gHandler = new Handler();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // Universal Image Loader options for rows that carry a title instead of an ID. Images are
        // cached in memory and on disk and shown through a rounded displayer with radius 0. The
        // stub, empty and failure images are all given as resource 0.
        options = new DisplayImageOptions.Builder()
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .showImageOnFail(0)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(0))
                .build();

        // The four typefaces are loaded once here, and every bound row reuses them. Each asset
        // path must exist, since createFromAsset is called without a fallback.
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/kit55p.ttf");
        fontReg = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf");
        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf");
        fontMarket = Typeface.createFromAsset(getActivity().getAssets(), "fonts/supermarket.ttf");

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        gScreenHeight = metrics.heightPixels;
        gScreenWidth = metrics.widthPixels;

        cd = new ConnectionDetector(getActivity().getApplicationContext());

        int xScreenWidth = gScreenWidth;
        int xScreenHeight = gScreenHeight;

        // Every screen-size branch builds the same size, width by width × 2 / 3 in integer
        // arithmetic. A 1080 px wide screen gives 1080 × 720, and 1081 gives 1081 × 720 because
        // 2162 / 3 rounds down.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            params = new RelativeLayout.LayoutParams(
                    gScreenWidth,
                    gScreenWidth * 2 / 3
            );
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            params = new RelativeLayout.LayoutParams(
                    gScreenWidth,
                    gScreenWidth * 2 / 3
            );
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            params = new RelativeLayout.LayoutParams(
                    gScreenWidth,
                    gScreenWidth * 2 / 3
            );
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            params = new RelativeLayout.LayoutParams(
                    gScreenWidth,
                    gScreenWidth * 2 / 3
            );
        } else {
            params = new RelativeLayout.LayoutParams(
                    gScreenWidth,
                    gScreenWidth * 2 / 3
            );
        }

        // Played by the scroll listener: slide_in_from_top when contentMessage is shown again,
        // slide_out_to_top when it is hidden.
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_top);
        animSlideBack = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);

        AnalyticsApp.sendAnalyticsScreen(mActivity, "Suggested Screen");
    }

    /**
     * Inflates the list layout and sets the top padding that leaves room for the overlay above the
     * grid. It returns null when there is no container. In that case view stays null, and
     * addHeaderDashboard, which needs a non-null view, does nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (container == null) {
            return null;
        }

        view = inflater.inflate(R.layout.application_fragment_pager_list_normal_listview, container, false);

        pbLoadingMarketPlace = (ProgressBar) view.findViewById(R.id.pbLoadingMarketPlace);

        TextView tvLoadApp = (TextView) view.findViewById(R.id.tvLoadApp);
        contentFooter = (LinearLayout) view.findViewById(R.id.contentFooter);
        mPullRefreshGridView = (PullToRefreshGridView2) view.findViewById(R.id.gridGallery);

        // Only the locale value "1054" keeps isThai true; any other value selects the English
        // call-to-action suffix.
        String currentLocale = UserLogin.GetLocale(getContext());
        boolean isThai = true;

        if (!currentLocale.equals("1054")) {
            isThai = false;
        }

        // An empty textLoadApp leaves the label blank. Otherwise the argument text is rendered as
        // HTML with a line break and a two-colour bold suffix in Thai or English.
        tvLoadApp.setText(textLoadApp.equals("") ? "" : Html.fromHtml(textLoadApp + (isThai ? "<br/><b><font color=\"#EAC31E\">กดใช้ Coins เพื่อแลกรับรางวัลมากมาย!</font> <font color=\"#00E5FE\">กดเลย</font></b>" : "<br/><b><font color=\"#EAC31E\">Use coins to get awesome rewards!</font> <font color=\"#00E5FE\">CLICK NOW</font></b>")));

        // The label opens the rewards screen only when the host activity is
        // MainGalaxyAppCenterPager; otherwise it has no click action.
        if (getActivity() instanceof MainGalaxyAppCenterPager) {
            tvLoadApp.setOnClickListener(((MainGalaxyAppCenterPager) getActivity()).onClickToRewards);
        }

        gListAward = mPullRefreshGridView.getRefreshableView();
        gListAward.setVerticalScrollBarEnabled(false);
        // Clears any refreshing state the pull-to-refresh wrapper might be showing from a previous
        // view.
        mPullRefreshGridView.onRefreshComplete();

        // The same padding goes on both the wrapper and the inner grid. clipToPadding false lets
        // rows scroll into the padded band instead of being cut off at its edge.
        // GetPixelFromDips(70) at density 2.0 is 140 px.
        if (CONFIG.equals("campaign_rewards_survey_v2")) {
            mPullRefreshGridView.setPadding(0, GetPixelFromDips(70), 0, GetPixelFromDips(5));
            gListAward.setPadding(0, GetPixelFromDips(70), 0, GetPixelFromDips(5));
            mPullRefreshGridView.setClipToPadding(false);
            gListAward.setClipToPadding(false);
        } else {
            //Wallet Show/Hide
            if (UserLogin.isShowWalletDashboard(mActivity)) {
                // With the wallet card shown, the top padding grows to 170 dp, for example 340 px
                // at density 2.0, so the first row starts below the card.
                mPullRefreshGridView.setPadding(0, GetPixelFromDips(170), 0, GetPixelFromDips(5));
                gListAward.setPadding(0, GetPixelFromDips(170), 0, GetPixelFromDips(5));
                mPullRefreshGridView.setClipToPadding(false);
                gListAward.setClipToPadding(false);

                // The wallet holder receives the pull-to-refresh wrapper as well as the root view.
                // onRefreshItem and the scroll listener later drive it.
                walletViewHolder = new WalletViewHolder(getActivity(), view, mPullRefreshGridView);
                walletViewHolder.onBind();
            } else {
                mPullRefreshGridView.setPadding(0, GetPixelFromDips(70), 0, GetPixelFromDips(5));
                gListAward.setPadding(0, GetPixelFromDips(70), 0, GetPixelFromDips(5));
                mPullRefreshGridView.setClipToPadding(false);
                gListAward.setClipToPadding(false);
            }
        }

        return view;
    }

    /**
     * Every resume reloads the whole screen, header and list, unless LockScreenActivity reports
     * that it is running. The footer spinner is shown first and hidden again by the scroll
     * listener.
     */
    @Override
    public void onResume() {
        super.onResume();

        gSDK_INT = Build.VERSION.SDK_INT;

        if (LockScreenActivity.isLockScreenNotRunning()) {
            visibleLoading();
            onRefreshItem();
        }
    }

    /**
     * Releases the shared intro callback only if this instance still owns it, so another
     * fragment's registration is left in place.
     */
    @Override
    public void onDestroy() {
        if (AnalyticsApp.onFinishIntroListener == this)
            AnalyticsApp.onFinishIntroListener = null;
        super.onDestroy();
    }

    /**
     * Full reset before a reload. The paging counter, list, adapter, saved positions and both
     * loading flags are cleared first, so that the loadDashboard scheduled by the header response
     * is not rejected by gIsLoadingMore. The wallet card is rebuilt only for a logged-in user.
     */
    public void onRefreshItem() {
        gSumListPerPage = 0;
        gdashboardViews = null;
        gAdapter = null;
        mListPosition = 0;
        mItemPosition = 0;
        gIsLoading = false;
        gIsLoadingMore = false;

        if (walletViewHolder != null && UserLogin.isAuth(mActivity))
            walletViewHolder.createCard();

        // The list itself is not loaded here. The header request's callback,
        // onSuccessLoadDashboard, schedules loadDashboard.
        addHeaderDashboard(view, contentFooter);
    }

    /**
     * Fetches the campaign array and rebuilds the adapter. is_first_load resets the paging
     * counter, and from tells scroll-triggered calls apart. The request is built with cache(), so
     * a stored copy arrives through cache() and is rendered exactly like a live 200 response.
     */
    private void loadDashboard(final boolean is_first_load, String from) {
        // Without an activity there is no context for the request. The spinner is still stopped so
        // the pull gesture does not stay stuck.
        if (getActivity() == null) {
            Log.i(LOGCAT, "loaddashboard --> can not load, because getActivity is NULL");
            if (mPullRefreshGridView != null)
                mPullRefreshGridView.onRefreshComplete();
            return;
        }

        // This runs when a load is already pending. Refresh completion is posted through gHandler
        // because this method is also called from the background thread started in onScroll, and
        // view calls must run on the handler's thread.
        if (gIsLoadingMore) {
            Log.i(LOGCAT, "loaddashboard --> can not load, because the current loading is not finish... Main");

            gHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPullRefreshGridView != null)
                        mPullRefreshGridView.onRefreshComplete();
                }
            });
            return;
        }

        // Set before any network work so that a second call arriving before the response is turned
        // away.
        gIsLoadingMore = true;

        if (is_first_load) {
            gSumListPerPage = 0;
        }

        // A scroll-triggered call stops here while gSumListPerPage is 0 and clears the flag set
        // just above.
        if (gSumListPerPage == 0 && from.equals("onScroll")) {
            gIsLoadingMore = false;
            return;
        }

        // The token is not in the URL; it travels as a header through tokenHeader. The format is
        // filled with the API base, the app ID and CONFIG.
        String url = String.format(MainGalaxyAppCenterPager.urlNoToken, AppSetting.API_URL_BUZZEBEES, AppSetting.APP_ID_FACEBOOK(getActivity()), CONFIG);
        Log.i(LOGCAT, "url= " + url);
        gIsFirstLoad = is_first_load;
        gIsAll = true;

        // All three callbacks, success, failure and cache, end in successfully, which does the
        // parsing.
        new HttpRequest.Builder()
                .with(mActivity).tokenHeader(UserLogin.GetTokenBuzzeBees(getActivity())).load(url).cache()
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        String response_text = null;
                        if (result != null)
                            response_text = result;
                        int response_code = code;

                        if (response_text != null) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            Log.i(LOGCAT, "GetdashboardListener|onComplete|response_code " + response_code + " | response_text " + response_text);

                            // Campaigns are split into five groups. Survey-done IDs and, for
                            // campaigns with a package name, installed, sold-out and expired ones
                            // are kept aside, and every other campaign stays in the main list. The
                            // final order is main list, installed, survey-done, sold-out, expired.
                            // For example, [A type 0, B installed, C with Qty 0] becomes [A, B,
                            // C].
                            if (response_code == 200) {
                                // A fresh list is created for every 200 response, so results are
                                // never appended to an earlier page.
                                gdashboardViews = new ArrayList<CampaignView>();
                                if (gIsFirstLoad && gdashboardViews != null) {
                                    gdashboardViews.clear();
                                }

                                ArrayList<CampaignView> listInstalled = new ArrayList<>();
                                ArrayList<CampaignView> listSurveyDone = new ArrayList<>();
                                ArrayList<CampaignView> listExpire = new ArrayList<>();
                                ArrayList<CampaignView> listSoldOut = new ArrayList<>();

                                try {
                                    JSONArray jsonArray = new JSONArray(response_text);

                                    // The inner catch drops only the element that failed to parse
                                    // as a JSONObject, and the rest of the array is still read.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            JSONObject json_dashboard = jsonArray.getJSONObject(i);

                                            // The survey-done string is re-read for each element
                                            // and matched with isSurveyDone's comma-delimited
                                            // test.
                                            String surveyDone = UserLogin.GetSurveyDone(getActivity());
                                            if (isSurveyDone(surveyDone, new CampaignView(json_dashboard).ID)) {
                                                listSurveyDone.add(new CampaignView(json_dashboard));
                                            } else {
                                                // Types "8", "0", "1" and "3" always stay in the
                                                // main list once not survey-done; they are never
                                                // checked for install, stock or expiry here.
                                                if ((new CampaignView(json_dashboard).Type.equals("8"))) {
                                                    gdashboardViews.add(new CampaignView(json_dashboard));
                                                } else if ((new CampaignView(json_dashboard).Type.equals("0"))) {
                                                    gdashboardViews.add(new CampaignView(json_dashboard));
                                                } else if ((new CampaignView(json_dashboard).Type.equals("1"))) {
                                                    gdashboardViews.add(new CampaignView(json_dashboard));
                                                } else if ((new CampaignView(json_dashboard).Type.equals("3"))) {
                                                    gdashboardViews.add(new CampaignView(json_dashboard));
                                                } else {
                                                    // Only campaigns with a non-blank package name are
                                                    // checked for install, stock and expiry. Those
                                                    // without one go straight to the main list.
                                                    if (new CampaignView(json_dashboard).campaignExtra.campaignExtraAction.and_ns.trim().length() > 0) {
                                                        if (appInstalledOrNot(new CampaignView(json_dashboard).campaignExtra.campaignExtraAction.and_ns)) {
                                                            listInstalled.add(new CampaignView(json_dashboard));
                                                        } else {
                                                            // Stock is tested before expiry, so a campaign that
                                                            // is both sold out and expired lands in the sold-out
                                                            // group. Passing true as isAction means the null
                                                            // TextViews are never touched.
                                                            if (isSoldOut(new CampaignView(json_dashboard).Qty, null, null, true)) {
                                                                listSoldOut.add(new CampaignView(json_dashboard));
                                                            } else if (isExpire(new CampaignView(json_dashboard).ExpireDate, null, null, true)) {
                                                                listExpire.add(new CampaignView(json_dashboard));
                                                            } else {
                                                                // A second survey-done check made on the campaign
                                                                // parsed once more here. An ID already done goes to
                                                                // the survey-done group instead of the main list.
                                                                CampaignView campaign = new CampaignView(json_dashboard);
                                                                String strsurveyDone = UserLogin.GetSurveyDone(getActivity());
                                                                if (!isSurveyDone(strsurveyDone, campaign.ID)) {
                                                                    gdashboardViews.add(campaign);
                                                                } else {
                                                                    listSurveyDone.add(new CampaignView(json_dashboard));
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        gdashboardViews.add(new CampaignView(json_dashboard));
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            Log.i(LOGCAT, "Except (GetdashboardListener|onComplete|for|JSONException):" + e.getMessage());
                                        }
                                    }

                                    gdashboardViews.addAll(listInstalled);
                                    gdashboardViews.addAll(listSurveyDone);

                                    for (int i = 0; i < listSoldOut.size(); i++) {
                                        gdashboardViews.add(listSoldOut.get(i));
                                    }

                                    for (int i = 0; i < listExpire.size(); i++) {
                                        gdashboardViews.add(listExpire.get(i));
                                    }
                                } catch (JSONException e) {
                                    Log.i(LOGCAT, "(GetdashboardListener|onComplete|JSONException):" + e.getMessage());
                                }

                                // Only first-page loads store the raw body, under the key from
                                // getCache_name. An empty CONFIG skips the store.
                                if (gIsFirstLoad && gIsAll) {
                                    String cache_name = getCache_name();
                                    if (cache_name != null && !cache_name.equals("")) {
                                        Log.i(LOGCAT, "save : cache_name " + cache_name + " response_text := " + response_text);
                                        CacheLibs.putObject(mActivity, cache_name, response_text);
                                    }
                                }

                                // Clears both loading flags and sets gIsFirstLoad back to true,
                                // then rebuilds the adapter.
                                if (getActivity() != null) {
                                    if (mPullRefreshGridView != null)
                                        mPullRefreshGridView.onRefreshComplete();
                                    pbLoadingMarketPlace.setVisibility(View.GONE);
                                    gIsLoading = false;
                                    gIsLoadingMore = false;
                                    gIsFirstLoad = true;

                                    // The grid is hidden while its adapter is swapped and shown
                                    // again afterwards. An empty result installs a null adapter,
                                    // so only a non-empty result sets isCreateView.
                                    gAdapter = new MarketPlace3Adapter(getActivity(), gdashboardViews);
                                    if (gdashboardViews != null && gdashboardViews.size() > 0) {
                                        gListAward.setVisibility(View.GONE);
                                        gListAward.setAdapter(gAdapter);
                                        gListAward.setVisibility(View.VISIBLE);
                                        isCreateView = true;
                                    } else {
                                        gListAward.setVisibility(View.GONE);
                                        gListAward.setAdapter(null);
                                        gListAward.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // Non-200 codes, including those routed here from failure, end in
                                // a toast. Admin users also see the raw response body.
                                String err_message = "Error while load dashboard...";
                                if (UserLogin.IS_ADMIN(getActivity().getApplicationContext())) {
                                    err_message += "\r\n" + response_text;
                                }
                                showToast(err_message);
                            }

                            // Runs for 200 and non-200 alike, so the pull spinner always stops
                            // once a non-null body arrives.
                            gHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPullRefreshGridView != null)
                                        mPullRefreshGridView.onRefreshComplete();
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);
                        successfully(tag, code, headers, result);
                        gIsLoadingMore = false;
                    }

                    @Override
                    public void cache(String tag, String result) {
                        super.cache(tag, result);
                        successfully(tag, 200, null, result);
                    }

                }).build();
    }

    /**
     * The cache key for the campaign array is the config name, so fragments that share a CONFIG
     * share one cache entry.
     */
    private String getCache_name() {
        return CONFIG;
    }

    /**
     * Static, so it is shared across every dialogBottom call. The Twitter close callback dismisses
     * whichever dialog was opened last.
     */
    private static ProgressDialog progressDialog;

    /**
     * Opens the share bottom sheet and logs an "Icon" click with the label "ID|name". Each of the
     * three targets dismisses the sheet, logs its own event and passes the same campaign data to
     * ShareUtils.send with a different target.
     */
    public static void dialogBottom(final Activity mActivity, final String ID, final String name, final String description, final String image, final String catAnalytic) {
        final DialogFromBottomUtils bottomUtils = new DialogFromBottomUtils();
        bottomUtils.animateFromBottom(mActivity, R.layout.bottom_sheet_content_share);
        bottomUtils.getDialog().show();
        AnalyticsUtils.sendAnalyticsEvent(catAnalytic, AnalyticsConstant.eventClick + "Icon", ID + "|" + name);

        bottomUtils.getView().findViewById(R.id.img_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomUtils.getDialog().dismiss();
                AnalyticsUtils.sendAnalyticsEvent(catAnalytic, AnalyticsConstant.eventClick + "Share Facebook", ID + "|" + name);
                ShareUtils.send(mActivity, AppSetting.API_URL_BUZZEBEES, AppSetting.APP_ID_FACEBOOK(mActivity), ID, name, description, image, ShareUtils.ApplicationIntent.Facebook);
            }
        });

        bottomUtils.getView().findViewById(R.id.img_google_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomUtils.getDialog().dismiss();
                AnalyticsUtils.sendAnalyticsEvent(catAnalytic, AnalyticsConstant.eventClick + "Share Google+", ID + "|" + name);
                ShareUtils.send(mActivity, AppSetting.API_URL_BUZZEBEES, AppSetting.APP_ID_FACEBOOK(mActivity), ID, name, description, image, ShareUtils.ApplicationIntent.GooglePlus);
            }
        });

        bottomUtils.getView().findViewById(R.id.img_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomUtils.getDialog().dismiss();
                // Only the Twitter path shows a blocking progress dialog. The EventDialog close
                // callback passed to ShareUtils.send dismisses it.
                progressDialog = ProgressDialog.show(mActivity, "", Res.getString(mActivity, R.string.please_wait), true, true);
                AnalyticsUtils.sendAnalyticsEvent(catAnalytic, AnalyticsConstant.eventClick + "Share Twitter", ID + "|" + name);
                ShareUtils.send(mActivity, AppSetting.API_URL_BUZZEBEES, AppSetting.APP_ID_FACEBOOK(mActivity), ID, name, description, image, ShareUtils.ApplicationIntent.Twitter, new EventDialog() {
                    @Override
                    public void close() {
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Gives the host access to the wallet card. The result is null unless the wallet dashboard was
     * enabled when the view was created.
     */
    public WalletViewHolder getWalletViewHolder() {
        return walletViewHolder;
    }

    /**
     * Posts the wallet animation to a new Handler on the calling thread, so it runs after the
     * current message. Nothing happens when no wallet card exists.
     */
    public void animShowMobile() {
        if (walletViewHolder != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    walletViewHolder.animHideOTP_showMobile();
                }
            });
        }
    }

    /**
     * Handler for an async-http submit call that opens the captured link after any response.
     * onFailure feeds it the status -500 and the same body.
     */
    public class PostSubmitListener extends AsyncHttpResponseHandler {

        String strLink;
        boolean isType8 = false;

        public PostSubmitListener(String pLink, boolean isType8) {
            strLink = pLink;
            this.isType8 = isType8;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response_text = null;
            if (responseBody != null)
                response_text = new String(responseBody);
            int response_code = statusCode;

            if (response_text != null) {
                Log.i(LOGCAT, "(PostSubmitListener|onComplete)response={" + response_code + "}:" + response_text);


                // Reading getActivity() here assumes the fragment is still attached when the
                // response arrives.
                if (!getActivity().isFinishing()) {
                    if (gDialog != null) gDialog.dismiss();

                    final int xResponse_code = response_code;
                    final String xResponse_text = response_text;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (xResponse_code == 200) {
                                try {
                                    JsonUtil.getLong(new JSONObject(xResponse_text).getJSONObject("buzzebees"), "points");
                                } catch (Exception ex) {
                                }

                                try {
                                    JsonUtil.getString(new JSONObject(xResponse_text), "AdsMessage");
                                } catch (Exception ex) {
                                }
                            } else {
                                // For a non-200 response the message comes from error.message in
                                // the body. It falls back to the survey_submit_fail string when
                                // that field is missing, blank or unparsable, and it is only
                                // logged.
                                String messageError = "";
                                try {
                                    JSONObject json_result = new JSONObject(xResponse_text);
                                    JSONObject json_error = json_result.getJSONObject("error");
                                    messageError = JsonUtil.getString(json_error, "message");
                                } catch (Exception ex) {
                                    messageError = getString(R.string.survey_submit_fail);
                                }
                                if (messageError.equals(""))
                                    messageError = getString(R.string.survey_submit_fail);
                                Log.i("OAT", "messageError= " + messageError);
                            }
                            // The link is opened with ACTION_VIEW for 200 and error responses
                            // alike.
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(strLink)));
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            onSuccess(-500, headers, responseBody);
        }
    }

    /**
     * Binds CampaignView rows for the grid. It keeps the caller's list by reference, so a later
     * change to that list shows up only after notifyDataSetChanged or a new adapter.
     */
    public class MarketPlace3Adapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        public ArrayList<CampaignView> data = new ArrayList<CampaignView>();
        public ArrayList<GameLoftView> dataLoft = new ArrayList<GameLoftView>();
        /**
         * The second pattern allows up to two decimals. In an English locale, 1500.5 formats as
         * "1,500.5" and 1500.0 as "1,500".
         */
        private NumberFormat formatter = new DecimalFormat("###,###,###");
        private NumberFormat formatterHasDigi = new DecimalFormat("###,###,###.##");
        private Context mContext;

        public MarketPlace3Adapter(Context c, ArrayList<CampaignView> d) {
            mContext = c;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            data = d;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so a null adapter list draws no rows.
            return data == null ? 0 : data.size();
        }

        @Override
        public CampaignView getItem(int position) {
            // Returns null when the list is null. Otherwise it relies on position being within
            // range.
            CampaignView value = (data == null ? null : data.get(position));
            if (data == null) {
                System.out.println("list size is zero...");
                value = null;
            }
            return value;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Shared action-label setup for type "8" and types "0", "1" and "3". A campaign not yet
         * done shows its custom caption, or "earn <points>" with the coin icon when the caption is
         * empty. A done campaign shows the complete text, and the sold-out and expiry checks can
         * then overwrite the label.
         */
        private void initHolder(ViewHolderMarketPlaceRow holder, CampaignView campaign) {
            holder.btnAction.setBackgroundResource(R.drawable.button_application_install);
            String surveyDone = UserLogin.GetSurveyDone(getActivity());
            if (!isSurveyDone(surveyDone, campaign.ID)) {
                if (campaign.CustomCaption.equals("")) {
                    holder.tvAction.setText(getString(R.string.market_tv_earn) + " " + formatterHasDigi.format(BBUtil.CTypeDouble(campaign.PointPerUnit)) + " " + getString(R.string.point_box2));
                    holder.imgIcCoinBaht.setImageResource(R.drawable.ic_coins_gray);
                    holder.imgIcCoinBaht.setVisibility(View.VISIBLE);
                } else {
                    holder.tvAction.setText(campaign.CustomCaption);
                }
            } else {
                holder.tvAction.setText(R.string.txt_complete);
            }
            // Called with isAction false, so they write "Sold Out" or "Expire" into the label.
            // Expiry runs second and wins when both apply.
            isSoldOut(campaign.Qty, holder.tvAction, holder.tvOriginal, false);
            isExpire(campaign.ExpireDate, holder.tvAction, holder.tvOriginal, false);
            holder.tvOriginal.setVisibility(View.GONE);
        }

        /**
         * Recycles rows through the ViewHolder stored as the view's tag. Recycled rows keep their
         * previous icons, texts and listeners, so each bind resets what it depends on, such as
         * hiding imgIcCoinBaht and setting the share listener.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolderMarketPlaceRow holder;

            // Read before any null check, so the list must be non-null and position in range
            // whenever the grid asks for a view.
            final CampaignView campaign = data.get(position);
            // A new row is inflated without a parent, and all of its child views are looked up
            // once and cached in the holder.
            if (vi == null) {
                vi = inflater.inflate(R.layout.application_fragment_pager_list_row_horizontal, null);

                holder = new ViewHolderMarketPlaceRow();

                holder.contentApplication = (LinearLayout) vi.findViewById(R.id.contentApplication);
                holder.imgApplication = (ImageView) vi.findViewById(R.id.imgApplication);
                holder.btnAction = (LinearLayout) vi.findViewById(R.id.btnAction);
                holder.tvAction = (TextView) vi.findViewById(R.id.tvAction);
                holder.tvOriginal = (TextView) vi.findViewById(R.id.tvOriginal);
                holder.tvName = (TextView) vi.findViewById(R.id.tvName);
                holder.tvDetail = (TextView) vi.findViewById(R.id.tvDetail);
                holder.tvCoins = (TextView) vi.findViewById(R.id.tvCoins);
                holder.iconCoins = (TextView) vi.findViewById(R.id.iconCoins);
                holder.tvTypeCoins = (TextView) vi.findViewById(R.id.tvTypeCoins);
                holder.viewContainer = vi.findViewById(R.id.viewContainer);
                holder.contentShare = (LinearLayout) ButterKnife.findById(vi, R.id.content_share);
                holder.contentCampaign = (RelativeLayout) ButterKnife.findById(vi, R.id.content_campaign);
                holder.imgIcCoinBaht = (ImageView) ButterKnife.findById(vi, R.id.img_ic_coin_baht);

                holder.contentLikeDashboard = (LinearLayout) ButterKnife.findById(vi, R.id.contentLikeDashboard);
                holder.imageViewCover = (ImageView) ButterKnife.findById(vi, R.id.imageViewCover);
                holder.textViewLine = (TextView) ButterKnife.findById(vi, R.id.textViewLine);

                vi.setTag(holder);
            } else {
                // Reuses the lookups from the first inflation of this row view.
                holder = (ViewHolderMarketPlaceRow) vi.getTag();
            }

            // Campaigns in category "1593" show the wide cover card instead of the normal campaign
            // layout. The rest of getView still binds the hidden normal views.
            if (ValidateUtils.value(campaign.CategoryID).equals("1593")) {
                holder.contentCampaign.setVisibility(View.GONE);
                holder.contentLikeDashboard.setVisibility(View.VISIBLE);

                // The cover height is 28% of ScreenUtils.ScreenWidth, cut to an int. For a width
                // of 1080 that is 302 px, from 302.4.
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (ScreenUtils.ScreenWidth * 0.28));


                holder.contentLikeDashboard.setLayoutParams(params);


                Glide.with(getActivity())
                        .load(campaign.FullImageUrlLarge())
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.t1_1)
                        .into(holder.imageViewCover);

                holder.textViewLine.setText(ValidateUtils.value(campaign.Name));
                holder.textViewLine.setTypeface(fontBold);

                // The cover card opens the campaign detail screen by ID through DashboardAdapter.
                holder.contentLikeDashboard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DashboardAdapter.nextToMarketPlaceDetail(mActivity, ValidateUtils.value(campaign.ID));
                    }
                });

            } else {
                // The normal layout is made visible again, which matters when the row was recycled
                // from a cover-card campaign.
                holder.contentCampaign.setVisibility(View.VISIBLE);
                holder.contentLikeDashboard.setVisibility(View.GONE);
            }

            // Hidden on every bind. Only the branches that set a coin or baht icon turn it back
            // on.
            holder.imgIcCoinBaht.setVisibility(View.GONE);

            // Types "5" and "6" log shares under the survey analytics category, all others under
            // suggested.
            holder.contentShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (campaign.Type.equals("5") || campaign.Type.equals("6")) {
                        dialogBottom(mActivity, campaign.ID, campaign.Name, campaign.description, campaign.FullImageUrlLarge(), AnalyticsConstant.catSurvey);
                    } else {
                        dialogBottom(mActivity, campaign.ID, campaign.Name, campaign.description, campaign.FullImageUrlLarge(), AnalyticsConstant.catSuggested);
                    }
                }
            });

            if (data.toString().equals("[]")) {
                holder.tvName.setTypeface(fontBold);
                holder.tvDetail.setTypeface(fontReg);
                holder.tvCoins.setTypeface(fontReg);
                holder.tvAction.setTypeface(fontReg);
                holder.tvOriginal.setTypeface(fontReg);

                holder.tvName.setText("");
            } else {
                // Rows with an ID are bound as campaigns. Rows without an ID but with a title use
                // the price-based layout below, and rows with neither keep whatever the recycled
                // view held.
                if (campaign.ID != null && !campaign.ID.equals("")) {

                    // The view event is sent on every bind, so scrolling a row off screen and back
                    // logs it again.
                    AnalyticsApp.sendAnalyticsEvent("Suggested Category", "View App Banner", AnalyticScreen.setFormatPie(campaign.ID, campaign.Name));

                    // After the first non-empty load, every bound highlighted row may try to
                    // attach the showcase. callShowCase does nothing while one is already shown.
                    if (isCreateView) callShowCase(campaign.ID, position);

                    // Type "8" shown through the API. The label reads "see more" when PointType is
                    // null or "use", and a click posts to campaign.Website.
                    if (campaign.Type.equals("8") && campaign.InterfaceDisplay.equals("api")) {
                        initHolder(holder, campaign);
                        if (campaign.PointType == null || campaign.PointType.equals("use")) {
                            holder.tvAction.setText(R.string.txt_see_more);
                        }

                        holder.contentApplication.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Click App Banner", AnalyticScreen.setFormatPie(campaign.ID, campaign.Name));
                                gDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true, true);

                                Log.i("OAT", "ApiPointType= " + campaign.PointType);
                                String url = campaign.Website;
                                // PointType "get" sends @postSubmit with an empty link, so
                                // handlerPostSubmit opens nothing. Any other value sends
                                // @postDeals with the campaign, which can chain into @postUsed.
                                if ("get".equals(campaign.PointType)) {
                                    serviceApi("@postSubmit", url, HttpRequest.HttpMethod.POST, new HttpParams(), "");
                                } else {
                                    serviceApi("@postDeals", url, HttpRequest.HttpMethod.POST, new HttpParams(), campaign);
                                }
                            }
                        });
                    } else if (campaign.Type.equals("8") && campaign.InterfaceDisplay.equals("web")) {
                        // Type "8" shown on the web uses the same label rules, but a click goes to
                        // ActionRedeemUtils instead of a direct request.
                        initHolder(holder, campaign);
                        if (campaign.PointType == null || campaign.PointType.equals("use")) {
                            holder.tvAction.setText(R.string.txt_see_more);
                        }

                        holder.contentApplication.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Click App Banner", AnalyticScreen.setFormatPie(campaign.ID, campaign.Name));
                                ActionRedeemUtils.sendRedeemFromList(mActivity, campaign, ActionRedeemUtils.PAGE.SUGGEST);
                            }
                        });
                    } else if (campaign.Type.equals("5")) {
                        // Survey campaigns use the survey button background.
                        holder.btnAction.setBackgroundResource(R.drawable.button_application_survey);

                        // The survey label follows the same rules as initHolder, except that ID
                        // "46029" shows the msg_true_wallet_earn text and no coin icon.
                        String surveyDone = UserLogin.GetSurveyDone(getActivity());
                        if (!isSurveyDone(surveyDone, campaign.ID)) {
                            if (campaign.CustomCaption.equals("")) {
                                if (campaign.ID.trim().equals("46029")) {
                                    holder.tvAction.setText(getString(R.string.msg_true_wallet_earn));
                                } else {
                                    holder.tvAction.setText(getString(R.string.market_tv_earn) + " " + formatterHasDigi.format(BBUtil.CTypeDouble(campaign.PointPerUnit)) + " " + getString(R.string.point_box2));
                                    holder.imgIcCoinBaht.setImageResource(R.drawable.ic_coins_gray);
                                    holder.imgIcCoinBaht.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.tvAction.setText(campaign.CustomCaption);
                            }
                        } else {
                            holder.tvAction.setText(R.string.txt_complete);
                        }

                        // The stock and expiry checks run after the label is set so they can
                        // overwrite it. Expiry is checked last.
                        isSoldOut(campaign.Qty, holder.tvAction, holder.tvOriginal, false);
                        isExpire(campaign.ExpireDate, holder.tvAction, holder.tvOriginal, false);
                        holder.tvOriginal.setVisibility(View.GONE);

                        // Survey rows always hand off to ActionRedeemUtils; stock and expiry are
                        // not re-checked at click time here.
                        holder.contentApplication.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Click App Banner", AnalyticScreen.setFormatPie(campaign.ID, campaign.Name));
                                System.out.println("isSoldOut : 2");
                                ActionRedeemUtils.sendRedeemFromList(mActivity, campaign, ActionRedeemUtils.PAGE.SUGGEST);
                            }
                        });
                    } else if ((campaign.Type.equals("0"))
                            || (campaign.Type.equals("1"))
                            || (campaign.Type.equals("3"))) {
                        // Types "0", "1" and "3" always show "see more", whatever initHolder
                        // wrote.
                        initHolder(holder, campaign);
                        holder.tvAction.setText(R.string.txt_see_more);
                        // The click is refused with the alert_is_samsung alert when BBUtil's
                        // device check fails; otherwise it goes to ActionRedeemUtils.
                        holder.contentApplication.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!BBUtil.IsSamsungMobile()) {
                                    showDialogAlert(getActivity().getString(R.string.app_fullname), mActivity.getString(R.string.alert_is_samsung));
                                } else {
                                    ActionRedeemUtils.sendRedeemFromList(mActivity, campaign, ActionRedeemUtils.PAGE.SUGGEST);
                                }
                            }
                        });
                    } else {
                        // Install-style campaigns, which are all other types. The label and coin
                        // display depend on whether the package is set and installed.
                        holder.btnAction.setBackgroundResource(R.drawable.button_application_install);
                        boolean isHasApp = false;
                        // A blank package name falls to the "Not Support" branch below.
                        if (campaign.campaignExtra.campaignExtraAction.and_ns.trim().length() > 0) {
                            // An installed package shows the open action and the installed text,
                            // and hides the coin count and coin type.
                            if (appInstalledOrNot(campaign.campaignExtra.campaignExtraAction.and_ns)) {
                                holder.tvAction.setText(getString(R.string.action_open));

                                // For ID "46029" the user level, parsed as a decimal long, is
                                // ANDed with the mask. The label stays "open" only when every bit
                                // of the mask is set. A non-numeric level would make parseLong
                                // throw during binding.
                                if (campaign.ID.trim().equals("46029")) {
                                    long userLevelPoint = Long.parseLong(UserLogin.getUserLevel(mActivity));
                                    long userPointReceiveCodeHolder = 2305843009213693952L;
                                    if ((userLevelPoint & userPointReceiveCodeHolder) == userPointReceiveCodeHolder) {
                                        System.out.println("User Level Pass");
                                    } else {
                                        holder.tvAction.setText(getString(R.string.msg_true_wallet));
                                    }
                                }
                                holder.iconCoins.setVisibility(View.GONE);
                                holder.tvTypeCoins.setVisibility(View.GONE);
                                holder.tvCoins.setText(getString(R.string.action_installed));
                                isHasApp = true;

                                holder.tvOriginal.setVisibility(View.GONE);
                            } else {
                                Log.i("OAT " + campaign.Qty, "SoldOutDate= " + campaign.SoldOutDate);
                                // Points given as "", "0" or "0.0" hide the coin count. A non-zero
                                // SoldOutDate also hides it. Otherwise "earn" plus the formatted
                                // points is shown, so "1500" becomes "1,500".
                                if (campaign.PointPerUnit.equals("") || campaign.PointPerUnit.equals("0") || campaign.PointPerUnit.equals("0.0")) {
                                    holder.tvCoins.setText("");
                                    holder.iconCoins.setVisibility(View.GONE);
                                    holder.tvTypeCoins.setVisibility(View.GONE);
                                } else {
                                    if (campaign.SoldOutDate != 0) {
                                        holder.tvCoins.setText("");
                                        holder.iconCoins.setVisibility(View.GONE);
                                        holder.tvTypeCoins.setVisibility(View.GONE);
                                    } else {
                                        holder.tvTypeCoins.setText(getString(R.string.market_tv_earn) + " ");

                                        holder.tvCoins.setText(formatterHasDigi.format(BBUtil.CTypeDouble(campaign.PointPerUnit)));
                                        holder.iconCoins.setVisibility(View.VISIBLE);
                                        holder.tvTypeCoins.setVisibility(View.VISIBLE);
                                    }
                                }

                                // The action label repeats the points with the coin icon unless a
                                // custom caption is set.
                                if (campaign.CustomCaption.equals("")) {
                                    holder.tvAction.setText(getString(R.string.market_tv_earn) + " " + formatterHasDigi.format(BBUtil.CTypeDouble(campaign.PointPerUnit)) + " " + getString(R.string.point_box2));
                                    holder.imgIcCoinBaht.setImageResource(R.drawable.ic_coins_gray);
                                    holder.imgIcCoinBaht.setVisibility(View.VISIBLE);
                                } else {
                                    holder.tvAction.setText(campaign.CustomCaption);
                                }

                                holder.tvOriginal.setVisibility(View.GONE);
                                isSoldOut(campaign.Qty, holder.tvAction, holder.tvOriginal, false);
                                isExpire(campaign.ExpireDate, holder.tvAction, holder.tvOriginal, false);
                            }
                        } else {
                            // Without a package name, the action reads "Not Support" while the
                            // coin count still follows PointPerUnit.
                            holder.tvOriginal.setVisibility(View.GONE);
                            holder.tvAction.setText("Not Support");
                            if (campaign.PointPerUnit.equals("") || campaign.PointPerUnit.equals("0") || campaign.PointPerUnit.equals("0.0")) {
                                holder.tvCoins.setText("");
                                holder.iconCoins.setVisibility(View.GONE);
                                holder.tvTypeCoins.setVisibility(View.GONE);
                            } else {
                                holder.tvTypeCoins.setText(getString(R.string.market_tv_earn) + " ");

                                holder.tvCoins.setText(formatterHasDigi.format(BBUtil.CTypeDouble(campaign.PointPerUnit)));
                                holder.iconCoins.setVisibility(View.VISIBLE);
                                holder.tvTypeCoins.setVisibility(View.VISIBLE);
                            }
                        }

                        // Tags keyed by string resource IDs carry data to the click handler;
                        // setTag(int) needs resource IDs as keys. {token} and {campaign_id} are
                        // filled now, and {advertising_id} and {imei} at click time. With ID
                        // "123", "…&c={campaign_id}" becomes "…&c=123".
                        holder.contentApplication.setTag(R.string.action_install, campaign.campaignExtra.campaignExtraAction.and_link.replace("{token}", UserLogin.GetTokenBuzzeBees(getActivity())).replace("{campaign_id}", campaign.ID));
                        // The package name is stored even when it is blank. The click handler
                        // tests it again before launching.
                        holder.contentApplication.setTag(R.string.action_installed, campaign.campaignExtra.campaignExtraAction.and_ns);
                        // Stored boxed and cast back to boolean on click. It is true only when the
                        // installed branch above ran.
                        holder.contentApplication.setTag(R.string.action_open, isHasApp);

                        // Applied once more after the tags are set, so sold-out or expired rows
                        // end with that label. "Expire" wins when both apply.
                        isSoldOut(campaign.Qty, holder.tvAction, holder.tvOriginal, false);
                        isExpire(campaign.ExpireDate, holder.tvAction, holder.tvOriginal, false);
                        // A final copy of the holder, because the anonymous listener must capture
                        // it.
                        final ViewHolderMarketPlaceRow row = holder;
                        holder.contentApplication.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks run in a fixed order: sold out, expired, BBUtil's device
                                // check, then ValidateGoToProfile, which must be false to proceed.
                                // The first check that fails shows its alert and stops.
                                AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Click App Banner", AnalyticScreen.setFormatPie(campaign.ID, campaign.Name));
                                if (isSoldOut(campaign.Qty, row.tvAction, row.tvOriginal, true)) {
                                    showDialogAlert("", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_sold_out));
                                } else if (isExpire(campaign.ExpireDate, row.tvAction, row.tvOriginal, true)) {
                                    showDialogAlert("", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_expire));
                                } else {
                                    if (!BBUtil.IsSamsungMobile()) {
                                        showDialogAlert(getActivity().getString(R.string.app_fullname), mActivity.getString(R.string.alert_is_samsung));
                                    } else {
                                        if (!ValidateGoToProfile.isValidate(mActivity)) {
                                            // The tag link is finished here with the advertising
                                            // ID and device ID, so those values are read at click
                                            // time, not bind time.
                                            String IMEI = UserLogin.getDeviceId(mActivity);
                                            String strLink = (String) v.getTag(R.string.action_install);
                                            strLink = strLink.replace("{advertising_id}", UserLogin.GetAdsId(getActivity())).replace("{imei}", IMEI);
                                            String strPackage = (String) v.getTag(R.string.action_installed);
                                            boolean isHas = (boolean) v.getTag(R.string.action_open);
                                            long userPointReceiveCodeHolder = 2305843009213693952L;
                                            // this campaign skips the launch path unless the user level has the receive-code bit
                                            if (campaign.ID.trim().equals("46029")
                                                    && (Long.parseLong(UserLogin.getUserLevel(mActivity)) & userPointReceiveCodeHolder) != userPointReceiveCodeHolder) {
                                                if (strLink.equals("")) {
                                                    showToast("Not have link");
                                                } else {
                                                    // The account name comes from the first "com.google"
                                                    // account. Having no such account makes the [0]
                                                    // index throw, and that, like any other failure,
                                                    // leaves strAcc empty.
                                                    strAcc = "";
                                                    try {
                                                        AccountManager accountManager = AccountManager.get(getActivity());
                                                        Account account = accountManager.getAccountsByType("com.google")[0];
                                                        strAcc = account.name.toString();
                                                    } catch (Exception ex) {
                                                        strAcc = "";
                                                    }

                                                    Log.i("OAT", "strAcc= " + strAcc);

                                                    // With no account name, only the GET_ACCOUNTS
                                                    // permission is requested; the callback adds
                                                    // nothing, so the user must click again. With a
                                                    // name, the redeem flow runs when the showcase is
                                                    // hidden, or when it is showing and this campaign's
                                                    // ID is in AnalyticsApp.strHilight.
                                                    if (strAcc.equals("")) {
                                                        new RxPermissionUtils.Builder()
                                                                .with(mActivity)
                                                                .denyPermission(R.string.txt_permission_deny)
                                                                .permissions(Manifest.permission.GET_ACCOUNTS)
                                                                .callback(new AddOnPermissions() {
                                                                    @Override
                                                                    public void isGranted(boolean granted) {
                                                                        super.isGranted(granted);
                                                                    }
                                                                }).build();
                                                    } else if (!AnalyticsApp.isHideCase() && AnalyticsApp.strHilight.contains(campaign.ID)) {
                                                        ActionRedeemUtils.sendRedeemFromList(mActivity, campaign, ActionRedeemUtils.PAGE.SUGGEST);
                                                    } else if (AnalyticsApp.isHideCase()) {
                                                        if (!UserLogin.GetIsCheckAlertInstall(getActivity()))
                                                            ActionRedeemUtils.sendRedeemFromList(mActivity, campaign, ActionRedeemUtils.PAGE.SUGGEST);
                                                        else
                                                            ActionRedeemUtils.sendRedeemFromList(mActivity, campaign, ActionRedeemUtils.PAGE.SUGGEST);
                                                    }
                                                }
                                            } else if (isHas) {
                                                // An installed app is started from its launcher
                                                // intent. A blank package name only shows a toast.
                                                if (strPackage.equals("")) {
                                                    showToast("Not have packagename");
                                                } else {
                                                    Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(strPackage);
                                                    startActivity(LaunchIntent);
                                                }
                                            } else if (strLink.equals("")) {
                                                // A link reduced to "" cannot be opened. It gets a
                                                // toast instead of the account step.
                                                showToast("Not have link");
                                            } else {
                                                // The same account lookup and permission or redeem
                                                // rules as the special-campaign branch above apply
                                                // to any other campaign that is not installed.
                                                strAcc = "";
                                                try {
                                                    AccountManager accountManager = AccountManager.get(getActivity());
                                                    Account account = accountManager.getAccountsByType("com.google")[0];
                                                    strAcc = account.name.toString();
                                                } catch (Exception ex) {
                                                    strAcc = "";
                                                }

                                                Log.i("OAT", "strAcc= " + strAcc);

                                                if (strAcc.equals("")) {
                                                    new RxPermissionUtils.Builder()
                                                            .with(mActivity)
                                                            .denyPermission(R.string.txt_permission_deny)
                                                            .permissions(Manifest.permission.GET_ACCOUNTS)
                                                            .callback(new AddOnPermissions() {
                                                                @Override
                                                                public void isGranted(boolean granted) {
                                                                    super.isGranted(granted);
                                                                }
                                                            }).build();
                                                } else if (!AnalyticsApp.isHideCase() && AnalyticsApp.strHilight.contains(campaign.ID)) {
                                                    ActionRedeemUtils.sendRedeemFromList(mActivity, campaign, ActionRedeemUtils.PAGE.SUGGEST);
                                                } else if (AnalyticsApp.isHideCase()) {
                                                    if (!UserLogin.GetIsCheckAlertInstall(getActivity()))
                                                        ActionRedeemUtils.sendRedeemFromList(mActivity, campaign, ActionRedeemUtils.PAGE.SUGGEST);
                                                    else
                                                        ActionRedeemUtils.sendRedeemFromList(mActivity, campaign, ActionRedeemUtils.PAGE.SUGGEST);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }

                    // The large image, fonts, name and detail are bound for every row that has an
                    // ID, after its type-specific setup.
                    Glide.with(getActivity())
                            .load(campaign.FullImageUrlLarge())
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .placeholder(R.drawable.t1_1)
                            .into(holder.imgApplication);
                    holder.tvName.setTypeface(fontBold);
                    holder.tvDetail.setTypeface(fontReg);
                    holder.tvCoins.setTypeface(fontReg);
                    holder.tvAction.setTypeface(fontReg);
                    holder.tvOriginal.setTypeface(fontReg);
                    holder.tvName.setText(campaign.Name);
                    holder.tvDetail.setText(campaign.Detail);
                } else if (campaign.title != null && !campaign.title.equals("")) {
                    // Rows that have a title but no ID load campaign.icon through Universal Image
                    // Loader with the fade-in listener, not Glide.
                    imageLoader.displayImage(campaign.icon, holder.imgApplication, options, animateFirstListener);
                    holder.tvName.setTypeface(fontBold);
                    holder.tvDetail.setTypeface(fontReg);
                    holder.tvCoins.setTypeface(fontReg);
                    holder.tvAction.setTypeface(fontReg);
                    holder.tvOriginal.setTypeface(fontReg);

                    holder.tvName.setText(campaign.title);
                    holder.tvDetail.setText(campaign.description);

                    // A promotion price of "", "0" or "0.0" shows the free label. Otherwise the
                    // label shows the promotion price, and the struck-through original price
                    // appears only when it differs. Price "99" with promotion "49" shows a struck
                    // "99" and the label "49".
                    if (campaign.promotion_price.equals("") || campaign.promotion_price.equals("0") || campaign.promotion_price.equals("0.0")) {
                        holder.tvAction.setText(getString(R.string.action_free));
                        holder.tvOriginal.setVisibility(View.GONE);
                    } else {
                        holder.tvOriginal.setVisibility(View.VISIBLE);
                        holder.tvOriginal.setText(campaign.price);
                        holder.tvOriginal.setPaintFlags(holder.tvOriginal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        if (campaign.promotion_price.equals(campaign.price)) {
                            holder.tvOriginal.setVisibility(View.GONE);
                        } else {
                            holder.tvOriginal.setVisibility(View.VISIBLE);
                        }

                        holder.tvAction.setText(campaign.promotion_price);
                    }

                    // These rows carry only a link. The installed flag is false, so a click always
                    // takes the link path.
                    holder.contentApplication.setTag(R.string.action_install, campaign.link);
                    holder.contentApplication.setTag(R.string.action_installed, "");
                    holder.contentApplication.setTag(R.string.action_open, false);

                    final ViewHolderMarketPlaceRow row = holder;
                    holder.contentApplication.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sold-out, expiry and BBUtil's device checks run in the same order as
                            // for campaign rows.
                            AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Click App Banner", AnalyticScreen.setFormatPie(campaign.ID, campaign.Name));
                            System.out.println("isSoldOut : 1");
                            if (isSoldOut(campaign.Qty, row.tvAction, row.tvOriginal, true)) {
                                showDialogAlert("", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_sold_out));
                            } else if (isExpire(campaign.ExpireDate, row.tvAction, row.tvOriginal, true)) {
                                showDialogAlert("", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_expire));
                            } else {
                                if (!BBUtil.IsSamsungMobile()) {
                                    showDialogAlert(getActivity().getString(R.string.app_fullname), mActivity.getString(R.string.alert_is_samsung));
                                } else {
                                    // The install link opens only with Wi-Fi off. With Wi-Fi on,
                                    // the alert3g message is shown and the click stops.
                                    WifiManager wManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
                                    // Check if wifi is turned on or off
                                    if (wManager.isWifiEnabled()) {
                                        showDialogAlert(getActivity().getString(R.string.app_fullname), getActivity().getString(R.string.alert3g));
                                    } else {
                                        long pPoint;
                                        if (campaign.PointPerUnit.equals("")) {
                                            pPoint = 0;
                                        } else {
                                            pPoint = (long) Double.parseDouble(campaign.PointPerUnit);
                                        }
                                        // The profile check must be false to continue, as in the
                                        // campaign row handler.
                                        if (!ValidateGoToProfile.isValidate(mActivity)) {
                                            String strLink = (String) v.getTag(R.string.action_install);
                                            String strPackage = (String) v.getTag(R.string.action_installed);
                                            boolean isHas = (boolean) v.getTag(R.string.action_open);
                                            if (isHas) {
                                                if (strPackage.equals("")) {
                                                    showToast("Package name not available");
                                                } else {
                                                    Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(strPackage);
                                                    startActivity(LaunchIntent);
                                                }
                                            } else {
                                                if (strLink.equals("")) {
                                                    showToast("Application link not available");
                                                } else {
                                                    Log.i(LOGCAT, "(url install)=" + strLink);
                                                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(strLink)));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                // Categories "1635", "1636" and "1647" get a yellow button and an "earn
                // <OriginalPrice> baht" label with the baht icon. This overrides any label set
                // above, for rows with and without an ID.
                if (ValidateUtils.value(campaign.CategoryID).equals("1635") ||
                        ValidateUtils.value(campaign.CategoryID).equals("1636") ||
                        ValidateUtils.value(campaign.CategoryID).equals("1647")) {
                    holder.btnAction.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_label));
                    holder.tvAction.setText(getString(R.string.market_tv_earn) +" "+  formatterHasDigi.format(BBUtil.CTypeDouble(campaign.OriginalPrice)) + " " + getString(R.string.txt_baht));

                    holder.imgIcCoinBaht.setImageResource(R.drawable.ic_baht_gray);
                    holder.imgIcCoinBaht.setVisibility(View.VISIBLE);
                } else {
                    // Other categories get the install background only under the
                    // "campaign_rewards_suggested" config, and the survey background otherwise.
                    // This replaces the backgrounds chosen by type.
                    if (CONFIG.equals("campaign_rewards_suggested")) {
                        holder.btnAction.setBackgroundResource(R.drawable.button_application_install);
                    } else {
                        holder.btnAction.setBackgroundResource(R.drawable.button_application_survey);
                    }
                }

                // A non-empty custom caption is applied last, so it replaces every earlier label,
                // including "Sold Out", "Expire" and the baht text.
                if (ValidateUtils.notEmpty(campaign.CustomCaption))
                    holder.tvAction.setText(campaign.CustomCaption);
            }

            return vi;
        }

        /**
         * Row view cache kept as the row's tag. Every field is set once when the row is inflated.
         */
        private class ViewHolderMarketPlaceRow {
            LinearLayout contentApplication;
            LinearLayout contentShare;
            RelativeLayout contentCampaign;
            ImageView imgApplication;
            TextView tvName, tvDetail, tvCoins, tvTypeCoins, iconCoins;

            private LinearLayout contentLikeDashboard;
            TextView tvAction;
            private TextView textViewLine;
            TextView tvOriginal;
            LinearLayout btnAction;
            private ImageView imgIcCoinBaht, imageViewCover;
            View viewContainer;
        }
    }

    /**
     * Any quantity below 1 counts as sold out: 0 or -3 return true, and 1 returns false. With
     * isAction false it also writes "Sold Out" and hides tvOriginal, so the TextViews may be null
     * only when isAction is true.
     */
    private boolean isSoldOut(int qty, TextView tvAction, TextView tvOriginal, boolean isAction) {
        boolean isSoldOut = false;
        Log.d("isSoldOut=", qty + " item");
        if (qty < 1) {
            if (!isAction) {
                tvAction.setText("Sold Out");
                tvOriginal.setVisibility(View.GONE);
            }
            isSoldOut = true;
        }
        return isSoldOut;
    }

    /**
     * expireDate is a decimal count of seconds since the epoch, which Long.parseLong requires. The
     * remaining time is cut to whole minutes, so anything under one minute, or in the past, counts
     * as expired. With isAction false it writes "Expire", and null views are allowed only with
     * isAction true.
     */
    private boolean isExpire(String expireDate, TextView tvAction, TextView tvOriginal, boolean isAction) {
        boolean isExpire = false;
        long expire = Long.parseLong(expireDate) * 1000;
        // Integer division drops partial minutes. An expiry 90 s ahead gives 1 and is not expired,
        // while 59 s ahead gives 0 and is.
        long minutes = (expire - System.currentTimeMillis()) / (1000 * 60);
        Log.d("isExpire=", minutes + " minutes");
        if (minutes < 1) {

            if (!isAction) {
                tvAction.setText("Expire");
                tvOriginal.setVisibility(View.GONE);
            }
            isExpire = true;

        }
        return isExpire;
    }

    /**
     * Shows a non-cancelable error dialog that closes only through its button. pIsShowCampaign
     * controls the header, while the campaign's small image and agency name are set either way, so
     * campaign must not be null.
     */
    private void showDialogError(CampaignView campaign, String pError, boolean pIsShowCampaign) {
        final Dialog dialogSerial = new Dialog(getActivity());
        dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSerial.setContentView(R.layout.dialog_new_error);
        dialogSerial.setCancelable(false);

        // The raw values 1 to 4 are the platform's SCREENLAYOUT_SIZE values. Small screens fill
        // the whole display, and all others get 90% × 70%, so 1080 × 1920 becomes 972 × 1344.
        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 3) || ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4)) {
            Window window = dialogSerial.getWindow();
            window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9), (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 2)) {
            Window window = dialogSerial.getWindow();
            window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9), (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
        } else {
            if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 1)) {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 1), (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 1));
            } else {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9), (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
            }
        }

        RelativeLayout LayoutHeader = (RelativeLayout) dialogSerial.findViewById(R.id.LayoutHeader);
        ImageView imgCampaign = (ImageView) dialogSerial.findViewById(R.id.imgCampaign);
        TextView tvCampaignDesc = (TextView) dialogSerial.findViewById(R.id.tvCampaignDesc);
        TextView tvError = (TextView) dialogSerial.findViewById(R.id.tvError);
        Button btnClose = (Button) dialogSerial.findViewById(R.id.btnClose);

        Typeface fonts = Typeface.createFromAsset(getActivity().getAssets(), "fonts/kit55p.ttf");
        tvCampaignDesc.setTypeface(fonts);
        tvError.setTypeface(fonts);
        btnClose.setTypeface(fonts);

        // Hiding the header keeps the layout but drops the campaign block from view.
        if (pIsShowCampaign)
            LayoutHeader.setVisibility(View.VISIBLE);
        else
            LayoutHeader.setVisibility(View.GONE);

        Glide.with(getActivity())
                .load(campaign.FullImageUrlSmall())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.t1_1)
                .into(imgCampaign);

        tvCampaignDesc.setText(campaign.AgencyName);
        tvError.setText(pError);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSerial.dismiss();
            }
        });

        dialogSerial.show();
    }

    /**
     * Confirms a campaign delivered by post. It dismisses the pending progress dialog, then shows
     * the campaign image, agency name and the redemption time taken from the device clock.
     */
    private void showDialogSentByPost(final CampaignView campaign) {
        if (gDialog != null) gDialog.dismiss();

        final Dialog dialogSerial = new Dialog(getActivity());
        dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSerial.setContentView(R.layout.dialog_new_sent_by_post);
        dialogSerial.setCancelable(false);

        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 3) || ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4)) {
            Window window = dialogSerial.getWindow();
            window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9), (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 2)) {
            Window window = dialogSerial.getWindow();
            window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9), (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
        } else {
            if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 1)) {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 1), (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 1));
            } else {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9), (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
            }
        }

        TextView tvShowTimeRedeem = (TextView) dialogSerial.findViewById(R.id.tvShowTimeRedeem);

        // The time uses the device's default locale and time zone with the "dd MMM yyyy HH:mm"
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String currentDateandTime = sdf.format(new Date());
        tvShowTimeRedeem.setText(getString(R.string.dialog_new_serial_show_redeemed_on) + " " + currentDateandTime);

        ImageView imgCampaign = (ImageView) dialogSerial.findViewById(R.id.imgCampaign);
        TextView tvCampaignDesc = (TextView) dialogSerial.findViewById(R.id.tvCampaignDesc);
        Button btnClose = (Button) dialogSerial.findViewById(R.id.btnClose);

        Typeface fonts = Typeface.createFromAsset(getActivity().getAssets(), "fonts/kit55p.ttf");
        tvCampaignDesc.setTypeface(fonts);
        tvShowTimeRedeem.setTypeface(fonts);
        btnClose.setTypeface(fonts);

        ((TextView) dialogSerial.findViewById(R.id.tvDraws1)).setTypeface(fonts);
        ((TextView) dialogSerial.findViewById(R.id.tvDraws2)).setTypeface(fonts);
        ((TextView) dialogSerial.findViewById(R.id.tvDraws3)).setTypeface(fonts);
        ((TextView) dialogSerial.findViewById(R.id.tvDraws4)).setTypeface(fonts);

        Glide.with(getActivity())
                .load(campaign.FullImageUrlSmall())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.t1_1)
                .into(imgCampaign);

        tvCampaignDesc.setText(campaign.AgencyName);

        // Closing reloads the whole screen, so the redeemed campaign's new state is fetched.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSerial.dismiss();
                onRefreshItem();
            }
        });

        dialogSerial.show();
    }

    /**
     * Alerts are skipped when the fragment is detached or the activity is finishing. The dialog
     * can be dismissed only with its Close button.
     */
    private void showDialogAlert(String header, String message) {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle(header);
            dialogBuilder.setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = dialogBuilder.create();
            alert.show();
        }
    }

    /**
     * Both the stored list and the ID are wrapped in commas, so only whole IDs match. With
     * "12,345", ID "345" matches and "34" does not. A stored trailing comma, as in "12,345,",
     * still works.
     */
    private boolean isSurveyDone(String surveyDone, String id) {
        return ("," + surveyDone + ",").contains("," + id + ",");
    }

    /**
     * Looks the package up in PackageManager. A missing package or any other failure, such as a
     * detached fragment, gives false.
     */
    private boolean appInstalledOrNot(String uri) {
        boolean app_installed = false;
        try {
            PackageManager pm = getActivity().getPackageManager();
            try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }
        } catch (Exception e) {
            app_installed = false;
            e.printStackTrace();
        }
        return app_installed;
    }

    /**
     * Shows a campaign's conditions before continuing. Survey type "5" that has not passed its
     * condition is recorded as done and gets only a close button. A passed survey gets continue
     * and close, type "6" gets install and close, and other types get empty button labels.
     */
    private void AlertDialogCheckBox(final View v, final CampaignView campaign, final String strLink) {
        boolean isUse = false;
        String strButtomContinue = "";
        String strButtomClose = "";
        String strMsgAlert = "";

        // Only surveys whose IsConditionPass is false take this branch. Their ID is added to the
        // done list even though the dialog offers nothing but close.
        if (campaign.Type.equals("5")) {//survey
            if (!campaign.IsConditionPass) {
                String surveyDone = UserLogin.GetSurveyDone(getActivity());
                Log.i("OAT", "surveyDone= " + surveyDone);
                //========= add survey done
                if (!isSurveyDone(surveyDone, campaign.ID)) {
                    // Rebuilds the stored list with a trailing comma. "12,345," splits to [12,
                    // 345], gains "678" and becomes "12,345,678,". An empty store splits to [""]
                    // and becomes ",678,".
                    List<String> surveyList = new ArrayList<String>(Arrays.asList(surveyDone.split(",")));
                    surveyList.add("" + campaign.ID);

                    surveyDone = "";
                    for (String s : surveyList) {
                        surveyDone += s + ",";
                    }

                    // The store is written at once, so later binds and loads treat the campaign as
                    // survey-done.
                    UserLogin.SetSurveyDone(getActivity(), surveyDone);
                }
                //=================
                isUse = true;
                // The survey's ConditionAlert, when present, is added after the condition text
                // following a blank line and "*".
                strButtomClose = getActivity().getString(R.string.alert_checked_txt_close);
                if (campaign.ConditionAlert != null && !campaign.ConditionAlert.equals("")) {
                    strMsgAlert = "\n\n*" + campaign.ConditionAlert;
                }
            } else {
                strButtomContinue = getActivity().getString(R.string.alert_checked_txt_continue);
                strButtomClose = getActivity().getString(R.string.alert_checked_txt_close);
                strMsgAlert = "";
            }
        } else if (campaign.Type.equals("6")) {
            strButtomContinue = getActivity().getString(R.string.alert_checked_txt_install);
            strButtomClose = getActivity().getString(R.string.alert_checked_txt_close);
            strMsgAlert = "";
        }

        // The title is the campaign name and the message is its Condition plus any alert note
        // added above.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle(campaign.Name);
        builder1.setMessage(campaign.Condition + strMsgAlert);

        // The positive button is added only when isUse is false, which rules it out for unpassed
        // surveys.
        if (!isUse) {
            builder1.setCancelable(false).setPositiveButton(strButtomContinue,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                if (AnalyticsApp.getShowCaseView() != null) {
                                    AnalyticsApp.getShowCaseView().hide();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Click Install Pop-Up", AnalyticScreen.setFormatPie(campaign.ID, campaign.Name));

                            // Surveys always open DialogAdLoaderActivity with the campaign. Type
                            // "6" opens it only when the campaign has survey pages or ad items;
                            // with neither it redeems directly through doAction.
                            if (campaign.Type.equals("5")) {//survey
                                Intent intent = new Intent(getActivity(), DialogAdLoaderActivity.class);
                                intent.putExtra("campaign", campaign);
                                startActivity(intent);
                            } else if (campaign.Type.equals("6")) {
                                // The two counts are added together, so one survey page and no ads
                                // still gives 1 and opens the loader.
                                int sumAdsCount = campaign.campaignExtra.campaignExtraSurvey.ArrayCampaignExtraSurveyPages.size() + campaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.size();
                                if (sumAdsCount == 0) {
                                    doAction(v, campaign, strLink);
                                } else {
                                    Intent intent = new Intent(getActivity(), DialogAdLoaderActivity.class);
                                    intent.putExtra("campaign", campaign);
                                    startActivity(intent);
                                }
                            }

                            dialog.cancel();
                        }

                    });
        }
        // Every variant has the close button, which just cancels the dialog.
        builder1.setNegativeButton(strButtomClose,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Sends the redeem call for a campaign. v and strLink are not used in the request, and the
     * stored link is set to "", so nothing is opened after the response.
     */
    private void doAction(View v, final CampaignView campaign, final String strLink) {
        // The token goes in the query string here, and tokenHeader in executeApi sends it again.
        // info1 is the app name in brackets and info2 is strAcc from the last account lookup.
        String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + campaign.ID + "/redeem?token=" + UserLogin.GetTokenBuzzeBees(getActivity());
        url += "&info1=[" + getActivity().getString(R.string.app_fullname) + "]&info2=" + strAcc;
        // This progress dialog cannot be cancelled by the user; only the response handler or
        // executeApi without a connection closes it.
        gDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true, false);

        serviceApi("@postSubmit", url, HttpRequest.HttpMethod.POST, new HttpParams(), "");
    }

    /**
     * Fetches one campaign in full and, through handlerCampaignDetail, shows the redeem or
     * sold-out dialog. v is not used, and strLink is stored for AlertDialogCheckBox.
     */
    public void getCampaign(String id, final View v, final String strLink) {
        gDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true, true);
        String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + id + "?token=" + UserLogin.GetTokenBuzzeBees(getActivity()) + "&format=json&type=full";
        // Params are null, so executeApi takes the default builder branch and the GET method
        // passed here is not applied.
        serviceApi("@campaignDetail", url, HttpRequest.HttpMethod.GET, null, strLink);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. 70 dp at density 2.75 is 192.5,
     * which becomes 193. It needs an attached activity.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Callable from any thread, because the toast is posted to gHandler. The activity is read when
     * the post runs, not when the call is made.
     */
    public void showToast(final String msg) {
        // getActivity() is evaluated inside the posted runnable, so a fragment detached in between
        // passes a null context to makeText.
        gHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Attaches the single-shot showcase to a highlighted row's action button. This happens only
     * while the intro is playing and the condition flag is set. Only one showcase exists at a
     * time, checked through AnalyticsApp.getShowCaseView.
     */
    private void callShowCase(final String campaignId, final int position) {
        try {
            // Highlighted IDs are found with contains on AnalyticsApp.strHilight, so the test is
            // whether the campaign ID appears inside that value.
            if (AnalyticsApp.strHilight.contains(campaignId) && UserLogin.GetIsPlayingIntro(mActivity) && UserLogin.GetIsCondition(mActivity)) {
                // The 250 ms delay gives the grid time to attach the row. A row that is not
                // attached is not found, so the lookup throws and is caught below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The showcase button goes to the bottom-right corner with 12 dp
                            // margins on every side; at density 3 that is 36 px.
                            final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            int margin = Float.valueOf(getResources().getDisplayMetrics().density * 12).intValue();
                            lps.setMargins(margin, margin, margin, margin);

                            // singleShot uses the campaign ID parsed as a long, so each campaign's
                            // showcase is shown once. A non-numeric ID throws and is caught below.
                            if (AnalyticsApp.getShowCaseView() == null) {
                                AnalyticsApp.showcaseView = new ShowcaseView.Builder(mActivity, true)
                                        .setTarget(new ViewTarget(findRowForCampaign(campaignId).findViewById(R.id.btnAction)))
                                        .setStyle(R.style.CustomShowcaseTheme2)
                                        .setContentTitle(getString(R.string.msg_show_case_msg))
                                        .singleShot(Long.valueOf(campaignId))
                                        .hideOnTouchOutside()
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AnalyticsApp.getShowCaseView().hide();
                                            }
                                        })
                                        .setShowcaseEventListener(new OnShowcaseEventListener() {
                                            @Override
                                            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                                                AnalyticsApp.setIsHideCase(true);
                                                callEnabledWidget();
                                            }

                                            @Override
                                            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                                                // Do nothing
                                            }

                                            @Override
                                            public void onShowcaseViewShow(ShowcaseView showcaseView) {
                                                // Showing the showcase marks it as not hidden and
                                                // locks scrolling and paging through
                                                // callEnabledWidget, and hiding it unlocks them
                                                // again.
                                                AnalyticsApp.setIsHideCase(false);
                                                callEnabledWidget();
                                            }
                                        })
                                        .build();

                                AnalyticsApp.showcaseView.setButtonPosition(lps);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 250L);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Scans only the attached children. Child i maps to adapter position first + i, and
     * getItemAtPosition counts header views, so header rows are skipped because they are not
     * CampaignView items. It returns null when the campaign is off screen.
     */
    private View findRowForCampaign(String campaignId) {
        int first = gListAward.getFirstVisiblePosition();
        for (int i = 0; i < gListAward.getChildCount(); i++) {
            Object item = gListAward.getItemAtPosition(first + i);
            if (item instanceof CampaignView && campaignId.equals(((CampaignView) item).ID))
                return gListAward.getChildAt(i);
        }
        return null;
    }

    /**
     * Moves the pager to page 1 and the grid to the top, then sets grid, pull wrapper and pager
     * scrolling to the showcase's hidden state. While a showcase is visible, the user cannot
     * scroll or swipe away.
     */
    private void callEnabledWidget() {
        MainGalaxyAppCenterPager.mPager.setCurrentItem(1);
        gListAward.smoothScrollToPosition(0);
        // Posted so the scrolling flags are set after the smooth scroll has been started.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                gListAward.setScrollingEnabled(AnalyticsApp.isHideCase());
                mPullRefreshGridView.setScrollingEnabled(AnalyticsApp.isHideCase());
                MainGalaxyAppCenterPager.mPager.setPagingEnabled(AnalyticsApp.isHideCase());
            }
        });
    }

    /**
     * Async-http handler for a deals call. A 200 for a campaign not delivered by post builds the
     * use URL and logs it for admins. A delivered campaign gets the sent-by-post dialog, and an
     * error shows the error dialog.
     */
    public class PostDealsGetListener extends AsyncHttpResponseHandler {
        CampaignView campaign;

        public PostDealsGetListener(CampaignView pCampaign) {
            campaign = pCampaign;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response_text = null;
            if (responseBody != null)
                response_text = new String(responseBody);
            int response_code = statusCode;

            if (response_text != null) {
                Log.i(LOGCAT, "(PostDrawListener|onComplete)response={" + response_code + "}:" + response_text);
                // Admin users get each response written to the REDEEM log as HTML, green for 200
                // and red otherwise.
                if (UserLogin.IS_ADMIN(getActivity())) {
                    Date date = new Date();
                    if (response_code == 200) {
                        AppSetting.LOG("REDEEM", "<font color=green>REDEEM_RS{" + date.toGMTString() + "}:code=" + response_code + ",text=" + response_text + "</font><br>");
                    } else {
                        AppSetting.LOG("REDEEM", "<font color=red>REDEEM_RS{" + date.toGMTString() + "}:code=" + response_code + ",text=" + response_text + "</font><br>");
                    }
                }

                final String xResponseText = response_text;
                final int xResponseCode = response_code;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (xResponseCode == 200) {
                            if (!BBUtil.CtypeBoolean(campaign.Delivered)) {
                                String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + campaign.ID + "/use?token=" + UserLogin.GetTokenBuzzeBees(getActivity());
                                Log.i(LOGCAT, "OK redeem url=" + url);

                                if (UserLogin.IS_ADMIN(getActivity())) {
                                    Date date = new Date();
                                    AppSetting.LOG("REDEEM", "<font color=blue>REDEEM_RQ{" + date.toGMTString() + "}{" + campaign.ID + "," + campaign.Name + "}<br>");
                                    AppSetting.LOG("REDEEM", url + "</font><br>");
                                }
                            } else {
                                showDialogSentByPost(campaign);
                            }
                        } else {
                            // The error text is error.message when present, otherwise the raw
                            // body.
                            String messageError = "";
                            try {
                                JSONObject json_result = new JSONObject(xResponseText);
                                JSONObject json_error = json_result.getJSONObject("error");
                                messageError = JsonUtil.getString(json_error, "message");
                            } catch (Exception ex) {
                            }
                            if (messageError.equals(""))
                                messageError = xResponseText;

                            showDialogError(campaign, messageError, true);
                        }
                    }
                });
            }
        }

        /**
         * Failures are replayed through onSuccess with the status -500 and whatever body arrived.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            onSuccess(-500, headers, responseBody);
        }
    }

    /**
     * Async-http version of the campaign list parser. Its sorting matches loadDashboard, with the
     * type check folded into one condition, and it keeps its own first-load and all flags.
     */
    private class GetdashboardListener extends AsyncHttpResponseHandler {
        private boolean gIsFirstLoad = false;
        private boolean gIsAll = false;

        public GetdashboardListener(boolean is_first_load, boolean pIsAll) {
            gIsFirstLoad = is_first_load;
            gIsAll = pIsAll;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response_text = null;
            if (responseBody != null)
                response_text = new String(responseBody);
            int response_code = statusCode;

            if (response_text != null) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                Log.i(LOGCAT, "GetdashboardListener|onComplete|response_code " + response_code + " | response_text " + response_text);

                // Same result as loadDashboard: main list, then installed, survey-done, sold-out
                // and expired groups, then an adapter swap.
                if (response_code == 200) {
                    gdashboardViews = new ArrayList<CampaignView>();
                    if (gIsFirstLoad) {
                        gdashboardViews.clear();
                    }

                    ArrayList<CampaignView> listInstalled = new ArrayList<>();
                    ArrayList<CampaignView> listSurveyDone = new ArrayList<>();
                    ArrayList<CampaignView> listExpire = new ArrayList<>();
                    ArrayList<CampaignView> listSoldOut = new ArrayList<>();

                    try {
                        JSONArray jsonArray = new JSONArray(response_text);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject json_dashboard = jsonArray.getJSONObject(i);

                                String surveyDone = UserLogin.GetSurveyDone(getActivity());
                                if (isSurveyDone(surveyDone, new CampaignView(json_dashboard).ID)) {
                                    listSurveyDone.add(new CampaignView(json_dashboard));
                                } else if (!new CampaignView(json_dashboard).Type.equals("8")
                                        && !new CampaignView(json_dashboard).Type.equals("0")
                                        && !new CampaignView(json_dashboard).Type.equals("1")
                                        && !new CampaignView(json_dashboard).Type.equals("3")) {
                                    // Only campaigns of another type with a non-blank package name
                                    // are checked for install, stock and expiry, in that order.
                                    if (new CampaignView(json_dashboard).campaignExtra.campaignExtraAction.and_ns.trim().length() > 0) {
                                        if (appInstalledOrNot(new CampaignView(json_dashboard).campaignExtra.campaignExtraAction.and_ns)) {
                                            listInstalled.add(new CampaignView(json_dashboard));
                                        } else if (isSoldOut(new CampaignView(json_dashboard).Qty, null, null, true)) {
                                            listSoldOut.add(new CampaignView(json_dashboard));
                                        } else if (isExpire(new CampaignView(json_dashboard).ExpireDate, null, null, true)) {
                                            listExpire.add(new CampaignView(json_dashboard));
                                        } else {
                                            CampaignView campaign = new CampaignView(json_dashboard);
                                            String strsurveyDone = UserLogin.GetSurveyDone(getActivity());
                                            if (!isSurveyDone(strsurveyDone, campaign.ID)) {
                                                gdashboardViews.add(campaign);
                                            } else {
                                                listSurveyDone.add(new CampaignView(json_dashboard));
                                            }
                                        }
                                    } else {
                                        gdashboardViews.add(new CampaignView(json_dashboard));
                                    }
                                } else {
                                    gdashboardViews.add(new CampaignView(json_dashboard));
                                }
                            } catch (JSONException e) {
                                Log.i(LOGCAT, "Except (GetdashboardListener|onComplete|for|JSONException):" + e.getMessage());
                            }
                        }

                        gdashboardViews.addAll(listInstalled);
                        gdashboardViews.addAll(listSurveyDone);

                        for (int i = 0; i < listSoldOut.size(); i++) {
                            gdashboardViews.add(listSoldOut.get(i));
                        }

                        for (int i = 0; i < listExpire.size(); i++) {
                            gdashboardViews.add(listExpire.get(i));
                        }
                    } catch (JSONException e) {
                        Log.i(LOGCAT, "(GetdashboardListener|onComplete|JSONException):" + e.getMessage());
                    }

                    if (gIsFirstLoad && gIsAll) {
                        String cache_name = getCache_name();
                        if (cache_name != null && !cache_name.equals("")) {
                            Log.i(LOGCAT, "save : cache_name " + cache_name + " response_text := " + response_text);
                            CacheLibs.putObject(mActivity, cache_name, response_text);
                        }
                    }

                    if (getActivity() != null) {
                        if (mPullRefreshGridView != null)
                            mPullRefreshGridView.onRefreshComplete();
                        pbLoadingMarketPlace.setVisibility(View.GONE);
                        gIsLoading = false;
                        gIsLoadingMore = false;
                        gIsFirstLoad = true;

                        gAdapter = new MarketPlace3Adapter(getActivity(), gdashboardViews);
                        if (gdashboardViews != null && gdashboardViews.size() > 0) {
                            gListAward.setVisibility(View.GONE);
                            gListAward.setAdapter(gAdapter);
                            gListAward.setVisibility(View.VISIBLE);
                            isCreateView = true;
                        } else {
                            gListAward.setVisibility(View.GONE);
                            gListAward.setAdapter(null);
                            gListAward.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    String err_message = "Error while load dashboard...";
                    if (UserLogin.IS_ADMIN(getActivity().getApplicationContext())) {
                        err_message += "\r\n" + response_text;
                    }
                    showToast(err_message);
                }

                gHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPullRefreshGridView != null)
                            mPullRefreshGridView.onRefreshComplete();
                    }
                });
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            // Like loadDashboard's failure path, the loading flag is cleared after replay, since
            // the non-200 branch leaves it set.
            onSuccess(-500, headers, responseBody);
            gIsLoadingMore = false;
        }
    }

    /**
     * Fades an image in over 500 ms the first time its URI is loaded, and sets it directly
     * afterwards. The URI list is static and synchronized, so it is shared by all instances and
     * gains one entry per distinct URI.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only a URI missing from the list fades in, and it is added after its first fade,
                // so reloads of the same URI do not animate.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                } else {
                    imageView.setImageBitmap(loadedImage);
                }
            }
        }
    }

    /**
     * Shows the footer spinner. The null check covers calls made before onCreateView.
     */
    private void visibleLoading() {
        if (contentFooter != null)
        contentFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the footer through DeleyUtils.handler after the given delay. The null check runs when
     * the callback fires.
     */
    private void invisibleLoading(int second) {
        DeleyUtils.handler(new DeleyUtils.CallbackThread() {
            @Override
            public void onHandler() {
                if (contentFooter != null)
                contentFooter.setVisibility(View.INVISIBLE);
            }
        }, second);
    }

    private void invisibleLoading() {
        invisibleLoading(1);
    }

    /**
     * The header added by the last ViewDashboardModel build. It is kept so the next build can
     * remove it instead of stacking headers.
     */
    private View viewHeader = null;

    /**
     * Requests the dashboard header, then hands off to onSuccessLoadDashboard, which also starts
     * the list load. Nothing happens without a view and a footer, which means before onCreateView
     * or when it returned null.
     */
    private void addHeaderDashboard(final View view, LinearLayout contentFooter) {
        if (view != null && contentFooter != null) {
            // The survey config never fetches a header and goes straight to the no-header path.
            if (CONFIG.equals("campaign_rewards_survey_v2")) {
                onSuccessLoadDashboard("failure");
            } else {
                // The header call sends no token header, unlike the campaign call.
                String url = AppSetting.API_URL_BUZZEBEES + "api/main/dashboard?app_name=" + AppSetting.AUTH_BUZZEBEES_PREFIX;
                Logg.i(url);

                // Every callback continues to onSuccessLoadDashboard unless the activity is
                // finishing, so a cached copy and a live response can both arrive and each rebuild
                // the header and schedule a load.
                new HttpRequest.Builder()
                        .with(mActivity).load(url).cache()
                        .callback(new ResponseListener() {
                            @Override
                            public void successfully(String tag, int code, Headers headers, String result) {
                                if (!mActivity.isFinishing()) {
                                    onSuccessLoadDashboard(result);
                                }
                            }

                            @Override
                            public void failure(String tag, int code, Headers headers, String result) {
                                super.failure(tag, code, headers, result);
                                if (!mActivity.isFinishing()) {
                                    onSuccessLoadDashboard("failure");
                                }
                            }

                            @Override
                            public void cache(String tag, String result) {
                                super.cache(tag, result);
                                if (!mActivity.isFinishing()) {
                                    onSuccessLoadDashboard(result);
                                }
                            }
                        })
                        .build();
            }
        }
    }

    /**
     * Rebuilds the header when the response is usable, resets the list and flags, schedules the
     * list load, and installs the scroll and pull listeners. Each call replaces both listeners, so
     * only one of each is active.
     */
    private void onSuccessLoadDashboard(String response) {
        ScreenUtils.initScreen(mActivity);

        // A usable response is non-empty, not "[]", and not rejected by ValidateUtils.isJSONValid.
        // Anything else skips the header and only clears the loading flag.
        if (!response.equals("") && !response.equals("[]") && ValidateUtils.isJSONValid(response) != ValidateUtils.JSON_TYPE.Invalid) {
            ViewDashboardModel viewDashboardModel = new ViewDashboardModel(mActivity, this, gListAward, response);
            // The old header is removed before the new one is built, so the grid never holds two.
            if (viewHeader != null) {
                gListAward.removeHeaderView(viewHeader);
                viewHeader = null;
                gIsLoadingMore = false;
            }
            viewDashboardModel.build();
            viewHeader = viewDashboardModel.getHeaderView();
        } else {
            gIsLoadingMore = false;
        }

        // The old adapter is dropped here, so the list stays empty until the scheduled load
        // delivers.
        gListAward.setAdapter(null);

        // Every screen-size branch sets one column.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            gListAward.setNumColumns(1);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            gListAward.setNumColumns(1);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            gListAward.setNumColumns(1);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            gListAward.setNumColumns(1);
        } else {
            gListAward.setNumColumns(1);
        }

        // Found in the fragment's root view. It must be set before the scroll listener below can
        // fire.
        contentMessage = (LinearLayout) view.findViewById(R.id.contentMessage);

        // Clears the loading state so the delayed loadDashboard below is not turned away.
        gIsLoading = false;
        gIsLoadingMore = false;
        gSumListPerPage = 0;

        long delay1secondIntro = 1500L;
        // The first page is requested 1500 ms after the header is in place, as a first load with
        // an empty source.
        gHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDashboard(true, "");
            }
        }, delay1secondIntro);

        // Drives the message bar and wallet toggle from scroll direction, and asks for more data
        // near the end.
        gListAward.setOnScrollListener(new AbsListView.OnScrollListener() {
            int currentFirstVisibleItem = 0;
            int currentVisibleItemCount = 0;
            int currentScrollState = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;
                isScrollCompleted();
            }

            private void isScrollCompleted() {
                if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE) {
                    if (gdashboardViews != null && gdashboardViews.size() == 0) {
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                // A smaller first visible position means scrolling back up, so the bar slides in
                // and the wallet toggle reappears. A larger one means scrolling down, so the bar
                // hides and an open wallet card is closed first.
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    if (!contentMessage.isShown()) {
                        if (walletViewHolder != null)
                            walletViewHolder.getLayoutToggle().setVisibility(View.VISIBLE);
                        contentMessage.startAnimation(animSlideUp);
                        contentMessage.setVisibility(View.VISIBLE);
                    }
                } else if (mLastFirstVisibleItem < firstVisibleItem) {
                    // The bar is hidden before the slide-out animation starts; isShown stops it
                    // being hidden twice.
                    if (contentMessage.isShown()) {
                        contentMessage.setVisibility(View.INVISIBLE);
                        contentMessage.startAnimation(animSlideBack);
                        if (walletViewHolder != null) {
                            if (!walletViewHolder.isClose())
                                walletViewHolder.toggle();
                            walletViewHolder.getLayoutToggle().setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (mLastVisibleItemCount < visibleItemCount) {

                } else if (mLastVisibleItemCount > visibleItemCount) {
                    // The same first item with fewer visible rows also brings the bar back.
                    if (!contentMessage.isShown()) {
                        contentMessage.startAnimation(animSlideUp);
                        contentMessage.setVisibility(View.VISIBLE);
                        if (walletViewHolder != null)
                            walletViewHolder.getLayoutToggle().setVisibility(View.VISIBLE);
                    }
                }

                // Stored after the comparison so the next event compares against this one.
                mLastFirstVisibleItem = firstVisibleItem;
                mLastVisibleItemCount = visibleItemCount;

                // Paging logic runs only while a list with items is loaded, so it stays idle
                // during refreshes.
                if (gdashboardViews != null && gdashboardViews.size() > 0) {
                    // Near the end when the visible range reaches the total. With first 20,
                    // visible 5 and total 25, 25 ≥ 25 triggers a load.
                    if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        invisibleLoading();
                        try {
                            if (!gIsLoadingMore && gIsHasData) {
                                gRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i(LOGCAT, "gListAward:onScroll");
                                        loadDashboard(false, "onScroll");
                                    }
                                };
                                // The load runs on a new thread, which is why loadDashboard posts
                                // its view work to gHandler.
                                Thread thread = new Thread(null, gRunnable, "MagentoBackground");
                                thread.start();
                            }
                        } catch (Exception ex) {
                            Log.i("buzzebees.markets", "Error While Load More Wall Stream...:" + ex.getMessage());
                        }
                    } else {
                        invisibleLoading();
                    }

                    // While a load is pending, the first visible position and the pixel offset of
                    // the top child are kept. Otherwise they are zeroed.
                    if (gIsLoadingMore) {
                        mListState = gListAward.onSaveInstanceState();
                        mListPosition = gListAward.getFirstVisiblePosition();
                        View v = gListAward.getChildAt(0);
                        mItemPosition = (v == null) ? 0 : (v.getTop());
                    } else {
                        mListState = gListAward.onSaveInstanceState();
                        mListPosition = 0;
                        mItemPosition = 0;
                        invisibleLoading();
                    }
                }
            }
        });

        // Pulling down or up does the same full reload and hides the footer with no delay.
        mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                onRefreshItem();
                invisibleLoading(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                onRefreshItem();
                invisibleLoading(0);
            }
        });
    }

    /**
     * Stores the link this request should open, then sends it. The campaign field is left as it
     * is.
     */
    private void serviceApi(String TAG, String host, HttpRequest.HttpMethod method, HttpParams params, String strLinkOrigin) {
        strLink = strLinkOrigin;
        executeApi(TAG, host, method, params);
    }

    /**
     * Stores the campaign this request acts on, then sends it. strLink is left as it is.
     */
    private void serviceApi(String TAG, String host, HttpRequest.HttpMethod method, HttpParams params, CampaignView campaignOrigin) {
        campaign = campaignOrigin;
        executeApi(TAG, host, method, params);
    }

    /**
     * The last request built by executeApi. Each call replaces it.
     */
    private HttpRequest httpRequest;

    /**
     * Sends a tagged request with the user token header, and the result comes back through
     * responseListener. With no connection nothing is sent, the progress dialog is dismissed and
     * the stored link or campaign stays set.
     */
    private void executeApi(String TAG, String host, HttpRequest.HttpMethod method, HttpParams params) {

        ConnectionDetector cd = new ConnectionDetector(mActivity);
        if (cd.isConnectingToInternet()) {
            // check connection have data internet
            HttpRequest.Builder builder;
            // The method and params are applied only when both are given. A null on either side
            // sends the builder's default request.
            if (method != null && params != null) {
                // use method inject with params
                builder = new HttpRequest.Builder(mActivity, host).tag(TAG).method(method).params(params);
            } else {
                // use default method
                builder = new HttpRequest.Builder(mActivity, host).tag(TAG);
            }
            // inject header authorization with user token
            builder.tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity));
            // implement response listener
            builder.callback(responseListener);
            // build request
            httpRequest = builder.build();
        } else if (gDialog != null) {
            // Without a connection the pending progress dialog is closed, so the user is not left
            // waiting.
            gDialog.dismiss();
        }
    }

    /**
     * Success and failure both dismiss the progress dialog and dispatch on the tag to the same
     * handler, which then branches on the status code. An unknown tag is ignored.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void successfully(String tag, int code, Headers headers, String result) {
            if (gDialog != null) gDialog.dismiss();

            // The case labels compile because each TAG_ field is a final String set from a
            // literal, which makes it a constant. Making them non-final would break this switch.
            switch (tag) {
                case TAG_POST_SUBMIT: {
                    handlerPostSubmit(code, result);
                    break;
                }

                case TAG_POST_DEALS: {
                    handlerPostDeals(code, result);
                    break;
                }

                case TAG_CAMPAIGN_DETAIL: {
                    handlerCampaignDetail(code, result);
                    break;
                }

                case TAG_POST_USED: {
                    handlerPostUsed(code, result);
                    break;
                }
            }
        }

        @Override
        public void failure(String tag, int code, Headers headers, String result) {
            super.failure(tag, code, headers, result);
            if (gDialog != null) gDialog.dismiss();

            switch (tag) {
                case TAG_POST_SUBMIT: {
                    handlerPostSubmit(code, result);
                    break;
                }

                case TAG_POST_DEALS: {
                    handlerPostDeals(code, result);
                    break;
                }

                case TAG_CAMPAIGN_DETAIL: {
                    handlerCampaignDetail(code, result);
                    break;
                }

                case TAG_POST_USED: {
                    handlerPostUsed(code, result);
                    break;
                }
            }
        }
    };

    private final String TAG_POST_SUBMIT = "@postSubmit";

    /**
     * A null body only drops the stored link. Otherwise a non-empty stored link is opened whatever the
     * status code, and the error text is only logged.
     */
    private void handlerPostSubmit(int code, String text) {
        if (text == null) {
            strLink = null;
        } else {
            if (!getActivity().isFinishing()) {
                if (code != 200) {
                    String messageError = "";
                    try {
                        JSONObject json_result = new JSONObject(text);
                        JSONObject json_error = json_result.getJSONObject("error");
                        messageError = JsonUtil.getString(json_error, "message");
                    } catch (Exception ex) {
                        messageError = getString(R.string.survey_submit_fail);
                    }
                    if (messageError.equals(""))
                        messageError = getString(R.string.survey_submit_fail);
                    Log.i("OAT", "messageError= " + messageError);
                }
                // Opening requires a non-empty link. ValidateUtils.value is used both for the test
                // and for parsing.
                if (!ValidateUtils.value(strLink).equals(""))
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ValidateUtils.value(strLink))));
            }
            // Cleared after any non-null response, so a later submit cannot reopen this link.
            strLink = null;
        }
    }

    private final String TAG_POST_DEALS = "@postDeals";

    /**
     * A null body only drops the stored campaign. A 200 for a campaign delivered by post shows the
     * sent-by-post dialog. Otherwise it chains into the use call, and an error shows the error
     * dialog with the message or raw body.
     */
    private void handlerPostDeals(int code, String text) {
        if (text == null) {
            campaign = null;
        } else {
            if (code == 200) {
                if (BBUtil.CtypeBoolean(campaign.Delivered)) {
                    showDialogSentByPost(campaign);
                } else {
                    String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + campaign.ID + "/use?token=" + UserLogin.GetTokenBuzzeBees(getActivity());
                    // Chains the use call with the same campaign, which is stored again for
                    // handlerPostUsed.
                    serviceApi(TAG_POST_USED, url, HttpRequest.HttpMethod.POST, new HttpParams(), campaign);
                    // Returns before campaign is cleared below, because handlerPostUsed still
                    // needs it.
                    return;
                }
            } else {
                // A missing or unparsable error.message leaves "", so the raw body is shown
                // instead.
                String messageError = "";
                try {
                    JSONObject json_result = new JSONObject(text);
                    JSONObject json_error = json_result.getJSONObject("error");
                    messageError = JsonUtil.getString(json_error, "message");
                } catch (Exception ex) {
                }
                if (messageError.equals(""))
                    messageError = text;

                showDialogError(campaign, messageError, true);
            }
            campaign = null;
        }
    }

    private final String TAG_CAMPAIGN_DETAIL = "@campaignDetail";

    /**
     * Parses the full campaign and shows the matching dialog on the UI thread, then resets and
     * reloads the list. Non-200 and unparsable bodies only show a toast, and a null body does
     * nothing.
     */
    private void handlerCampaignDetail(int code, String text) {
        if (text != null) {
            if (code == 200) {
                try {
                    JSONObject jsonRoot = new JSONObject(text);
                    // This local shadows the field campaign, so the field is neither used nor
                    // changed here.
                    final CampaignView campaign = new CampaignView(jsonRoot);

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // ExpireDate is read as seconds since the epoch and cut to whole
                            // minutes, the same rule as isExpire.
                            long SoldOutDate = Long.parseLong(campaign.ExpireDate) * 1000;
                            long minutes = (SoldOutDate - System.currentTimeMillis()) / (1000 * 60);
                            Log.d("OAT " + campaign.Qty, "SoldOutDate= " + minutes);

                            // A quantity below 1, or under a minute left, opens the unredeem alert
                            // with the survey text for type "5" and the install text otherwise.
                            // Only an available campaign reaches AlertDialogCheckBox.
                            if (campaign.Qty < 1) {
                                if (campaign.Type.equals("5")) {
                                    alertDialogUnRedeem(getString(R.string.dialog_alert_friend_msg_sruvey), campaign);
                                } else {
                                    alertDialogUnRedeem(getString(R.string.dialog_alert_friend_msg_install), campaign);
                                }
                            } else if (minutes < 1) {
                                if (campaign.Type.equals("5")) {
                                    alertDialogUnRedeem(getString(R.string.dialog_alert_friend_msg_sruvey), campaign);
                                } else {
                                    alertDialogUnRedeem(getString(R.string.dialog_alert_friend_msg_install), campaign);
                                }
                            } else {
                                Log.d("OAT " + campaign.Qty, "xxxxxxx= " + minutes);
                                // The stored strLink is passed on, and v is null because no row is
                                // involved.
                                AlertDialogCheckBox(null, campaign, strLink);
                            }
                            // The reset runs for every outcome, so the list reloads behind the
                            // dialog.
                            gSumListPerPage = 0;
                            gdashboardViews = null;
                            gAdapter = null;
                            mListPosition = 0;
                            mItemPosition = 0;
                            gIsLoading = false;
                            gIsLoadingMore = false;
                            loadDashboard(true, "");
                        }
                    });
                } catch (Exception e) {
                    Log.e("OAT", "Fail= " + e.getMessage());
                    showToast("Invalid campaign data format!");
                }
            } else {
                showToast("Can not get campaign data!");
            }
        }
    }

    /**
     * Must equal TAG_POST_USED's use in handlerPostDeals, the only place this tag is sent from.
     */
    private final String TAG_POST_USED = "@postUsed";

    /**
     * A null body only drops the campaign. A 200 reads the serial and expiry, then either dials a
     * code or shows the code dialog, and then reloads the list and points. Errors show the error
     * dialog, and the campaign is cleared afterwards.
     */
    private void handlerPostUsed(int code, String text) {
        if (text == null) {
            campaign = null;
        } else {
            if (code == 200) {
                try {
                    JSONObject jsonRoot = new JSONObject(text);
                    // JsonUtil reads the message, the serial and ExpireIn. ExpireIn is written
                    // into the stored campaign for the code dialog.
                    String privilegeMessage = JsonUtil.getString(jsonRoot, "PrivilegeMessage");
                    String serial = JsonUtil.getString(jsonRoot, "Serial");
                    campaign.ExpireIn = JsonUtil.getLong(jsonRoot, "ExpireIn");
                    // A ReferenceCode containing "{serial}" is dialled instead of shown.
                    int xRefNum = campaign.ReferenceCode.indexOf("{serial}");
                    Log.i("OAT", "RefNum= " + xRefNum);
                    if (xRefNum > -1) {
                        // '#' is percent-encoded because a raw '#' would start a URI fragment.
                        // "*100*{serial}#" with serial "42" dials "*100*42%23".
                        String newReferenceCode = campaign.ReferenceCode.replace("#", Uri.encode("#"));
                        String ussd = newReferenceCode.replace("{serial}", ValidateUtils.value(serial));
                        Log.i("OAT", "ReferenceCode= " + campaign.ReferenceCode + ", ussd= " + ussd);
                        // ACTION_CALL needs the call permission. Without it startActivityForResult
                        // throws, and the catch below shows that message in the error dialog.
                        startActivityForResult(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)), 1);
                    } else {
                        // Server and local time are both taken from the device clock, so the code
                        // dialog sees no offset between them.
                        Date dateNow = new Date();
                        long server_time = dateNow.getTime() / 1000;
                        long local_time = dateNow.getTime() / 1000;
                        ShowCodeDialogForActivity.show(getActivity(), AppSetting.API_URL_BUZZEBEES, Integer.parseInt(campaign.ID), campaign.Name, campaign.ExpireIn, serial, privilegeMessage, server_time, local_time, campaign.Barcode, null);
                    }

                    // Reloading the list refreshes the campaign's state there, and the host
                    // activity's points are refreshed as well.
                    onRefreshItem();
                    // Only a MainGalaxyAppCenterPager host has its points refreshed.
                    if (getActivity() instanceof MainGalaxyAppCenterPager) {
                        ((MainGalaxyAppCenterPager) getActivity()).getPoints();
                    }
                } catch (Exception ex) {
                    // Any parsing or launch failure is shown with the exception's message over the
                    // campaign's error dialog.
                    String error_message = ex.getMessage();
                    showDialogError(campaign, error_message, true);
                    Log.w("OAT", "error_message= " + ex);
                }
            } else {
                // For non-200 responses, error.message is shown, or the raw body when that field
                // is missing.
                String messageError = "";
                try {
                    JSONObject json_result = new JSONObject(text);
                    JSONObject json_error = json_result.getJSONObject("error");
                    messageError = JsonUtil.getString(json_error, "message");
                } catch (Exception ex) {
                }
                if (messageError.equals(""))
                    messageError = text;

                showDialogError(campaign, messageError, true);
            }
            // Cleared after both branches, so a stale campaign is never reused by a later
            // response.
            campaign = null;
        }
    }

    /**
     * Async-http variant of the use response. On success it shows or dials the code, then
     * re-fetches the campaign through getCampaign and refreshes the host's points.
     */
    public class PostUsedListener extends AsyncHttpResponseHandler {
        CampaignView campaign;

        public PostUsedListener(CampaignView pCampaign) {
            campaign = pCampaign;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response_text = null;
            if (responseBody != null)
                response_text = new String(responseBody);
            final int response_code = statusCode;

            if (response_text != null) {
                Log.i(LOGCAT, "(PostUsedListener|onComplete)response={" + response_code + "}:" + response_text);
                if (UserLogin.IS_ADMIN(getActivity())) {
                    Date date = new Date();
                    if (response_code == 200) {
                        AppSetting.LOG("REDEEM", "<font color=green>REDEEM_RS{" + date.toGMTString() + "}:code=" + response_code + ",text=" + response_text + "</font><br>");
                    } else {
                        AppSetting.LOG("REDEEM", "<font color=red>REDEEM_RS{" + date.toGMTString() + "}:code=" + response_code + ",text=" + response_text + "</font><br>");
                    }
                }

                // The progress dialog is dismissed before the UI work, since the next step may
                // open a new one through getCampaign.
                if (gDialog != null)
                    gDialog.dismiss();

                final String s = response_text;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response_code == 200) {
                            try {
                                JSONObject jsonRoot = new JSONObject(s);
                                String privilegeMessage = JsonUtil.getString(jsonRoot, "PrivilegeMessage");
                                String serial = JsonUtil.getString(jsonRoot, "Serial");
                                campaign.ExpireIn = JsonUtil.getLong(jsonRoot, "ExpireIn");
                                int xRefNum = campaign.ReferenceCode.indexOf("{serial}");
                                Log.i("OAT", "RefNum= " + xRefNum);
                                if (xRefNum > -1) {
                                    String newReferenceCode = campaign.ReferenceCode.replace("#", Uri.encode("#"));
                                    // Unlike handlerPostUsed, the serial is used directly, so a
                                    // null serial would throw and end in the error dialog.
                                    String ussd = newReferenceCode.replace("{serial}", serial.toString());
                                    Log.i("OAT", "ReferenceCode= " + campaign.ReferenceCode + ", ussd= " + ussd);
                                    startActivityForResult(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)), 1);
                                } else {
                                    Date dateNow = new Date();
                                    long server_time = dateNow.getTime() / 1000;
                                    long local_time = dateNow.getTime() / 1000;
                                    ShowCodeDialogForActivity.show(getActivity(), AppSetting.API_URL_BUZZEBEES, Integer.parseInt(campaign.ID), campaign.Name, campaign.ExpireIn, serial, privilegeMessage, server_time, local_time, campaign.Barcode, null);
                                }

                                // Re-fetching the campaign opens its detail flow, which reloads
                                // the list once it answers.
                                getCampaign(campaign.ID, null, "");
                                if (getActivity() instanceof MainGalaxyAppCenterPager) {
                                    ((MainGalaxyAppCenterPager) getActivity()).getPoints();
                                }
                            } catch (Exception ex) {
                                String error_message = ex.getMessage();
                                showDialogError(campaign, error_message, true);
                                Log.w("OAT", "error_message= " + ex);
                            }
                        } else {
                            String messageError = "";
                            try {
                                JSONObject json_result = new JSONObject(s);
                                JSONObject json_error = json_result.getJSONObject("error");
                                messageError = JsonUtil.getString(json_error, "message");
                            } catch (Exception ex) {
                            }
                            if (messageError.equals(""))
                                messageError = s;

                            showDialogError(campaign, messageError, true);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            onSuccess(-500, headers, responseBody);
        }
    }

    /**
     * Tells the user the campaign cannot be redeemed, with the campaign name as title. The only
     * button is cancel, which just closes the dialog.
     */
    private void alertDialogUnRedeem(String pShowMessage, final CampaignView campaign) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle(campaign.Name);
        builder1.setMessage(pShowMessage);
        builder1.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        long pPoint = 0;
                        if (!campaign.PointPerUnit.equals(""))
                            pPoint = (long) Double.parseDouble(campaign.PointPerUnit);
                        dialog.cancel();
                    }
                }).show();
    }
}
