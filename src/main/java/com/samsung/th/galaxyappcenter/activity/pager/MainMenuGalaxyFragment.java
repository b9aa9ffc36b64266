/*
 * Drives the side menu screen: one ListView whose adapter mixes four row kinds (headers, fixed
 * menu entries, push notifications and redeem-history entries) and routes each tap to an activity,
 * a dialog or a server call. Every server call goes through the serviceApi helpers, which park
 * per-request context in fields (gMenuItem, strLink, isAutoRedeem, need_clear) before executeApi;
 * the shared responseListener then routes each reply by its tag to a handler method that reads
 * that context back. History is shown first from the cache key history_redeem and then refreshed
 * from the network. Notifications are rebuilt from the stored messages on each resume and added
 * live while the fragment is resumed. onResume registers the push listener and may start the
 * history and verify refreshes, and onPause removes the listeners again, so push messages reach
 * this screen only between those two calls.
 */
package com.samsung.th.galaxyappcenter.activity.pager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.dialog.showcode.CallServiceShowCode;
import com.pelleren.libs.dialog.showcode.ShowCodeDialogForActivity;
import com.pelleren.libs.utils.DeleyUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.http.CacheLibs;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.facebook.android.PostEvents;
import com.google.gson.Gson;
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
import com.samsung.th.galaxyappcenter.GCMIntentService;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.AboutUsActivity;
import com.samsung.th.galaxyappcenter.activity.DialogAdLoaderActivity;
import com.samsung.th.galaxyappcenter.activity.FaqActivity;
import com.samsung.th.galaxyappcenter.activity.HowToGetCoinActivity;
import com.samsung.th.galaxyappcenter.activity.MarketPlaceDetail;
import com.samsung.th.galaxyappcenter.activity.ProfileSettingActivity;
import com.samsung.th.galaxyappcenter.activity.RequestHelpActivity;
import com.samsung.th.galaxyappcenter.activity.UserTermsConditionsActivity;
import com.samsung.th.galaxyappcenter.activity.WebViewNotificationActivity;
import com.samsung.th.galaxyappcenter.activity.history.HistoryActivity;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.bean.MainMenuItemModel;
import com.samsung.th.galaxyappcenter.bean.MessageGCM;
import com.samsung.th.galaxyappcenter.bean.Purchasing;
import com.samsung.th.galaxyappcenter.lockscreen.LockScreenActivity;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.AnalyticScreen;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;
import com.samsung.th.galaxyappcenter.util.AnimationPoint;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.DialogUtil;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.SharedPreferencesUtil;
import com.samsung.th.galaxyappcenter.util.StickerUtil;
import com.samsung.th.galaxyappcenter.util.ValidateGoToProfile;
import com.samsung.th.galaxyappcenter.util.redeem.PostDrawDialog;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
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

public class MainMenuGalaxyFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Request tags: executeApi attaches one to each call and responseListener switches on it. They
     * must stay final with literal initialisers so they remain constant expressions usable as case
     * labels. Each must stay distinct, or two kinds of reply would reach the same handler.
     */
    private final String TAG_REDEEM_DATA = "@redeemData";
    private final String TAG_POST_SUBMIT = "@postSubmit";
    private final String TAG_POST_USED = "@postUsed";
    private final String TAG_VERIFY_SUBMIT = "@verifySubmit";
    private final String TAG_CAMPAIGN_DETAIL = "@campaignDetail";
    private final String TAG_HISTORY = "@history";
    private final String TAG_PURCHASE_ITEM = "@purchaseItem";
    private final String TAG_VERIFY = "@verify";
    private final String TAG_LANGUAGE = "@language";

    private static String LOGCAT = "MainMenuFragment";
    private static String LOGCATAUTH = LOGCAT + ".auth";
    private static String LOGCATLC = LOGCAT + ".lc";
    private int gScreenWidth;
    private int gScreenHeight;
    private Handler gHandler;
    /**
     * Row of the redeem-data or post-used request in flight. serviceApiRedeemData and
     * serviceApiPostUsed store it and the matching handler reads it back, so a second such request
     * started before the first reply replaces it. handlerPostUsed sets it back to null when done.
     */
    private MainMenuItemModel gMenuItem;
    private ListView gListMainmenu;
    private MainMenuListAdapter mMainMenuAdapter;
    /**
     * Set once the sticker set has loaded and push registration has run without an exception, so
     * updateViewForUser does that setup at most once per fragment instance; setRetainInstance
     * keeps the flag across configuration changes.
     */
    private boolean gIsUpdateViewForUser = false;
    /**
     * Busy flag shared by getRedeemData and getPurchaseItem: while it is true, further taps that
     * would open a code dialog only log. handlerRedeemData and handlerPurchaseItem reset it on
     * every reply, and the callers reset it straight away when no token is stored.
     */
    private boolean gIsShowingSerial = false;
    private Typeface gFont;
    private ProgressDialog gDialog;
    String strAcc = "";
    private String TAG = MainMenuGalaxyFragment.class.getName();
    /**
     * Item count last recorded by ProcessJsonHistory or checkNumList; checkNumList compares it
     * with the adapter to decide whether to rerun onResume.
     */
    int adapterSize = 0;
    /**
     * Listener shared by all notification image loads; it fades an image in only the first time
     * its URI completes, see AnimateFirstDisplayListener.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Tap gate: false until 3000 ms after the view is created, then cleared by each accepted tap
     * until the DeleyUtils callback sets it again, so rapid repeated taps are dropped.
     */
    private boolean isClick = false;

    /**
     * Context for the history request in flight: true tells handlerHistory to remove the existing
     * history rows before adding the reply. handlerHistory resets it to false on every reply.
     */
    private boolean need_clear;

    Activity mActivity;
    /**
     * Link that handlerPostSubmit opens when the submit call returns; set by serviceApiPostSubmit
     * and cleared after it is opened.
     */
    private String strLink;


    public MainMenuGalaxyFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the adapter, the busy flags and the parked request context
        // alive across configuration changes instead of rebuilding them.
        setRetainInstance(true);
        mActivity = getActivity();
        // Applies the stored locale to the application context before any strings are read, so the
        // labels built in onCreateView follow the user's language.
        if (getActivity() != null) LanguageSetting.SetLanguage(getActivity().getApplicationContext());
        AnalyticsApp.sendAnalyticsScreen(mActivity, "Menu Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View gView = inflater.inflate(R.layout.fragment_mainmenu, container, false);

        mActivity = getActivity();
        final Context gContext = getActivity();
        gHandler = new Handler();
        gFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/kit55p.ttf");

        AnalyticsUtils.sendAnalyticsScreen(AnalyticsConstant.scrMenu);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        gScreenHeight = displayMetrics.heightPixels;
        gScreenWidth = displayMetrics.widthPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }

        // The image loader is a process-wide singleton; it gets the default configuration here and
        // the adapter uses it for notification pictures.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));


        // Options for notification pictures: the default app icon stands in while loading, for an
        // empty URI and on failure, and images are cached in memory and on disc. A radius of 0
        // leaves the corners square.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_app_icon)
                .showImageForEmptyUri(R.drawable.default_app_icon)
                .showImageOnFail(R.drawable.default_app_icon).cacheInMemory()
                .cacheOnDisc().displayer(new RoundedBitmapDisplayer(0))
                .build();

        gListMainmenu = (ListView) gView.findViewById(R.id.list_mainmenu);
        gListMainmenu.setOnItemClickListener(this);
        gListMainmenu.setHeaderDividersEnabled(true);
        gListMainmenu.setHorizontalScrollBarEnabled(false);
        mMainMenuAdapter = new MainMenuListAdapter(gContext);
        Resources res = getResources();
        // Fixed menu entries in display order. The first argument is the key that onItemClick and
        // getView match on, so renaming one means changing those comparisons too. These nine rows
        // sit at positions 0 to 8 with sign_out last, and addNotification relies on sign_out to
        // place the notification header right after it.
        mMainMenuAdapter.addItem(new MainMenuItemModel("language", res.getString(R.string.category_language), res.getString(R.string.category_language2)));
        mMainMenuAdapter.addItem(new MainMenuItemModel("setting", res.getString(R.string.category_setting), res.getString(R.string.category_setting2)));
        mMainMenuAdapter.addItem(new MainMenuItemModel("aboutus", res.getString(R.string.category_aboutus), res.getString(R.string.category_aboutus2)));
        mMainMenuAdapter.addItem(new MainMenuItemModel("points", res.getString(R.string.category_points), res.getString(R.string.category_points2)));
        mMainMenuAdapter.addItem(new MainMenuItemModel("terms", res.getString(R.string.category_terms), res.getString(R.string.category_terms2)));
        mMainMenuAdapter.addItem(new MainMenuItemModel("requesthelp", res.getString(R.string.category_requesthelp), res.getString(R.string.category_requesthelp2)));
        mMainMenuAdapter.addItem(new MainMenuItemModel("faq", res.getString(R.string.category_faq), res.getString(R.string.category_faq2)));
        mMainMenuAdapter.addItem(new MainMenuItemModel("history", res.getString(R.string.category_history), res.getString(R.string.category_faq2)));
        mMainMenuAdapter.addItem(new MainMenuItemModel("sign_out", res.getString(R.string.category_signout), res.getString(R.string.category_signout2)));

        // item types: 0 = header, 1 = menu, 2 = notification, 3 = history
        MainMenuItemModel itemHeader = new MainMenuItemModel();
        // Header that marks where history begins. findIndexTopHistory finds it by its text, so it
        // must keep the campaign_redeem_history string. It is added last, so history rows that
        // ProcessJsonHistory appends land below it.
        itemHeader.type = 0;
        itemHeader.header = getString(R.string.campaign_redeem_history);
        mMainMenuAdapter.addItem(itemHeader);

        gListMainmenu.setAdapter(mMainMenuAdapter);

        // Restoring is deferred by 100 ms so it runs after the list has been laid out with its
        // adapter.
        gListMainmenu.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (savedInstanceState != null) restoreInstanceState(savedInstanceState);
            }
        }, 100);

        // Opens the tap gate three seconds after the view is created; until then onItemClick
        // accepts no tap (see isClick).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClick = true;
            }
        }, 3000);

        return gView;
    }// end onCreateView method.

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reruns onResume only when the adapter size differs from the size last recorded, for example
     * 12 rows now against 10 recorded. The new count is stored before the call, so the same size
     * does not trigger it twice.
     */
    public void checkNumList() {
        if (mMainMenuAdapter != null && adapterSize != mMainMenuAdapter.getCount()) {
            adapterSize = mMainMenuAdapter.getCount();
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // Publishes the application context through a static field for other code that reads
            // AppSetting.APP_CONTEXT.
            AppSetting.APP_CONTEXT = getActivity().getApplicationContext();

            // History loading and one-time setup are skipped while the lock screen activity is
            // running.
            if (LockScreenActivity.isLockScreenNotRunning()) {
                updateViewForUser();
            }
        }

        // Registers a push listener only when none is registered. onPause clears the whole list,
        // so the next resume registers a fresh one.
        if (GCMIntentService.getGCMMessageListener().size() == 0)
            GCMIntentService.addGCMMessageListener(new myGCMMessageListener());

        // auto go to history
        try {
            // One-shot request set elsewhere. The flag is cleared before scrolling, so it acts
            // only on the first resume after it is set.
            if (AppSetting.IS_AUTO_GOTO_HISTORY) {
                AppSetting.IS_AUTO_GOTO_HISTORY = false;
                gListMainmenu.setSelection(9);
            }
        } catch (Exception ex) {
            Log.e(LOGCAT, "(Exception|try to goto history):" + ex.getMessage());
        }
        // Notification rows are removed and rebuilt from the stored list on each resume, so rows
        // added live by the push listener are replaced by the stored copies.
        updateNotificationFromCatch();

        // Verification runs one second after resume; handlerVerify submits a verify call for each
        // purchase whose app is now installed.
        gHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("ZED", "Verify ============= Naja");
                getVerify(true);
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are removed on pause so posted events and push messages stop reaching this
        // fragment while it is not in the foreground.
        PostEvents.clearPostListener();
        GCMIntentService.clearGCMMessageListener();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.i("buzzebees.market", "public void onSaveInstanceState(Bundle savedInstanceState) {");
        // Marker key; restoreInstanceState checks for it.
        savedInstanceState.putBoolean("onSaveInstanceState", true);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        Log.i("buzzebees.market", "private void restoreInstanceState(Bundle savedInstanceState) {");
        if (savedInstanceState.containsKey("onSaveInstanceState")) {
        }

    }

    // in main menu click
    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position,
                            long id) {
        MainMenuItemModel menuItem = (MainMenuItemModel) listView.getItemAtPosition(position);

        // Schedules isClick back to true after the delay given to DeleyUtils. It is scheduled
        // before the check below, so even a rejected tap re-arms the gate.
        DeleyUtils.handler(new DeleyUtils.CallbackThread() {
            @Override
            public void onHandler() {
                isClick = true;
            }
        }, 1D);

        // Only one tap is handled per window: the flag is cleared here and restored by the
        // callback above or by the three-second timer from onCreateView.
        if (isClick) {
            isClick = false;

            // Fixed menu rows are dispatched on their key string. A key with no matching branch
            // does nothing.
            if (menuItem.type == 1) { // menu
                if (menuItem.name.equals("sign_out")) {
                    // go to sign out
                    AnalyticsApp.sendAnalyticsEvent("Menu Category", "Click Exit Label");

                    doGotoSignOut();
                } else if (menuItem.name.equals("language")) {
                    // Toggles between the two locale codes. When the stored locale is 1054 it
                    // switches to 1033, and any other value switches to 1054. The new code is
                    // saved, applied to both the activity and the application context, the
                    // activity is ended through doEndActivity(true), and the same code is posted
                    // to the profile endpoint; handlerLanguage then stores the token from the
                    // reply.
                    HttpParams params = new HttpParams();
                    if (UserLogin.GetLocale(getActivity().getApplicationContext()).equals("1054")) // ภาษาไทย
                    {
                        AnalyticsApp.sendAnalyticsEvent("Menu Category", "Click Language Label", "TH");
                        UserLogin.SetLocale(getActivity().getApplicationContext(), "1033");
                        params.addPart("locale", "1033");
                    } else {
                        AnalyticsApp.sendAnalyticsEvent("Menu Category", "Click Language Label", "EN");
                        UserLogin.SetLocale(getActivity().getApplicationContext(), "1054");
                        params.addPart("locale", "1054");
                    }
                    LanguageSetting.SetLanguage(mActivity);
                    LanguageSetting.SetLanguage(getActivity().getApplicationContext());
                    ((MainGalaxyAppCenterPager) getActivity()).doEndActivity(true);
                    serviceApi(TAG_LANGUAGE
                            , Url.profile(AppSetting.API_URL_BUZZEBEES)
                            , HttpRequest.HttpMethod.POST, params);

                } else if (menuItem.name.equals("setting")) {

                    // Profile settings open only when the device check in BBUtil passes; otherwise
                    // an alert titled with the full app name shows the alert_is_samsung string.
                    if (!BBUtil.IsSamsungMobile()) {
                        showDialogAlert(getActivity().getString(R.string.app_fullname)
                                , mActivity.getString(R.string.alert_is_samsung));
                    } else {
                        AnalyticsApp.sendAnalyticsEvent("Menu Category", "Click Profile Label");

                        final Intent intent = new Intent(getActivity().getApplicationContext(), ProfileSettingActivity.class);
                        startActivity(intent);
                    }

                } else if (menuItem.name.equals("aboutus")) {
                    AnalyticsApp.sendAnalyticsEvent("Menu Category", "Click About Us Label");

                    final Intent intent = new Intent(getActivity().getApplicationContext(), AboutUsActivity.class);
                    startActivity(intent);
                } else if (menuItem.name.equals("requesthelp")) {
                    AnalyticsApp.sendAnalyticsEvent("Menu Category", "Click Request Help Label");

                    final Intent intent = new Intent(getActivity().getApplicationContext(), RequestHelpActivity.class);
                    startActivity(intent);
                } else if (menuItem.name.equals("terms")) {
                    AnalyticsApp.sendAnalyticsEvent("Menu Category", "Click Terms & Conditions Label");
                    final Intent intent = new Intent(getActivity().getApplicationContext(), UserTermsConditionsActivity.class);
                    startActivity(intent);
                } else if (menuItem.name.equals("points")) {
                    AnalyticsApp.sendAnalyticsEvent("Menu Category", "Click Hot to Get Coins Label");
                    final Intent intent = new Intent(getActivity().getApplicationContext(), HowToGetCoinActivity.class);
                    startActivity(intent);
                } else if (menuItem.name.equals("buzzebees")) {
                    AppSetting.InitialLibBuzzebeesConfig(getActivity().getApplicationContext());
                } else if (menuItem.name.equals("faq")) {
                    if (!UserLogin.GetLocale(getActivity()).equals("1054")) { // ภาษาไทย
                    }
                    AnalyticsApp.sendAnalyticsEvent("Menu Category", "Click FAQ Label");

                    Intent intent = new Intent(getActivity().getApplicationContext(), FaqActivity.class);
                    startActivity(intent);
                } else if (menuItem.name.equals("history")) {
                    AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catMenu, AnalyticsConstant.eventClick + "History");
                    Intent intent = new Intent(getActivity().getApplicationContext(), HistoryActivity.class);
                    startActivity(intent);
                }
            } else if (menuItem.type == 2) {
                // notification item showing
                if (menuItem.noti_cat_id.equals("campaign") || menuItem.noti_cat_id.equals("ads")) {

                    if (menuItem.noti_agency_id == null || menuItem.noti_agency_id.equals("")) {
                        final Intent intent = new Intent(getActivity().getApplicationContext(), MarketPlaceDetail.class);
                        intent.putExtra("campaign_id", Integer.valueOf(menuItem.noti_id));
                        startActivity(intent);
                    } else {
                        Log.d("ZED", "noti_cat_id = " + menuItem.noti_cat_id);
                        // When the agency matches this app's sponsor id, ads notifications fetch
                        // the campaign with auto-redeem off, so handlerCampaignDetail only
                        // switches pager pages, and campaign notifications open the detail screen.
                        // Other agencies first initialise the library configuration; ads then
                        // switch the pager to page 1 and campaigns open the detail screen.
                        if (menuItem.noti_agency_id.equals(AppSetting.SPONSOR_ID(getActivity()))) {
                            if (menuItem.noti_cat_id.equals("ads")) {
                                getCampaign(menuItem.noti_id, menuItem.noti_detail, false);
                            } else {
                                final Intent intent = new Intent(getActivity().getApplicationContext(), MarketPlaceDetail.class);
                                intent.putExtra("campaign_id", Integer.valueOf(menuItem.noti_id));
                                startActivity(intent);
                            }
                        } else {
                            AppSetting.InitialLibBuzzebeesConfig(getActivity().getApplicationContext());

                            if (menuItem.noti_cat_id.equals("ads")) {
                                if (!UserLogin.GetIsShowMkpTab(getActivity())) {
                                    MainGalaxyAppCenterPager.mPager.setCurrentItem(1);
                                } else {
                                    MainGalaxyAppCenterPager.mPager.setCurrentItem(1);
                                }

                            } else {
                                final Intent intent = new Intent(getActivity().getApplicationContext(), MarketPlaceDetail.class);
                                intent.putExtra("campaign_id", Integer.valueOf(menuItem.noti_id));
                                startActivity(intent);
                            }
                        }

                    }

                } else if (menuItem.noti_cat_id.equals("comment")) {
                    Log.i("quentin", "onItemClick#19");
                    final Intent intent = new Intent(getActivity().getApplicationContext(), RequestHelpActivity.class);
                    startActivity(intent);
                } else if (menuItem.noti_cat_id.equals("link")) {
                     Log.e("TAG", new Gson().toJson(menuItem));

                    final Intent intent = new Intent(getActivity().getApplicationContext(), WebViewNotificationActivity.class);
                    intent.putExtra("message", menuItem.noti_detail);
                    intent.putExtra("url", menuItem.noti_link);
                    startActivity(intent);
                } else if (menuItem.noti_cat_id.equals("stamp")) {
                    Log.e("TAG", new Gson().toJson(menuItem));
                } else if (menuItem.noti_cat_id.equals("ads_redeem")) {
                    getCampaign(menuItem.noti_id, menuItem.noti_detail, true);
                } else {
                    DialogUtil.showDialogMessage(getActivity(), menuItem.noti_detail);
                }

            } else if (menuItem.type == 3) {

                // History rows branch on the Type string of their purchasing record. Rows without
                // a purchasing record fall to getRedeemData in the final else.
                if (menuItem.history_purchasing != null) {
                    AnalyticsApp.sendAnalyticsEvent("Menu Category", "Click History Banner", AnalyticScreen.setFormatPie(menuItem.history_purchasing.ID, menuItem.history_purchasing.Name));
                    // click history.
                    if (menuItem.history_purchasing.Type.equals("8")) {
                        if (menuItem.history_purchasing.PointType.equals("use")) {
                            getRedeemData(menuItem);
                        }
                    } else if (menuItem.history_purchasing.Type.equals("5")) {
                        // Type 5 with a barcode asks CallServiceShowCode to show the code while a
                        // non-cancelable progress dialog is up, and every callback dismisses it.
                        // On failure the name, message and campaign picture are shown in a history
                        // dialog instead. Without a barcode that history dialog is shown directly,
                        // titled with the campaign_redeem_history string.
                        boolean ifShowCode = true;
                        if (menuItem.history_barcode == null) ifShowCode = false;

                        if (ifShowCode) {
                            gDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true, false);
                            gDialog.show();
                            CallServiceShowCode.callForActivityNoProgress(mActivity
                                    , AppSetting.API_URL_BUZZEBEES
                                    , UserLogin.GetTokenBuzzeBees(mActivity)
                                    , menuItem.history_campaign_id
                                    , menuItem.history_agencyname
                                    , menuItem.history_barcode
                                    , Long.valueOf(menuItem.history_redeem_date)
                                    , new EventDialog() {
                                        @Override
                                        public void close() {
                                            if (gDialog != null) gDialog.dismiss();
                                        }

                                        @Override
                                        public void show() {
                                            super.show();
                                            if (gDialog != null) gDialog.dismiss();
                                        }

                                        @Override
                                        public void failure(String tag, int code, Headers headers, String result) {
                                            super.failure(tag, code, headers, result);
                                            if (gDialog != null) gDialog.dismiss();
                                            DialogUtil.showDialogMessageHistory(getActivity()
                                                    , menuItem.history_purchasing.Name + "\n" + menuItem.history_purchasing.AdsMessage
                                                    , "บันทึกรับสิทธิ์"
                                                    , AppSetting.API_URL_BUZZEBEES + "api/campaign/" + menuItem.history_campaign_id + "/picture"
                                            );
                                        }
                                    });
                        } else {
                            DialogUtil.showDialogMessageHistory(getActivity()
                                    , menuItem.history_purchasing.Name + "\n" + menuItem.history_purchasing.AdsMessage
                                    , getString(R.string.campaign_redeem_history)
                                    , AppSetting.API_URL_BUZZEBEES + "api/campaign/" + menuItem.history_campaign_id + "/picture");
                        }
                    } else if (menuItem.history_purchasing.Type.equals("6")) {
                        // Type 6 when the record is not yet marked installed. The app counts as
                        // present only when a package name is given and PackageManager knows it;
                        // when it is absent the user is offered the install link.
                        boolean hasApp;
                        if (menuItem.history_purchasing.IsInstalledApp == false) {
                            if (menuItem.history_purchasing.InstallPackageName != null && !menuItem.history_purchasing.InstallPackageName.equals("")) {
                                hasApp = appInstalledOrNot(menuItem.history_purchasing.InstallPackageName);
                            } else {
                                hasApp = false;
                            }

                            if (!hasApp) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(getString(R.string.app_name));
                                // Button roles are crossed: the positive slot carries the cancel
                                // label and only closes, while the negative slot carries OK and
                                // opens InstallAppUrl with {token} replaced by the stored token.
                                // Any exception while opening, such as a null URL or no activity
                                // to handle it, is caught and passed to showToast.
                                builder.setMessage(getString(R.string.purchasing_proceed_to_install))
                                        .setCancelable(false)
                                        .setPositiveButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface p_dialog, int id) {
                                                p_dialog.cancel();
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface p_dialog, int id) {
                                                p_dialog.cancel();
                                                try {
                                                    String url = menuItem.history_purchasing.InstallAppUrl;
                                                    url = url.replace("{token}", UserLogin.GetTokenBuzzeBees(getActivity().getApplicationContext()));
                                                    Log.i(TAG, "(url install)=" + menuItem.history_purchasing.InstallAppUrl);
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                                                } catch (Exception ex) {
                                                    showToast("Error while install application!");
                                                }
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // The app is present, so the verify call is submitted. A manual
                                // verify type sends the campaign verify URL with the token in its
                                // query string and no parameters; any other type posts an encoded
                                // payload to log_verify. The reply goes to handlerVerifySubmit,
                                // which awards points and refreshes history.
                                gDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true, false);
                                gDialog.show();
                                HttpParams httpParams = new HttpParams();
                                String url = "";
                                if (menuItem.history_purchasing.VerifyTypeAndroid.equals("manual")) {
                                    url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + menuItem.history_purchasing.ID + "/verify?token=" + UserLogin.GetTokenBuzzeBees(getActivity());
                                } else {
                                    // The payload is JSON text holding the campaign id and token,
                                    // encoded as UTF-8 bytes and then Base64. handlerVerify builds
                                    // the same payload, so both places must change together.
                                    String valueJson = "{\"campaign_id\":" + menuItem.history_purchasing.ID + ",\"token\":\"" + UserLogin.GetTokenBuzzeBees(getActivity()) + "\"}";
                                    String base64 = "";
                                    try {
                                        byte[] data = valueJson.trim().getBytes("UTF-8");
                                        base64 = Base64.encodeToString(data, Base64.DEFAULT);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    // move the last 5 characters of the base64 value to the front
                                    String token_5_digit_last = base64.substring(base64.length() - 5, base64.length());
                                    // For example, a Base64 string ABCDEFGHIJ becomes FGHIJABCDE.
                                    // The DEFAULT flag makes the encoder add line breaks, and
                                    // those count among the characters moved; afterwards only
                                    // whitespace at the two ends and spaces are stripped.
                                    String token_cut_1_digit_and_5_digit_last = base64.substring(0, base64.length() - 5);
                                    String encryptValue = token_5_digit_last + token_cut_1_digit_and_5_digit_last;

                                    url = AppSetting.API_URL_BUZZEBEES + "api/main/log_verify";
                                    httpParams.addPart("encrypt", encryptValue.trim().replace(" ", ""));

                                    // In this branch the install prompt is shown as well, with
                                    // InstallingMessage as its text and the same crossed buttons
                                    // as above. The verify call below is sent without waiting for
                                    // the user's choice.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle(getString(R.string.app_name));
                                    builder.setMessage(menuItem.history_purchasing.InstallingMessage)
                                            .setCancelable(false)
                                            .setPositiveButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface p_dialog, int id) {
                                                    p_dialog.cancel();
                                                }
                                            })
                                            .setNegativeButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface p_dialog, int id) {
                                                    p_dialog.cancel();
                                                    try {
                                                        String url = menuItem.history_purchasing.InstallAppUrl;
                                                        url = url.replace("{token}", UserLogin.GetTokenBuzzeBees(getActivity().getApplicationContext()));
                                                        Log.i(TAG, "(url install)=" + menuItem.history_purchasing.InstallAppUrl);
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                                                    } catch (Exception ex) {
                                                        showToast("Error while install application!");
                                                    }
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                // Only the part before the question mark is logged, so the token
                                // in a manual verify URL stays out of the log.
                                Log.i(LOGCAT, "verify url=" + url.split("\\?")[0]);
                                serviceApiVerifySubmit(TAG_VERIFY_SUBMIT, url, HttpRequest.HttpMethod.POST, httpParams);
                            }
                        } else {
                            if (menuItem.history_barcode == null) {
                            }
                            // Records already marked installed only show the name, message and
                            // campaign picture.
                            DialogUtil.showDialogMessageHistory(getActivity()
                                    , menuItem.history_purchasing.Name + "\n" + menuItem.history_purchasing.AdsMessage
                                    , "บันทึกรับสิทธิ์"
                                    , AppSetting.API_URL_BUZZEBEES + "api/campaign/" + menuItem.history_campaign_id + "/picture");
                        }

                    } else if (menuItem.history_purchasing.Type.equals("3") && (menuItem.history_purchasing.IsUsed == false) && (!menuItem.history_purchasing.Delivered)) {
                        // Type 3 that is neither used nor delivered asks for confirmation before
                        // marking it used. If MinutesValidAfterUsed is positive, say 15, the
                        // message adds the two warning strings around the number 15. Choosing use
                        // posts to the post-used URL built from RedeemKey and passes this row
                        // along, so handlerPostUsed can update it.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        String strHeader = menuItem.history_purchasing.AgencyName;
                        String strMessage = menuItem.history_purchasing.Name;

                        strMessage += "\r\n\r\n";
                        strMessage += getString(R.string.campaign_confirm_use);
                        if (menuItem.history_purchasing.MinutesValidAfterUsed > 0) {
                            strMessage += "\r\n" + getString(R.string.campaign_confirm_use_warning_1) + " " + menuItem.history_purchasing.MinutesValidAfterUsed + " " + getString(R.string.campaign_confirm_use_warning_2);
                        }

                        String strUse = getString(R.string.use);
                        String strCancel = getString(R.string.cancel);
                        builder.setTitle(strHeader);

                        final MainMenuItemModel menuItemFinal = menuItem;

                        builder.setMessage(strMessage).setCancelable(false).setPositiveButton(strUse, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface p_dialog, int id) {
                                p_dialog.cancel();

                                String url = Url.postUsed(AppSetting.API_URL_BUZZEBEES, menuItemFinal.history_purchasing.RedeemKey);
                                serviceApiPostUsed(TAG_POST_USED, url, HttpRequest.HttpMethod.POST, new HttpParams(), menuItemFinal);
                            }
                        }).setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface p_dialog, int id) {
                                p_dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else if (menuItem.history_purchasing.Type.equals("3") && (menuItem.history_purchasing.IsUsed == true)) {
                        // A used type 3 row reopens its code through getRedeemData.
                        Log.i("ZED", "XXXX");
                        getRedeemData(menuItem);

                    } else if (menuItem.history_purchasing.Type.equals("0")) { // draw
                        // Draw rows pick one of three messages: no result yet when HasWinner is
                        // false, otherwise winner or not winner from IsWinner. Only the winner
                        // dialog also gets PrivilegeMessage.
                        if (!menuItem.history_purchasing.HasWinner) { // อยู่ระหว่างประกาศผล
                            PostDrawDialog.showDialogDrawsHasWinner(mActivity, menuItem, R.string.txt_draw_no_result);
                        } else {
                            if (menuItem.history_purchasing.IsWinner) {// ได้รับสิทธิ์
                                PostDrawDialog.showDialogDrawsHasWinner(mActivity, menuItem, R.string.txt_draw_result_winner,
                                        menuItem.history_purchasing.PrivilegeMessage);
                            } else {// ไม่ได้รับสิทธิ์
                                PostDrawDialog.showDialogDrawsHasWinner(mActivity, menuItem, R.string.txt_draw_result_no_winner);
                            }
                        }
                    } else {
                        // show code for use
                        Log.i("ZED", "YYYYY");
                        getRedeemData(menuItem);
                    }
                } else {
                    Log.i("ZED", "ZZZZZ");
                    getRedeemData(menuItem);
                }
            }
        }
    }

    /**
     * Fetches the redeem record for a history row; handlerRedeemData shows its code.
     * gIsShowingSerial guards it, so a tap while a fetch is pending only logs. Without a stored
     * token the flag is released and nothing is sent. This progress dialog is cancelable, unlike
     * the others in this class.
     */
    private void getRedeemData(MainMenuItemModel menuItem) {
        if (getActivity() != null) {
            if (gIsShowingSerial == true) {
                Log.i(LOGCAT, "if (gIsShowingSerial == true) {");
            } else {
                gIsShowingSerial = true;
                String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(getActivity().getApplicationContext());
                if (strTokenBuzzeBees == null || strTokenBuzzeBees.equals("")) {
                    gIsShowingSerial = false;
                } else {
                    gDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true, true);
                    gDialog.show();

                    String url = Url.redeem(AppSetting.API_URL_BUZZEBEES, menuItem.history_id, AppSetting.SPONSOR_ID(getActivity().getApplicationContext()));
                    serviceApiRedeemData(TAG_REDEEM_DATA, url, HttpRequest.HttpMethod.GET, null, menuItem);
                }
            }
        }
    }

    /**
     * Same busy-flag protocol as getRedeemData, but loads the purchase item by redeem key;
     * handlerPurchaseItem turns the reply into a history row and shows its code. handlerPostUsed
     * calls it after an item is marked used.
     */
    private void getPurchaseItem(String strRedeemKey) {
        if (getActivity() != null) {
            if (gIsShowingSerial == true) {
                Log.i(LOGCAT, "if (gIsShowingSerial == true) {");
            } else {
                gIsShowingSerial = true;

                // existing token.
                String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(getActivity().getApplicationContext());
                if (strTokenBuzzeBees == null || strTokenBuzzeBees.equals("")) {
                    gIsShowingSerial = false;
                } else {
                    String url = Url.purchaseItem(AppSetting.API_URL_BUZZEBEES, strRedeemKey);
                    serviceApi(TAG_PURCHASE_ITEM, url, HttpRequest.HttpMethod.GET, new HttpParams());
                }
            }
        }
    }

    private void showToast(final String msg) {
        gHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
            }
        });
    }

    // Dialog
    private void doGotoSignOut() {
        // Sign-out always goes through a confirmation dialog first.
        showDialogSignOut(getString(R.string.auth_signout_header), getString(R.string.auth_signout));
    }

    // show dialog sign out confirm.
    private void showDialogSignOut(String header, String message) {
        // Nothing is shown when the activity is gone or finishing. Button roles: the positive
        // slot, labelled No, only closes; the negative slot, labelled Yes, calls UserLogin.Logout
        // with false as its second argument.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (getActivity() == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(header);
        builder.setMessage(message).setCancelable(false).setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface p_dialog, int id) {
                p_dialog.cancel();
            }
        }).setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface p_dialog, int id) {
                p_dialog.cancel();
                UserLogin.Logout(getActivity(), false);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showDialogAlert(String header, String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (getActivity() == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(header);
        builder.setMessage(message).setCancelable(false).setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface p_dialog, int id) {
                p_dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void getHistoryByCatch() {

        // Cache-first history: a cached reply is rendered at once and a refresh is requested with
        // need_clear true, so the cached rows are replaced. With an empty cache the request
        // appends without clearing. The check calls equals on the returned value, so it relies on
        // CacheLibs returning an empty string, not null, when nothing is stored.
        String catch_history = CacheLibs.getObject(mActivity, "history_redeem");
        if (catch_history.equals("")) {
            getHistory(false);
        } else {
            ProcessJsonHistory(catch_history);
            getHistory(true);
        }
    }

    /**
     * Last request built by executeApi; each call overwrites it.
     */
    private HttpRequest httpRequest;

    /**
     * Asks the server which purchases still need verification, with the sponsor id in the URL;
     * skipped when no token is stored. handlerVerify processes the reply.
     */
    private void getVerify(boolean need_clear) {
        if (getActivity() != null) {
            String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(getActivity().getApplicationContext());

            if (strTokenBuzzeBees != null && !strTokenBuzzeBees.equals("")) {
                String url = Url.verify(AppSetting.API_URL_BUZZEBEES, AppSetting.SPONSOR_ID(getActivity()));
                serviceApi(TAG_VERIFY, url, HttpRequest.HttpMethod.GET, new HttpParams());
            }
        }
    }

    /**
     * Reports whether a package is installed by asking PackageManager for its info.
     * NameNotFoundException means it is not installed, and any other exception, such as a null
     * activity, also gives false.
     */
    private boolean appInstalledOrNot(String uri) {
        Log.i("ZED", "appInstalledOrNot= " + uri);
        boolean app_installed;

        try {
            PackageManager pm = getActivity().getPackageManager();
            try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("ZED", "errorAppInstalledOrNot= " + e);
                app_installed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            app_installed = false;
        }

        return app_installed;
    }

    /**
     * Requests the redeem history list with the token and sponsor id, unless the lock screen is
     * running or no token is stored. need_clear is parked in the field for handlerHistory.
     */
    private void getHistory(boolean need_clear) {
        if (!LockScreenActivity.isLockScreenNotRunning()) return;
        if (getActivity() != null) {
            String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(getActivity().getApplicationContext());

            if (strTokenBuzzeBees != null && !strTokenBuzzeBees.equals("")) {
                String url = Url.history(AppSetting.API_URL_BUZZEBEES, strTokenBuzzeBees, AppSetting.SPONSOR_ID(getActivity()));
                serviceApiHistory(TAG_HISTORY, url, HttpRequest.HttpMethod.GET, null, need_clear);
            }
        }
    }


    /**
     * Turns a history JSON array into type 3 rows on the UI thread. Each element becomes a
     * Purchasing whose fields are copied into a row, and a record not yet marked installed whose
     * package is present sets isCallVerify. The adapter changes only after the whole array has
     * parsed, so a JSONException leaves the list as it was.
     */
    private void ProcessJsonHistory(final String response_text) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {

                    JSONArray jsonRoot = new JSONArray(response_text);
                    ArrayList<MainMenuItemModel> items = new ArrayList<MainMenuItemModel>();
                    for (int i = 0; i <= jsonRoot.length() - 1; i++) {
                        JSONObject json_history = jsonRoot.getJSONObject(i);
                        Purchasing purchasing = new Purchasing(json_history);

                        MainMenuItemModel item = new MainMenuItemModel();
                        item.type = 3;
                        item.history_purchasing = purchasing;
                        item.history_id = purchasing.RedeemKey;
                        item.history_campaign_id = purchasing.ID;
                        item.history_cat_id = purchasing.CategoryID;
                        item.history_type = purchasing.Type;
                        item.history_detail = purchasing.Name;
                        item.history_location_agency_id = purchasing.LocationAgencyId;
                        item.history_agencyid = purchasing.AgencyID;
                        item.history_agencyname = purchasing.AgencyName;
                        item.history_serial = purchasing.Serial;
                        item.history_barcode = purchasing.Barcode;
                        item.history_redeem_date = purchasing.RedeemDate;
                        item.history_minutes_valid_after_used = purchasing.MinutesValidAfterUsed;
                        item.history_privilege_message = purchasing.PrivilegeMessage;

                        if (purchasing.IsInstalledApp == false) {
                            boolean hasApp;
                            if (purchasing.InstallPackageName != null && !purchasing.InstallPackageName.equals("")) {
                                hasApp = appInstalledOrNot(purchasing.InstallPackageName);
                            } else {
                                hasApp = false;
                            }

                            if (hasApp) {
                                isCallVerify = true;
                            }

                        }

                        items.add(item);
                    }

                    // On the first load all rows are appended after the history header. Later
                    // loads insert only rows whose RedeemKey is not already shown, with the
                    // slide-in flag set.
                    if (!alreadyHaveHistory()) {
                        if (items.size() != 0) {
                            mMainMenuAdapter.addItemAll(items);
                        }
                    } else {
                        // update item
                        for (int i = 0; i < items.size(); i++) {
                            MainMenuItemModel item = items.get(i);
                            if (checkExistHistory(item.history_id)) continue;
                            item.history_play_animation = true;
                            // Each new row is inserted at the same index, right under the header,
                            // so when a reply holds new rows A then B, B ends up above A. If the
                            // header is missing, findIndexTopHistory gives -1 and the row is
                            // dropped.
                            int indexAppend = findIndexTopHistory();
                            if (indexAppend > 0) mMainMenuAdapter.addItem(indexAppend, item);
                        }
                    }

                    // adapterSize is refreshed here, so checkNumList does not count this load as a
                    // change.
                    mMainMenuAdapter.notifyDataSetChanged();
                    adapterSize = mMainMenuAdapter.getCount();

                } catch (JSONException e) {
                    Log.i(LOGCAT, "(JSONException|GetHistoryListener|onComplete|1): Error " + e.getMessage());
                }
            }
        });
    }

    /**
     * Index just below the history header, found by matching its text, or -1 when there is no such
     * header. With the initial nine menu rows and no notifications the header sits at 9, so this
     * returns 10.
     */
    private int findIndexTopHistory() {
        int i;
        for (i = 0; i < mMainMenuAdapter.getCount(); i++) {
            MainMenuItemModel menuItem = (MainMenuItemModel) mMainMenuAdapter.getItem(i);
            if (menuItem.type == 0) {
                if (menuItem.header.equals(getString(R.string.campaign_redeem_history))) {
                    return i + 1;
                }
            }
        }
        return -1;
    }

    // check recode history have data.
    private boolean alreadyHaveHistory() {
        // True as soon as any type 3 row exists; ProcessJsonHistory uses it to choose between bulk
        // append and incremental insert.
        for (int i = 0; i < mMainMenuAdapter.getCount(); i++) {
            MainMenuItemModel menuItem = (MainMenuItemModel) mMainMenuAdapter.getItem(i);
            if (menuItem.type == 3) {
                return true;
            }
        }
        return false;
    }

    // adapter has history
    // return true
    private boolean checkExistHistory(String history_id) {
        // Linear search for a type 3 row whose history id (the RedeemKey) equals the one given;
        // ProcessJsonHistory uses it to skip records already shown.
        for (int i = 0; i < mMainMenuAdapter.getCount(); i++) {
            MainMenuItemModel menuItem = (MainMenuItemModel) mMainMenuAdapter.getItem(i);
            if (menuItem.type == 3) {
                if (menuItem.history_id.equals(history_id)) {
                    return true;
                } else {
                    continue;
                }
            }
        }
        return false;
    }

    // add content notification
    private void addNotification(final MessageGCM messageGCM, final boolean isPlayAnimation) {
        // Inserts a notification row on the UI thread. It finds the sign_out row and the
        // notification header; a missing header is inserted right after sign_out, at 9 with the
        // initial layout, which pushes the history header to 10. The new row goes directly under
        // the notification header, so each later call places its row above the earlier ones. If
        // sign_out were absent, indexPointer would stay -1 and the header would go to position 0.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    int indexPointer = -1;
                    int indexNotification = -1;

                    for (int i = 0; i < mMainMenuAdapter.getCount(); i++) {
                        MainMenuItemModel menuItem = (MainMenuItemModel) mMainMenuAdapter.getItem(i);
                        if (menuItem.type == 1) {
                            if (menuItem.name.equals("sign_out")) {
                                indexPointer = i;
                            }
                        }
                        if (menuItem.type == 0) {
                            if (menuItem.header.equals(getString(R.string.campaign_redeem_history))) {

                            }
                        }
                        if (menuItem.type == 0) {
                            if (menuItem.header.equals(getString(R.string.profile_setting_label_notification))) {
                                indexNotification = i;
                            }
                        }
                    }

                    // if not have header then add
                    if (indexNotification == -1) {
                        MainMenuItemModel itemHeader = new MainMenuItemModel();
                        itemHeader.type = 0;
                        itemHeader.header = getString(R.string.profile_setting_label_notification);
                        mMainMenuAdapter.addItem(indexPointer + 1, itemHeader);
                        indexNotification = indexPointer + 1;
                    }

                    // add notification item
                    MainMenuItemModel itemNoti = new MainMenuItemModel();
                    itemNoti.type = 2;
                    itemNoti.noti_id = messageGCM.object_id;
                    itemNoti.noti_cat_id = messageGCM.type;
                    itemNoti.noti_detail = messageGCM.alert;
                    itemNoti.noti_agency_id = messageGCM.agency_id;
                    // A missing URL becomes an empty string, so rows built here never carry a null
                    // link.
                    itemNoti.noti_link = messageGCM.url != null ? messageGCM.url : "";
                    itemNoti.noti_play_animation = isPlayAnimation;
                    mMainMenuAdapter.addItem(indexNotification + 1, itemNoti);
                    mMainMenuAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Runs only with a stored token. The first pass that completes without an exception loads
     * stickers and registers for push messages; every pass then shows the cached history and
     * refreshes it. If either setup step throws, the flag stays false and the next resume tries
     * again.
     */
    private void updateViewForUser() {
        if (getActivity() != null) {
            String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(getActivity().getApplicationContext());
            if (strTokenBuzzeBees == null || strTokenBuzzeBees.equals("")) {
            } else {
                if (gIsUpdateViewForUser == false) {
                    try {
                        StickerUtil.loadStickerSet(getActivity().getApplicationContext());
                        BBUtil.registerGCM(getActivity().getApplicationContext());
                        gIsUpdateViewForUser = true;
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                }

                getHistoryByCatch();
            }
        }
    }

    /**
     * Rebuilds the notification rows from the stored list, keeping only the last five: with 8
     * stored messages startIndex is 3 and messages 3 to 7 are added. Because addNotification
     * inserts each one under the header, the last stored message appears first. The header from an
     * earlier pass stays, since clearItemNoti removes only type 2 rows.
     */
    private void updateNotificationFromCatch() {
        mMainMenuAdapter.clearItemNoti();
        ArrayList<MessageGCM> messageGCMs = UserLogin.GetNotificationListObject(getActivity().getApplicationContext());
        Log.e("GCMIntentService", "" + messageGCMs.size());
        int startIndex = 0;
        if (messageGCMs.size() <= 5) {
            startIndex = 0;
        } else {
            startIndex = messageGCMs.size() - 5;
        }
        for (int i = startIndex; i < messageGCMs.size(); i++) {
            addNotification(messageGCMs.get(i), false);
        }
    }

    /**
     * Fetches the campaign details. isAutoRedeem is parked in a field, and handlerCampaignDetail
     * reads it when the reply comes.
     */
    private void getCampaign(String id, String noti_detail, boolean isAutoRedeem) {
        String url = Url.campaign(AppSetting.API_URL_BUZZEBEES, id);
        serviceApiCampaignDetail(TAG_CAMPAIGN_DETAIL, url, HttpRequest.HttpMethod.GET, null, isAutoRedeem);
    }

    // add menu item
    private class MainMenuListAdapter extends BaseAdapter {
        /**
         * Backing list for all rows in display order; positions in it are the list positions that
         * onItemClick and the index helpers work with.
         */
        private ArrayList<MainMenuItemModel> mItems;
        private Context mContext;

        public MainMenuListAdapter(Context gContext) {
            this.mContext = gContext;
            mItems = new ArrayList<MainMenuItemModel>();
        }

        public void clearItemCount() {
            for (final MainMenuItemModel model : mItems) {
                model.setCount(0);
            }
        }

        /**
         * Walks backwards so removing a row does not shift rows not yet visited; headers stay in
         * place.
         */
        public void clearItemNoti() {
            for (int i = mItems.size() - 1; i >= 0; i--) {
                MainMenuItemModel item = (MainMenuItemModel) mItems.get(i);
                if (item.type == 2) {
                    mItems.remove(i);
                }
            }
        }

        /**
         * Same backwards removal for history rows. The history header stays, so
         * findIndexTopHistory still finds it afterwards.
         */
        public void clearItemHistory() {

            for (int i = mItems.size() - 1; i >= 0; i--) {
                MainMenuItemModel item = (MainMenuItemModel) mItems.get(i);
                if (item.type == 3) {
                    mItems.remove(i);
                }
            }

        }

        public void addItem(final MainMenuItemModel item) {
            mItems.add(item);
        }


        public void addItemAll(ArrayList<MainMenuItemModel> items) {
            mItems.addAll(items);
        }

        public void addItem(int index, final MainMenuItemModel item) {
            mItems.add(index, item);
        }

        /**
         * Sets the count on the first row whose name matches case-insensitively, then stops.
         */
        public void setItemCount(final String categoryCode, final int itemCount) {
            for (final MainMenuItemModel model : mItems) {
                if (model.name.equalsIgnoreCase(categoryCode)) {
                    model.setCount(itemCount);
                    break;
                }
            }
        }

        public int getCount() {
            return mItems.size();
        }

        public Object getItem(int position) {
            return mItems.get(position);
        }

        public Object removeItem(int index) {
            return mItems.remove(index);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row according to its type. A recycled view keeps the visibility left by its
         * previous row, so each branch sets the visibility of every view it uses, and the three
         * badges are hidden first for all types.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflter = (LayoutInflater) parent
                        .getContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflter.inflate(R.layout.listitem_mainmenu, null,
                        false);
            }

            MainMenuItemModel model = (MainMenuItemModel) getItem(position);

            // The font is loaded from assets on every bind, separately from gFont.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/kit55p.ttf");

            AQuery aq = new AQuery(convertView);
            aq.id(R.id.image_new2).gone();
            aq.id(R.id.image_paid).gone();
            aq.id(R.id.image_used).gone();

            if (model.type == 0) {
                aq.id(R.id.image_icon_main).gone();
                aq.id(R.id.image_icon).gone();
                aq.id(R.id.image_new).gone();
                aq.id(R.id.text_title).visible();
                aq.id(R.id.text_title2).gone();

                aq.id(R.id.text_header).gone();
                aq.id(R.id.text_detail).gone();

                aq.id(R.id.text_title).typeface(tf).text(model.header);
                aq.id(R.id.text_unviewcount).invisible();
                convertView.setBackgroundResource(R.drawable.listitem_mainmenu_bg_header);
            } else if (model.type == 1) {
                aq.id(R.id.image_icon_main).visible();
                aq.id(R.id.image_icon).invisible();
                aq.id(R.id.image_new).gone();
                aq.id(R.id.text_title).visible();
                aq.id(R.id.text_title2).visible();
                aq.id(R.id.text_header).gone();
                aq.id(R.id.text_detail).gone();

                aq.id(R.id.text_unviewcount).typeface(tf);

                aq.id(R.id.text_title).typeface(tf).text(model.title);
                aq.id(R.id.text_title2).typeface(tf).text(model.title2);

                if ("buzzebees".equals(model.name)) {
                    aq.id(R.id.image_new2).visible();
                }

                AQuery icon = aq.id(R.id.image_icon_main);

                int resIconId = 0;

                // Icon chosen by key; a key not listed leaves resIconId at 0.
                if ("news".equals(model.name))
                    resIconId = R.drawable.menu_coins;
                else if ("restuarant".equals(model.name))
                    resIconId = R.drawable.menu_coins;
                else if ("desserts".equals(model.name))
                    resIconId = R.drawable.menu_coins;
                else if ("beauty".equals(model.name))
                    resIconId = R.drawable.menu_coins;
                else if ("music_entertainment".equals(model.name))
                    resIconId = R.drawable.menu_coins;
                else if ("all".equals(model.name))
                    resIconId = R.drawable.menu_coins;
                else if ("nearby".equals(model.name))
                    resIconId = R.drawable.menu_coins;
                else if ("language".equals(model.name)) {
                    // The language row shows the flag for the stored locale: 1054 gives the Thai
                    // flag and any other value the UK flag, so after a toggle the icon shows the
                    // new language.
                    if (UserLogin.GetLocale(getActivity()).equals("1054")) { // TH
                        resIconId = R.drawable.img_flag_th;
                    } else { // UK
                        resIconId = R.drawable.img_flag_uk;
                    }
                } else if ("setting".equals(model.name))
                    resIconId = R.drawable.menu_setting_profile_black;
                else if ("aboutus".equals(model.name))
                    resIconId = R.drawable.menu_setting_aboutus_black;
                else if ("terms".equals(model.name))
                    resIconId = R.drawable.menu_setting_userterms_black;
                else if ("requesthelp".equals(model.name))
                    resIconId = R.drawable.menu_reques_black;
                else if ("faq".equals(model.name))
                    resIconId = R.drawable.menu_setting_faq_black;
                else if ("friends".equals(model.name))
                    resIconId = R.drawable.menu_coins;
                else if ("buzzebees".equals(model.name))
                    resIconId = R.drawable.menu_coins;
                else if ("inapps".equals(model.name))
                    resIconId = R.drawable.menu_coins;
                else if ("points".equals(model.name))
                    resIconId = R.drawable.menu_coins;
                else if ("sign_out".equals(model.name))
                    resIconId = R.drawable.menu_logout_black;
                else if ("history".equals(model.name))
                    resIconId = R.drawable.ic_history;

                convertView.setBackgroundResource(R.drawable.listitem_mainmenu_bg0);
                icon.image(resIconId);

                aq.id(R.id.text_unviewcount).invisible();
            } else if (model.type == 2) {
                // Binding any notification row resets the stored unread count to zero.
                UserLogin.SetNotificationUnReadCount(getActivity().getApplicationContext(), 0);

                aq.id(R.id.image_icon_main).gone();
                aq.id(R.id.image_icon).visible();

                if (model.noti_cat_id.equals("campaign") || model.noti_cat_id.equals("ads")) {
                    aq.id(R.id.image_new).visible();
                } else {
                    aq.id(R.id.image_new).gone();
                }

                // Stamp notifications are worded as earning noti_detail stamps between the two
                // strings. Ads and all other categories show the detail text as it is.
                String strAds;
                if (model.noti_cat_id.equals("ads")) {
                    strAds = "" + model.noti_detail;
                } else if (model.noti_cat_id.equals("stamp")) {
                    strAds = getString(R.string.txt_you_earn) + " " + model.noti_detail + " " + getString(R.string.txt_stamps);
                } else {
                    strAds = model.noti_detail;
                }
                aq.id(R.id.text_title).gone();
                aq.id(R.id.text_title2).gone();
                aq.id(R.id.text_header).gone();
                aq.id(R.id.text_detail).visible();
                aq.id(R.id.text_detail).typeface(tf).text(strAds);
                aq.id(R.id.text_unviewcount).invisible();

                // icon
                AQuery icon = aq.id(R.id.image_icon);
                // Campaign and ads rows show a placeholder first, then load the campaign picture
                // through the image loader, which fades it in once per URI.
                if (model.noti_cat_id.equals("campaign") || model.noti_cat_id.equals("ads")) {
                    icon.image(R.drawable.noti_blue);
                    String img_url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + model.noti_id + "/picture";
                    imageLoader.displayImage(img_url, icon.getImageView(), options, animateFirstListener);
                } else {
                    icon.image(R.drawable.icon_message);
                }

                // set view style
                convertView.setBackgroundResource(R.drawable.listitem_mainmenu_bg0);
                // The slide-in plays only while the flag is set. onAnimationEnd clears it, so
                // later binds of the same row do not animate again; fillAfter keeps the row at its
                // end position.
                if (model.noti_play_animation == true) {
                    // play animation
                    Animation inFromRight = inFromRightAnimation();
                    inFromRight.setFillEnabled(true);
                    inFromRight.setFillAfter(true);
                    inFromRight.setDuration(500);
                    convertView.startAnimation(inFromRight);
                    convertView.setVisibility(android.view.View.VISIBLE);
                    inFromRight.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            model.noti_play_animation = false;
                        }
                    });
                }
            } else if (model.type == 3) {
                // An analytics event is sent every time a history row is bound, including rebinds
                // while scrolling.
                AnalyticsApp.sendAnalyticsEvent("Menu Category", "View History Banner", AnalyticScreen.setFormatPie(model.history_purchasing.ID, model.history_purchasing.Name));
                // The rewritten text is written back into the model, so the replacements run again
                // on each bind: Points and points become Coins, the Thai word for points becomes
                // the one for coins, <barcode> is removed, and the three break tags become
                // carriage returns.
                String textReplace = model.history_purchasing.AdsMessage.replace("Points", "Coins");
                textReplace = textReplace.replace("points", "Coins");
                textReplace = textReplace.replace("แต้ม", "เหรียญ");
                textReplace = textReplace.replace("<barcode>","");
                textReplace = textReplace.replace("<br/>","\r");
                textReplace = textReplace.replace("<br>","\r");
                textReplace = textReplace.replace("<br\\>","\r");
                model.history_purchasing.AdsMessage = textReplace;
                // Only types 5 and 6 can keep the rewritten message, and only when
                // ValidateUtils.autoValue(PointType, "use") returns use. Every other type has
                // AdsMessage replaced by Name, so its detail line shows the name.
                if(model.history_purchasing.Type.equals("5") || model.history_purchasing.Type.equals("6"))
                {
                    if(model.history_purchasing.Type.equals("8") || ValidateUtils.autoValue(model.history_purchasing.PointType,"use").equals("use")) {

                    }else {
                        model.history_purchasing.AdsMessage = model.history_purchasing.Name;
                    }

                }else{
                    model.history_purchasing.AdsMessage = model.history_purchasing.Name;
                }
                aq.id(R.id.image_icon_main).gone();
                aq.id(R.id.image_icon).visible();

                aq.id(R.id.image_new).gone();

                aq.id(R.id.text_title).gone();
                aq.id(R.id.text_title2).gone();

                aq.id(R.id.text_header).visible();
                aq.id(R.id.text_detail).visible();
                // Redeem dates are stored in seconds and multiplied by 1000 for Date.
                Date date = new Date(((long) model.history_redeem_date) * 1000);
                SimpleDateFormat ft = new SimpleDateFormat("dd MMM yyyy hh:mm", LanguageSetting.GetLocale(getActivity().getApplicationContext()));
                String strDate = ft.format(date);
                strDate = strDate + " ";
                strDate = strDate + date.getHours();
                strDate = strDate + ":";
                strDate = strDate + date.getMinutes();
                strDate = strDate + ":";
                strDate = strDate + date.getSeconds();

                aq.id(R.id.text_header).typeface(tf).text(model.history_detail);

                if (model.history_purchasing.Type.equals("5")) {
                    aq.id(R.id.text_detail).visible();
                    aq.id(R.id.text_header).gone();
                    if (model.history_purchasing.AdsMessage != null && !model.history_purchasing.AdsMessage.equals(""))
                        aq.id(R.id.text_detail).typeface(tf).text(model.history_purchasing.AdsMessage);
                    else {
                        aq.id(R.id.text_detail).visible();
                        SimpleDateFormat dateformatMMDDYYYY = new SimpleDateFormat("dd-MM-yy");
                        // The redeem date is moved back by 3600 * 7 = 25,200 seconds before
                        // formatting as dd-MM-yy, so a RedeemDate of t + 25,200 formats the day of
                        // t. The type 8 branch below formats RedeemDate without this shift.
                        Date d = new Date(Long.valueOf(model.history_purchasing.RedeemDate - (3600 * 7)) * 1000);
                        String detail = getString(R.string.purchasing_ads_dec_1) + " " + model.history_purchasing.PointPerUnit + " " + getString(R.string.purchasing_ads_dec_2) + " " + getString(R.string.purchasing_ads_dec_3) + " " + dateformatMMDDYYYY.format(d);
                        aq.id(R.id.text_detail).typeface(tf).text(detail);
                    }
                } else if (model.history_purchasing.Type.equals("6")) {
                    // Type 6 puts the name and the message, joined by a colon, in the detail line;
                    // the header text is set but stays hidden.
                    aq.id(R.id.text_header).gone();
                    aq.id(R.id.text_detail).visible();
                    aq.id(R.id.text_header).typeface(tf).text(model.history_detail);
                    aq.id(R.id.text_detail).typeface(tf).text(model.history_detail + ": " + model.history_purchasing.AdsMessage);
                } else if (model.history_purchasing.Type.equals("8")) {
                    // Type 8 with point type use shows the message, or the name when the message
                    // is empty. Other point types show the message, or, when it is empty, a line
                    // built from PointPerUnit and the redeem date.
                    if (model.history_purchasing.PointType.equals("use")) {
                        aq.id(R.id.text_header).gone();
                        aq.id(R.id.text_detail).visible();
                        if (model.history_purchasing.AdsMessage != null && !model.history_purchasing.AdsMessage.equals(""))
                            aq.id(R.id.text_detail).typeface(tf).text(model.history_purchasing.AdsMessage);
                        else {
                            aq.id(R.id.text_detail).typeface(tf).text(model.history_detail);
                        }
                    } else {
                        aq.id(R.id.text_header).gone();
                        aq.id(R.id.text_detail).visible();
                        aq.id(R.id.text_header).typeface(tf).text(model.history_detail);
                        if (!model.history_purchasing.AdsMessage.equals("")) {
                            aq.id(R.id.text_detail).typeface(tf).text(model.history_purchasing.AdsMessage);
                        } else {
                            SimpleDateFormat dateformatMMDDYYYY = new SimpleDateFormat("dd-MM-yy");
                            Date d = new Date(Long.valueOf(model.history_purchasing.RedeemDate) * 1000);
                            aq.id(R.id.text_detail).typeface(tf).text(getString(R.string.purchasing_ads_dec_1) + " " + model.history_purchasing.PointPerUnit + " " + getString(R.string.purchasing_ads_dec_2) + " " + getString(R.string.purchasing_ads_dec_3) + " " + dateformatMMDDYYYY.format(d));
                        }
                    }
                } else {
                    aq.id(R.id.text_header).gone();
                    aq.id(R.id.text_detail).visible();
                    if (model.history_purchasing.AdsMessage != null && !model.history_purchasing.AdsMessage.equals(""))
                        aq.id(R.id.text_detail).typeface(tf).text(Html.fromHtml(model.history_purchasing.AdsMessage));
                    else
                        aq.id(R.id.text_detail).typeface(tf).text(model.history_detail);
                }

                aq.id(R.id.text_unviewcount).invisible();

                // Type 3 rows carry either the used or the paid badge, depending on IsUsed.
                if (model.history_purchasing.Type.equals("3")) {
                    if (model.history_purchasing.IsUsed) {
                        aq.id(R.id.image_used).visible();
                    } else {
                        aq.id(R.id.image_paid).visible();
                    }
                }

                // icon
                AQuery icon = aq.id(R.id.image_icon);

                int color = getResources().getColor(R.color.cat_other);

                // Rows with a history id get a coloured fallback icon by comparing their category
                // id with category ids from the admin config. Glide then loads the campaign
                // picture into the same view with a cross-fade.
                if (model.history_id != null && !model.history_id.equals("")) {
                    if (model.history_cat_id.equals(SharedPreferencesUtil.GetAdminConfig(getActivity().getApplicationContext(), "GIFT_CAT_RESTAURANT")))
                        icon.image(R.drawable.noti_green);
                    else if (model.history_cat_id.equals(SharedPreferencesUtil.GetAdminConfig(getActivity().getApplicationContext(), "GIFT_CAT_DESSERTS")))
                        icon.image(R.drawable.noti_orange);
                    else if (model.history_cat_id.equals(SharedPreferencesUtil.GetAdminConfig(getActivity().getApplicationContext(), "GIFT_CAT_BEAUTY")))
                        icon.image(R.drawable.noti_red);
                    else if (model.history_cat_id.equals(SharedPreferencesUtil.GetAdminConfig(getActivity().getApplicationContext(), "GIFT_CAT_MUSIC")))
                        icon.image(R.drawable.noti_purple);
                    else
                        icon.image(R.drawable.noti_bgreen);
                } else {
                    icon.image(R.drawable.icon_message);
                }
                String img_url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + model.history_campaign_id + "/picture";
                Glide.with(mActivity)
                        .load(img_url)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(icon.getImageView());

                aq.id(R.id.text_header).textColor(color);
                // set view style
                convertView.setBackgroundResource(R.drawable.listitem_mainmenu_bg0);
                if (model.history_play_animation == true) {
                    // play animation
                    Animation inFromRight = inFromRightAnimation();
                    inFromRight.setFillEnabled(true);
                    inFromRight.setFillAfter(true);
                    inFromRight.setDuration(500);
                    convertView.startAnimation(inFromRight);
                    convertView.setVisibility(android.view.View.VISIBLE);
                    inFromRight.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            model.history_play_animation = false;
                        }
                    });
                }
            }

            return convertView;
        }

        /**
         * Slides the row in from one parent width to the right to its own place on an accelerating
         * curve. Both callers override the 1000 ms set here with 500 ms.
         */
        private Animation inFromRightAnimation() {
            Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f
            );
            inFromRight.setDuration(1000);
            inFromRight.setInterpolator(new AccelerateInterpolator());
            return inFromRight;
        }
    }

    // notification
    private class myGCMMessageListener implements GCMIntentService.GCMMessageListener {
        /**
         * Push messages that arrive while this listener is registered are added with the slide-in
         * animation; after detach they are ignored.
         */
        @Override
        public void onGCMMessage(MessageGCM messageGCM) {
            if (getActivity() != null) {
                addNotification(messageGCM, true);
            }
        }
    }// end class myGCMMessageListener.

    /**
     * Thin wrappers over executeApi. The variants below first park request context in a field that
     * responseListener passes to the handler, so only one request of each kind may be pending at a
     * time.
     */
    private void serviceApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        executeApi(TAG, url, method, params);
    }

    private void serviceApiPostSubmit(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, String strLink) {
        this.strLink = strLink;
        executeApi(TAG, url, method, params);
    }

    private void serviceApiRedeemData(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, MainMenuItemModel gMenuItem) {
        this.gMenuItem = gMenuItem;
        executeApi(TAG, url, method, params);
    }

    private void serviceApiVerifySubmit(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        executeApi(TAG, url, method, params);
    }

    private void serviceApiCampaignDetail(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, boolean isAutoRedeem) {
        this.isAutoRedeem = isAutoRedeem;
        executeApi(TAG, url, method, params);
    }

    private boolean isAutoRedeem;

    private void serviceApiHistory(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, boolean need_clear) {
        this.need_clear = need_clear;
        executeApi(TAG, url, method, params);
    }

    private void serviceApiPostUsed(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, MainMenuItemModel gMenuItem) {
        this.gMenuItem = gMenuItem;
        executeApi(TAG, url, method, params);
    }

    /**
     * Sends a request only when ConnectionDetector reports a connection. Offline, it calls
     * responseListener.failure directly with code 0 and an empty body, so the handlers take the
     * same path as for a server error. Method and params are set only when both are given, so GET
     * calls with null params use the builder's default method. The stored token is sent as the
     * token header.
     */
    private void executeApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        ConnectionDetector cd = new ConnectionDetector(mActivity);
        if (cd.isConnectingToInternet()) {

            HttpRequest.Builder builder;

            if (method != null && params != null) {
                builder = new HttpRequest.Builder(mActivity, url).tag(TAG).method(method).params(params);
            } else {
                builder = new HttpRequest.Builder(mActivity, url).tag(TAG);
            }

            builder.tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity));
            builder.callback(responseListener);
            httpRequest = builder.build();
        } else {
            responseListener.failure(TAG, 0, Headers.of(), "");
        }
    }

    private boolean isCallVerify = false;
    boolean isSurveyDone = false;
    /**
     * Single callback for every request. Both paths dismiss the shared progress dialog first and
     * then route by tag, passing the parked context field where one is needed; each handler checks
     * the status code itself.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void successfully(String tag, int code, Headers headers, String result) {
            if (gDialog != null) gDialog.dismiss();
            switch (tag) {
                case TAG_REDEEM_DATA:
                    handlerRedeemData(code, result, gMenuItem);
                    break;
                case TAG_POST_SUBMIT:
                    handlerPostSubmit(code, result, strLink);
                    break;
                case TAG_POST_USED:
                    handlerPostUsed(code, result, gMenuItem);
                    break;
                case TAG_VERIFY_SUBMIT:
                    handlerVerifySubmit(code, result);
                    break;
                case TAG_CAMPAIGN_DETAIL:
                    handlerCampaignDetail(code, result, isAutoRedeem);
                    break;
                case TAG_HISTORY:
                    handlerHistory(code, result, need_clear);
                    break;
                case TAG_PURCHASE_ITEM:
                    handlerPurchaseItem(code, result);
                    break;
                case TAG_VERIFY:
                    handlerVerify(code, result);
                    break;
                case TAG_LANGUAGE:
                    handlerLanguage(code, result);
                    break;

            }
        }

        @Override
        public void failure(String tag, int code, Headers headers, String result) {
            super.failure(tag, code, headers, result);
            if (gDialog != null) gDialog.dismiss();
            switch (tag) {
                case TAG_REDEEM_DATA:
                    handlerRedeemData(code, result, gMenuItem);
                    break;
                case TAG_POST_SUBMIT:
                    handlerPostSubmit(code, result, strLink);
                    break;
                case TAG_POST_USED:
                    handlerPostUsed(code, result, gMenuItem);
                    break;
                case TAG_VERIFY_SUBMIT:
                    handlerVerifySubmit(code, result);
                    break;
                case TAG_CAMPAIGN_DETAIL:
                    handlerCampaignDetail(code, result, isAutoRedeem);
                    break;
                case TAG_HISTORY:
                    handlerHistory(code, result, need_clear);
                    break;
                case TAG_PURCHASE_ITEM:
                    handlerPurchaseItem(code, result);
                    break;
                case TAG_LANGUAGE:
                    handlerLanguage(code, result);
                    break;
            }
        }
    };

    /**
     * Whenever a body arrives, whatever its code, stores the token from the profile reply; a parse
     * error is passed to showToast.
     */
    private void handlerLanguage(int code, String result) {
        if (result != null && gHandler != null) {
            try {
                JSONObject jsonRoot = new JSONObject(result);
                String token = JsonUtil.getString(jsonRoot, "Token");
                UserLogin.SetTokenBuzzeBees(getActivity().getApplicationContext(), token);
            } catch (Exception ex) {
                showToast("error " + ex.toString());
            }
            if (gDialog != null) {
                gDialog.dismiss();
            }
        }
    }

    /**
     * On 200 it reads points and description from the nested object in the reply, shows the points
     * animation and has the pager activity reload points. Any reply with a body, successful or
     * not, then refreshes history with clearing.
     */
    private void handlerVerifySubmit(int code, String result) {
        if (result != null) {
            if (getActivity() == null) return;
            if (code == 200) {
                try {
                    JSONObject jsonRoot = new JSONObject(result);
                    JSONObject jsonBuzzebees = jsonRoot.getJSONObject("buzzebees");
                    int points = JsonUtil.getInt(jsonBuzzebees,"points");
                    String pointsDesc = JsonUtil.getString(jsonBuzzebees,"description");
                    AnimationPoint.showToastPointsGalaxyAppCenter(points , gHandler , AppSetting.M_ACTIVITY , pointsDesc);
                    MainGalaxyAppCenterPager activity = (MainGalaxyAppCenterPager) getActivity();
                    activity.restarPoints();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            getHistory(true);
        }
    }

    /**
     * With auto-redeem, checkNextRedeem decides; any result except NEXT_REDEEM_ALERT opens the
     * condition dialog with the campaign's package name. The auto-redeem flag is reset once a body
     * has arrived.
     */
    private void handlerCampaignDetail(int code, String result, boolean isAutoRedeem) {
        if (result != null) {
            if (code == 200) {

                try {
                    JSONObject jsonRoot = new JSONObject(result);
                    CampaignView campaign = new CampaignView(jsonRoot);
                    if (isAutoRedeem) {
                        ENUM_REDEEM mEnum = checkNextRedeem(campaign);
                        if (mEnum != ENUM_REDEEM.NEXT_REDEEM_ALERT)
                            AlertDialogCheckBox(campaign, campaign.campaignExtra.campaignExtraAction.and_ns);
                    } else {
                        if (campaign.Type.equals("6")) {
                            // Without auto-redeem, the pager page follows the campaign type: 6
                            // goes to page 1, 5 to page 2, and other types leave the page
                            // unchanged.
                            MainGalaxyAppCenterPager.mPager.setCurrentItem(1);
                        } else if (campaign.Type.equals("5")) {
                            MainGalaxyAppCenterPager.mPager.setCurrentItem(2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.isAutoRedeem = false;
        }
    }

    /**
     * Opens the stored link with ACTION_VIEW whatever the status code. On a non-200 code the error
     * message from the body, or survey_submit_fail when it is missing or empty, is only logged.
     */
    private void handlerPostSubmit(int code, String result, String strLink) {
        if (result != null) {
            if (code != 200) {
                String message;
                try {
                    message = JsonUtil.getString(new JSONObject(result).getJSONObject("error"), "message");
                } catch (Exception e) {
                    message = getString(R.string.survey_submit_fail);
                }
                if (message.equals("")) {
                    message = getString(R.string.survey_submit_fail);
                }
                Logg.e(message);
            }

            Intent setIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strLink));
            startActivity(setIntent);
            this.strLink = null;
        }
    }

    /**
     * Order matters: the clear is posted to the UI thread before ProcessJsonHistory posts its own
     * work, so the old rows are gone before the new ones are compared and added. The raw reply is
     * then cached under history_redeem for the next getHistoryByCatch.
     */
    private void handlerHistory(int code, String result, boolean need_clear) {
        if (getActivity() != null) {
            if (code == 200) {
                if (need_clear) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mMainMenuAdapter.clearItemHistory();
                        }
                    });
                }
                ProcessJsonHistory(result);
                CacheLibs.putObject(mActivity, "history_redeem", result);
            } else {
                showToast("Can't get history!");
            }
        }
        this.need_clear = false;
    }

    /**
     * On 200 the tapped row is updated in place from PrivilegeMessage and Serial and marked used;
     * then the purchase item is fetched to show its code and history is refreshed with clearing.
     * On other codes the error dialog shows error.message from the body, else the exception
     * message, and when that is empty the raw body. The parked row is released at the end.
     */
    private void handlerPostUsed(int code, String result, MainMenuItemModel gMenuItem) {
        if (code == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(result);
                final String privilegeMessage = JsonUtil.getString(jsonRoot, "PrivilegeMessage");
                final String serial = JsonUtil.getString(jsonRoot, "Serial");
                // update history menu item in view and array recode.
                gMenuItem.history_privilege_message = privilegeMessage;
                gMenuItem.history_serial = serial;
                gMenuItem.history_purchasing.PrivilegeMessage = privilegeMessage;
                gMenuItem.history_purchasing.Serial = serial;
                gMenuItem.history_purchasing.IsUsed = true;

                getPurchaseItem(this.gMenuItem.history_purchasing.RedeemKey);
                getHistory(true);
            } catch (Exception e) {
                String error_message = e.getMessage();
                DialogUtil.showDialogError(getActivity(), error_message);
            }
        } else {
            String message;
            try {
                message = JsonUtil.getString(new JSONObject(result).getJSONObject("error"), "message");
            } catch (Exception e) {
                message = e.getMessage();
            }
            if (message.equals("")) {
                message = result;
            }
            DialogUtil.showDialogError(getActivity(), message);
        }
        this.gMenuItem = null;
    }

    /**
     * Shows the code dialog from the redeem record: ID, ExpireIn and Serial come from the reply,
     * while the name, privilege message, barcode and redeem date come from the tapped row. Both
     * time arguments are the same current time in seconds. gIsShowingSerial is released on every
     * path.
     */
    private void handlerRedeemData(int code, String result, MainMenuItemModel gMenuItem) {
        if (code == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(result);
                final int id = JsonUtil.getInt(jsonRoot, "ID");
                String agencyName = JsonUtil.getString(jsonRoot, "AgencyName");
                String name = JsonUtil.getString(jsonRoot, "Name");
                Long expireIn = JsonUtil.getLongs(jsonRoot, "ExpireIn");
                final String serial = JsonUtil.getString(jsonRoot, "Serial");
                final String priv_msg = JsonUtil.getString(jsonRoot, "PrivilegeMessage");
                String strType = JsonUtil.getString(jsonRoot, "Type");

                Date dateNow = new Date();
                long server_time = dateNow.getTime() / 1000;
                long local_time = dateNow.getTime() / 1000;
                Log.e("ZED", "YYYYY + " + gMenuItem.history_purchasing.PrivilegeMessage);
                // change view
                ShowCodeDialogForActivity.show(getActivity()
                        , AppSetting.API_URL_BUZZEBEES
                        , id
                        , gMenuItem.history_detail
                        , expireIn
                        , serial
                        , gMenuItem.history_purchasing.PrivilegeMessage
                        , server_time
                        , local_time
                        , gMenuItem.history_barcode
                        , Long.valueOf(gMenuItem.history_redeem_date)
                        , null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (getActivity() != null) showToast(getActivity().getString(R.string.campaign_redeem_error_redeemdata1));
        }
        gIsShowingSerial = false;
    }

    /**
     * Builds a history row from the purchase reply, copying the same fields as ProcessJsonHistory,
     * and asks CallServiceShowCode to show its code; each callback dismisses gDialog if one is
     * open. Parse errors and non-200 codes go to showToast with different messages, and the busy
     * flag is released either way.
     */
    private void handlerPurchaseItem(int code, String result) {
        if (code == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(result);
                Purchasing purchasing = new Purchasing(jsonRoot);

                MainMenuItemModel item = new MainMenuItemModel();
                item.type = 3;
                item.history_purchasing = purchasing;
                item.history_id = purchasing.RedeemKey;
                item.history_campaign_id = purchasing.ID;
                item.history_cat_id = purchasing.CategoryID;
                item.history_type = purchasing.Type;
                item.history_detail = purchasing.Name;
                item.history_location_agency_id = purchasing.LocationAgencyId;
                item.history_agencyid = purchasing.AgencyID;
                item.history_agencyname = purchasing.AgencyName;
                item.history_serial = purchasing.Serial;
                item.history_barcode = purchasing.Barcode;
                item.history_redeem_date = purchasing.RedeemDate;
                item.history_minutes_valid_after_used = purchasing.MinutesValidAfterUsed;
                item.history_privilege_message = purchasing.PrivilegeMessage;

                CallServiceShowCode.callForActivityNoProgress(mActivity
                        , AppSetting.API_URL_BUZZEBEES
                        , UserLogin.GetTokenBuzzeBees(mActivity)
                        , item.history_campaign_id
                        , item.history_agencyname
                        , item.history_barcode
                        , Long.valueOf(item.history_redeem_date)
                        , new EventDialog() {
                            @Override
                            public void close() {
                                if (gDialog != null) gDialog.dismiss();
                            }

                            @Override
                            public void show() {
                                super.show();
                                if (gDialog != null) gDialog.dismiss();
                            }

                            @Override
                            public void failure(String tag, int code, Headers headers, String result) {
                                super.failure(tag, code, headers, result);
                                if (gDialog != null) gDialog.dismiss();
                            }
                        });
            } catch (Exception e) {
                if (getActivity() != null) showToast(getActivity().getString(R.string.campaign_redeem_error_servertime2));
            }
        } else {
            if (getActivity() != null) showToast(getActivity().getString(R.string.campaign_redeem_error_servertime1));
        }
        gIsShowingSerial = false;
    }

    /**
     * For each record not marked installed whose package is now present, submits a verify call
     * built the same way as the tap path in onItemClick: the manual URL or the rotated Base64
     * payload. Each submit's reply refreshes history through handlerVerifySubmit, so several
     * matches cause several refreshes. isCallVerify is cleared after each element.
     */
    private void handlerVerify(int code, String result) {
        if (code == 200) {
            try {
                JSONArray jsonRoot = new JSONArray(result);
                for (int i = 0; i <= jsonRoot.length() - 1; i++) {
                    JSONObject json_history = jsonRoot.getJSONObject(i);
                    Purchasing purchasing = new Purchasing(json_history);
                    if (purchasing.IsInstalledApp == false) {
                        boolean hasApp = false;
                        if (purchasing.InstallPackageName != null && !purchasing.InstallPackageName.equals("")) {
                            hasApp = appInstalledOrNot(ValidateUtils.value(purchasing.InstallPackageName));
                        }

                        if (hasApp) {

                            HttpParams params = new HttpParams();
                            String url = "";
                            if (purchasing.VerifyTypeAndroid.equals("manual")) {
                                url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + purchasing.ID + "/verify?token=" + UserLogin.GetTokenBuzzeBees(getActivity());

                            } else {

                                String base64 = "";
                                String valueJson = "{\"campaign_id\":" + purchasing.ID + ",\"token\":\"" + UserLogin.GetTokenBuzzeBees(getActivity()) + "\"}";
                                try {
                                    byte[] data = valueJson.trim().getBytes("UTF-8");
                                    base64 = Base64.encodeToString(data, Base64.DEFAULT);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // move the last 5 characters of the base64 value to the front
                                String token_5_digit_last = base64.substring(base64.length() - 5, base64.length());
                                String token_cut_1_digit_and_5_digit_last = base64.substring(0, base64.length() - 5);
                                String encryptValue = "" + token_5_digit_last + token_cut_1_digit_and_5_digit_last;

                                url = AppSetting.API_URL_BUZZEBEES + "api/main/log_verify";
                                Log.i(LOGCAT, "verify url=" + url);
                                params.addPart("encrypt", encryptValue.trim().replace(" ", ""));
                            }
                            serviceApiVerifySubmit(TAG_VERIFY_SUBMIT, url, HttpRequest.HttpMethod.POST, params);

                        }
                    }
                    isCallVerify = false;
                }
            } catch (JSONException e) {
                Log.i(LOGCAT, "(JSONException|GetHistoryListener|onComplete|1): Error " + e.getMessage());
            }
        } else {
            showToast("Can't get history!");
        }
    }

    /**
     * Loopj handler for a token reply. The body is decoded with the platform charset; on success
     * the Token field is stored on the handler's thread. A failure that has a body is passed to
     * showToast and dismisses the progress dialog.
     */
    private class AsyncHttpResponseHandlerListener extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String response_text = null;
            if (responseBody != null) {
                response_text = new String(responseBody);
            }
            if (response_text != null) {
                Log.i(TAG, "response" + response_text);
                if (gHandler != null) {
                    final String s = response_text;
                    gHandler.post(new Runnable() {
                        public void run() {
                            try {
                                JSONObject jsonRoot = new JSONObject(s);
                                String token = JsonUtil.getString(jsonRoot, "Token");
                                UserLogin.SetTokenBuzzeBees(getActivity().getApplicationContext(), token);

                            } catch (Exception ex) {
                                showToast("error " + ex.toString());
                            }
                            if (gDialog != null) {
                            }
                            if (getActivity() == null) {
                                return;
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            String response_text = null;
            if (responseBody != null) {
                response_text = new String(responseBody);
            }
            if (response_text != null) {
                Log.i(TAG, "response" + response_text);
                if (gHandler != null) {
                    final String s = response_text;
                    gHandler.post(new Runnable() {
                        public void run() {
                            showToast("error " + s);
                            if (gDialog != null) {
                                gDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Loopj counterpart of handlerCampaignDetail that holds the auto-redeem choice per instance.
     * onFailure forwards to onSuccess with code -500, so a failed request is only logged.
     */
    public class GetCampaignListener extends AsyncHttpResponseHandler {
        private boolean isAutoRedeem = false;
        private String noti_detail;

        public GetCampaignListener(boolean isAutoRedeem, String noti_detail) {
            this.isAutoRedeem = isAutoRedeem;
            this.noti_detail = noti_detail;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response_text = null;
            if (responseBody != null) {
                response_text = new String(responseBody);
            }
            int response_code = statusCode;

            if (response_text != null) {
                Log.i(TAG, "(GetCampaignListener|onComplete)response={" + response_code + "}:" + response_text);
                if (response_code == 200) {
                    try {
                        JSONObject jsonRoot = new JSONObject(response_text);
                        CampaignView campaign = new CampaignView(jsonRoot);
                        if (isAutoRedeem) {
                            ENUM_REDEEM mEnum = checkNextRedeem(campaign);
                            if (mEnum != ENUM_REDEEM.NEXT_REDEEM_ALERT)
                                AlertDialogCheckBox(campaign, campaign.campaignExtra.campaignExtraAction.and_ns);
                        } else if (campaign.Type.equals("6")) {
                            MainGalaxyAppCenterPager.mPager.setCurrentItem(1);
                        } else if (campaign.Type.equals("5")) {
                            MainGalaxyAppCenterPager.mPager.setCurrentItem(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            error.printStackTrace();
            onSuccess(-500, headers, responseBody);
        }
    }// end class GetCampaignListener

    /**
     * Outcome of checkNextRedeem. The callers open the condition dialog for every value except
     * NEXT_REDEEM_ALERT.
     */
    public enum ENUM_REDEEM {
        SURVEY_DONE, NEXT_REDEEM_ALERT, ALERT_USER_LEVEL, CONTINUE
    }

    /**
     * Decides whether an auto-redeem may go ahead. It starts from CONTINUE and changes the result
     * only in the cases below, showing its own message where the user must be told why.
     */
    private ENUM_REDEEM checkNextRedeem(CampaignView campaign) {
        ENUM_REDEEM mEnum = ENUM_REDEEM.CONTINUE;

        // A positive NextRedeemDate in seconds is moved back by 3600 * 7 = 25,200 seconds before
        // the comparison: a value of t + 25,200 is compared as instant t. Unless now is already
        // past that instant, redeeming is blocked.
        if (campaign.NextRedeemDate > 0) {
            Date nextRedeemDate = new Date((campaign.NextRedeemDate - (3600 * 7)) * 1000L);
            Date currentDate = new Date();
            if (!currentDate.after(nextRedeemDate)) {
                mEnum = ENUM_REDEEM.NEXT_REDEEM_ALERT;
                // When the per-person limit is set and reached, the campaign id is added to the
                // survey-done list once and SURVEY_DONE lets the dialog open. If the id is already
                // listed, the result stays NEXT_REDEEM_ALERT with no message. Below the limit the
                // user is shown the next redeem date.
                if (campaign.RedeemMostPerPerson != 0 && campaign.RedeemCount >= campaign.RedeemMostPerPerson) {
                    String surveyDone = UserLogin.GetSurveyDone(getActivity());
                    Log.i("ZED", "surveyDone= " + surveyDone);
                    if (!Arrays.asList(surveyDone.split(",")).contains("" + campaign.ID)) {
                        AppSetting.isReloadSurveyListTab2 = true;

                        // The list is a comma-terminated string: 12,34, splits into 12 and 34, and
                        // adding 56 gives 12,34,56,. An empty store splits into one empty string,
                        // so adding 56 gives ,56,; the contains check compares whole tokens, so it
                        // still works.
                        List<String> surveyList = new ArrayList<>(Arrays.asList(surveyDone.split(",")));

                        surveyList.add("" + campaign.ID);
                        surveyDone = "";
                        for (String s : surveyList) {
                            surveyDone += s + ",";
                        }

                        UserLogin.SetSurveyDone(getActivity(), surveyDone);

                        isSurveyDone = true;
                        mEnum = ENUM_REDEEM.SURVEY_DONE;
                    }
                } else {
                    if (mEnum == ENUM_REDEEM.NEXT_REDEEM_ALERT) {
                        String str_nextredeemdate = getString(R.string.campaign_detail_nextredeemdate);
                        String strNextRedeemDate = new SimpleDateFormat("dd MMM yyyy HH:mm", LanguageSetting.GetLocale(getActivity())).format(new Date((campaign.NextRedeemDate - (3600 * 7)) * 1000L));
                        DialogUtil.showDialogMessage(getActivity(), str_nextredeemdate + " " + strNextRedeemDate);
                    }

                }
            }

        } else {
            // Without a next redeem date, UserLevel is a bit mask tested against the user's level.
            // Campaign 6 (binary 110) and user 2 (010) share a bit and pass; user 1 (001) shares
            // none and is blocked with a message. A non-numeric level makes Long.parseLong throw,
            // and the callers' catch blocks absorb it.
            if (campaign.UserLevel != null && !campaign.UserLevel.equals("")) {
                long campaignUserLevel = Long.parseLong(campaign.UserLevel);
                long userLevel = Long.parseLong(UserLogin.getUserLevel(getActivity()));

                if ((userLevel & campaignUserLevel) == 0) {
                    mEnum = ENUM_REDEEM.NEXT_REDEEM_ALERT;
                    DialogUtil.showDialogMessage(getActivity(), getString(R.string.alert_dialog_user_level) + UserLogin.getUserLevel(getActivity()));
                }
            }
        }
        return mEnum;
    }

    /**
     * Builds the condition dialog for an auto-redeemed campaign. A type 5 campaign that passes its
     * condition gets a continue button and type 6 an install button. A failing type 5 gets only
     * Close, with ConditionAlert added to the Condition text, and may record the campaign in the
     * survey-done list as checkNextRedeem does. For other types both button labels stay empty.
     */
    private void AlertDialogCheckBox(CampaignView campaign, String strLink) {
        boolean isUse = false;
        String strButtomContinue = "";
        String strButtomClose = "";
        String strMsgAlert = "";
        Log.i("isConditionPass : " + campaign.Type, "" + campaign.IsConditionPass);
        isSurveyDone = false;

        if (campaign.Type.equals("5")) { //ads

            if (campaign.IsConditionPass) {
                isUse = false;
                strButtomContinue = getActivity().getString(R.string.alert_checked_txt_continue);
                strButtomClose = getActivity().getString(R.string.alert_checked_txt_close);
            } else {
                if (campaign.RedeemMostPerPerson != 0 && campaign.RedeemCount >= campaign.RedeemMostPerPerson) {
                    String surveyDone = UserLogin.GetSurveyDone(getActivity());
                    Log.i("ZED", "surveyDone= " + surveyDone);
                    if (!Arrays.asList(surveyDone.split(",")).contains("" + campaign.ID)) {
                        AppSetting.isReloadSurveyListTab2 = true;
                        List<String> surveyList = new ArrayList<>(Arrays.asList(surveyDone.split(",")));

                        surveyList.add("" + campaign.ID);
                        surveyDone = "";
                        for (String s : surveyList) {
                            surveyDone += s + ",";
                        }

                        UserLogin.SetSurveyDone(getActivity(), surveyDone);

                        isSurveyDone = true;
                    }
                }

                isUse = true;
                strButtomClose = getActivity().getString(R.string.alert_checked_txt_close);
                if (campaign.ConditionAlert != null && !campaign.ConditionAlert.equals("")) {
                    System.out.println("AlertDialogCheckBox : condition alert false");
                    strMsgAlert = "\n\n*" + campaign.ConditionAlert;
                }
            }
        } else if (campaign.Type.equals("6")) { //redeem banner
            isUse = false;
            strButtomContinue = getActivity().getString(R.string.alert_checked_txt_install);
            strButtomClose = getActivity().getString(R.string.alert_checked_txt_close);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(campaign.Name);
        builder.setMessage(campaign.Condition + strMsgAlert);
        if (!isUse) {
            builder.setCancelable(false).setPositiveButton(strButtomContinue, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Type 5 hands the campaign to DialogAdLoaderActivity. Type 6 fills {token},
                    // {campaign_id}, {advertising_id} and {imei} in and_link; with isHas false the
                    // link branch runs, and the submit goes through doAction when the campaign has
                    // no survey pages, otherwise through DialogAdLoaderActivity.
                    if (campaign.Type.equals("5")) { // ads
                        final Intent intent = new Intent(getActivity(), DialogAdLoaderActivity.class);
                        intent.putExtra("campaign", campaign);
                        startActivity(intent);
                    } else if (campaign.Type.equals("6")) { // redeem banner
                        String device_id = UserLogin.getDeviceId(mActivity);
                        String strLinkOriginal = campaign.campaignExtra.campaignExtraAction.and_link
                                .replace("{token}", UserLogin.GetTokenBuzzeBees(getActivity()))
                                .replace("{campaign_id}", campaign.ID);

                        String strLink = strLinkOriginal.replace("{advertising_id}", UserLogin.GetAdsId(getActivity()))
                                .replace("{imei}", device_id);

                        String strPackage = campaign.campaignExtra.campaignExtraAction.and_ns;
                        boolean isHas = false;

                        if (isHas) {
                            if (strPackage.equals("")) {
                                showToast("Not have packagename");
                                return;
                            }
                            Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(strPackage);
                            startActivity(LaunchIntent);
                        } else {
                            if (strLink.equals("")) {
                                showToast("Not have link");
                                return;
                            }

                            String strAcc = "";
                            try {
                                // Takes the first account of type com.google; when there is none,
                                // the index throws and the empty name is kept.
                                Account account = AccountManager.get(getActivity()).getAccountsByType("com.google")[0];
                                strAcc = account.name.toString();
                            } catch (Exception e) {
                            }
                            Log.i("ZED", "strAcc= " + strAcc);
                            if (campaign.campaignExtra.campaignExtraSurvey.ArrayCampaignExtraSurveyPages.size() == 0) {
                                doAction(campaign, strLink, strAcc);
                            } else {
                                final Intent intent = new Intent(getActivity(), DialogAdLoaderActivity.class);
                                intent.putExtra("campaign", campaign);
                                startActivity(intent);
                            }
                        }
                    }

                    dialog.cancel();
                }
            });
        }

        builder.setNegativeButton(strButtomClose, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Submits the campaign with the app name in brackets and the account name while a
     * non-cancelable progress dialog is up; handlerPostSubmit opens strLink when the reply comes.
     */
    private void doAction(CampaignView campaign, String strLink, String strAcc) {
        Log.i(LOGCAT, "(url install)");
        gDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true, false);
        String url = Url.postSubmit(AppSetting.API_URL_BUZZEBEES, campaign.ID, "[" + getActivity().getString(R.string.app_fullname)+ "]", strAcc);
        serviceApiPostSubmit(TAG_POST_SUBMIT, url, HttpRequest.HttpMethod.POST, new HttpParams(), strLink);
    }

    /**
     * Checks run in order: sold out, expired, the device check, then profile validation,
     * continuing only when isValidate returns false. An installed app is launched. Otherwise a
     * link is required and an account name is needed; when none is found, GET_ACCOUNTS is
     * requested and the method returns without submitting.
     */
    public void autoRedeemType6(CampaignView campaign) {
        boolean isHas = false;
        if (campaign.campaignExtra.campaignExtraAction.and_ns.trim().length() > 0) {
            isHas = appInstalledOrNot(campaign.campaignExtra.campaignExtraAction.and_ns);
        }

        String strLinkOriginal = campaign.campaignExtra.campaignExtraAction.and_link.replace("{token}", UserLogin.GetTokenBuzzeBees(mActivity))
                .replace("{campaign_id}", campaign.ID);

        final String strPackage = campaign.campaignExtra.campaignExtraAction.and_ns;

        if (isSoldOut(campaign.Qty)) {
            showDialogAlert(mActivity, "", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_sold_out));
            return;
        }

        if (isExpire(campaign.ExpireDate)) {
            showDialogAlert(mActivity, "", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_expire));
            return;
        }

        final boolean mIsHas = isHas;
        if (!BBUtil.IsSamsungMobile()) {
            showDialogAlert(mActivity, getString(R.string.app_fullname), mActivity.getString(R.string.alert_is_samsung));
        } else {
            if (!ValidateGoToProfile.isValidate(mActivity)) {

                String device_id = UserLogin.getDeviceId(mActivity);
                final String strLink = strLinkOriginal.replace("{advertising_id}", UserLogin.GetAdsId(mActivity))
                        .replace("{imei}", device_id);

                if (mIsHas) {
                    if (strPackage.equals("")) {
                        showToast("Not have packagename");
                        return;
                    }
                    Intent LaunchIntent = mActivity.getPackageManager().getLaunchIntentForPackage(strPackage);
                    startActivity(LaunchIntent);
                } else {
                    if (strLink.equals("")) {
                        showToast("Not have link");
                        return;
                    }

                    strAcc = "";
                    try {
                        Account account = AccountManager.get(mActivity).getAccountsByType("com.google")[0];
                        strAcc = account.name.toString();
                    } catch (Exception e) {
                        strAcc = "";
                    }
                    Log.i("ZED", "strAcc= " + strAcc);
                    if (strAcc.equals("")) {
                        new RxPermissionUtils.Builder()
                                .with(mActivity)
                                .denyPermission(R.string.txt_permission_deny)
                                .permissions("android.permission.GET_ACCOUNTS")
                                .callback(new AddOnPermissions() {

                                    @Override
                                    public void isGranted(boolean granted) {
                                        super.isGranted(granted);
                                    }
                                })
                                .build();
                        return;
                    }

                    // Submission happens only when AnalyticsApp.isHideCase() is true and the
                    // install-alert setting is on. When hide case is false, nothing is submitted,
                    // whether or not strHilight holds the id.
                    if (!AnalyticsApp.isHideCase() && AnalyticsApp.strHilight.contains(campaign.ID)) {
                    } else {
                        if (AnalyticsApp.isHideCase() && UserLogin.GetIsCheckAlertInstall(mActivity)) {
                            doAction(campaign, strLink, strAcc);
                        }
                    }
                }
            }
        }
    }

    /**
     * A quantity of 0 or below counts as sold out.
     */
    private boolean isSoldOut(int qty) {
        Log.d("isSoldOut=", "" + qty + " item");
        return qty < 1 ? true : false;
    }

    /**
     * The expiry is in seconds. Whole minutes left are computed with integer division, and fewer
     * than one counts as expired: 90 seconds ahead gives 1 minute and is still valid, 59 seconds
     * gives 0, and a past date gives a negative count. A non-numeric value makes Long.parseLong
     * throw.
     */
    private boolean isExpire(String expireDate) {

        long dateBarcode = (Long.parseLong(expireDate) * 1000);
        long current = System.currentTimeMillis();
        long minutes = (dateBarcode - current) / (60 * 1000);
        Log.d("isExpire=", "" + minutes + " minutes");
        if (minutes < 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static variant usable with any activity. It shows nothing when the activity is null or
     * finishing, and the dialog has a single Close button.
     */
    public static void showDialogAlert(Activity mActivity, String header, String message) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        if (mActivity == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(header);
        builder.setMessage(message).setCancelable(false).setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface p_dialog, int id) {
                p_dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Keeps, in a process-wide synchronized list, each image URI already shown, so only the first
     * completed load of a URI fades in over 500 ms and later loads are set directly. Entries are
     * never removed, so the list grows with each new URI.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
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

}
