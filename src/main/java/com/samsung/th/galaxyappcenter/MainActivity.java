/*
 * Runs the app's launch sequence. On start it clears the stored login when the SIM-derived app id
 * or the stored API URL no longer matches, shows the splash fragment, and asks for phone, storage
 * and location permissions. Once they are granted it stores device identifiers and starts a chain
 * of requests that all report to one listener, which branches on the request tag: highlight
 * campaigns, the tab filter text (only when not cached), device login, then profile. The token
 * fields set in onCreate decide which branch runs, and most paths end by opening the language
 * chooser or the main pager and finishing this activity.
 */
package com.samsung.th.galaxyappcenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.pelleren.libs.utils.AppUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.http.CacheLibs;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.activity.ChooseLanguageActivity;
import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.api.Convert;
import com.samsung.th.galaxyappcenter.api.Params;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.bean.HilightCampaignModel;
import com.samsung.th.galaxyappcenter.bean.MessagePopup;
import com.samsung.th.galaxyappcenter.lockscreen.service.LockscreenIntentReceiver;
import com.samsung.th.galaxyappcenter.models.LoginModel;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.AdvertisingIdClient;
import com.samsung.th.galaxyappcenter.util.AnimationPoint;
import com.samsung.th.galaxyappcenter.util.DeviceHelper;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.PhoneManagerUtil;
import com.samsung.th.galaxyappcenter.util.ResumeUtil;

import java.util.ArrayList;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
{
    private HttpRequest httpRequest;
    private String LOGCAT = "MainActivity";

    /**
     * BuzzeBees token read in onCreate and cleared there when the carrier or API URL check fails.
     * It is tested together with tokenWallet, and both must be non-empty for a start to skip
     * device login.
     */
    private String token;

    private String tokenWallet;
    private ProgressDialog gDialog;
    /**
     * Created in onCreate on the main thread. showToast posts to it, and the points animation in
     * handlerLoginSuccess receives it. It stays null on the isLogout path.
     */
    private Handler gHandler;

    /**
     * SPLASH indexes into fragments, and FRAGMENT_COUNT is one past the last index, so the array
     * holds exactly one slot: the splash fragment.
     */
    private static final int SPLASH = 0;
    private static final int FRAGMENT_COUNT = SPLASH + 1;
    private Fragment[] fragments = new Fragment[FRAGMENT_COUNT];
    private boolean isResumed = false;
    private String NewbieBadge = "";
    private boolean isCache = false;
    /**
     * These are final fields with constant initializers, which lets them serve as switch case
     * labels in responseListener. Every serviceApi call passes one of them so its response is
     * routed to the matching case.
     */
    public final String TAG_TEXT_LOAD_APP = "@loadApp";
    public final String TAG_DEVICE_LOGIN = "@deviceLogin";
    public final String TAG_PROFILE = "@profile";
    public final String TAG_HIGHLIGHT = "@highlight";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.d(LOGCAT, "public void onCreate(Bundle savedInstanceState) {");
        super.onCreate(savedInstanceState);

        // Registered in the shared activity list even on the isLogout path, which finishes at
        // once.
        AnalyticsApp.listActivity.add(this);

        // When launched with isLogout set to true, the activity closes immediately and skips all
        // setup, permissions and requests.
        if (getIntent().getBooleanExtra("isLogout", false))
        {// back from log out
            finish();
        }
        else
        {
            // Must run before setContentView below, because window features cannot be requested
            // once content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            AppSetting.M_ACTIVITY = MainActivity.this;
            gHandler = new Handler();

            Logg.i(UserLogin.getPrefLockScreen(this));
            Logg.i(UserLogin.getPrefCaller(this));

            setContentView(R.layout.main);
            Logg.init(getApplicationContext());
            CacheLibs.initCaching(getApplicationContext());
            Logg.i(AppUtils.getKeyHash(this));

            // Looks up the advertising ID on a separate thread so onCreate does not wait on it.
            // Any exception is printed and leaves the ID unstored, without affecting the rest of
            // the launch.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                        String advertisingId = adInfo.getId();
                        UserLogin.SetAdsId(getApplicationContext(), advertisingId);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }).start();

            token = UserLogin.GetTokenBuzzeBees(getApplicationContext());
            tokenWallet = UserLogin.getTokenWallet(getApplicationContext());

            // Logs out only when both tokens exist and the stored last carrier value differs from
            // GetAPPId for the current SIM. For example, a stored "FACEBOOK_APP_ID_1" with a SIM
            // code now mapping to "FACEBOOK_APP_ID_2" clears both tokens and shows the dialog.
            // This branch skips the splash, permissions and all requests, so the dialog's Close is
            // the only way on, and it finishes the activity.
            if (token != null && !token.equals("") && tokenWallet != null && !tokenWallet.equals("")
                    && !UserLogin.GetLastCareer(getApplicationContext()).equals(GetAPPId(getApplicationContext())))
            {
                Log.i("DEV", "LOGOUT");
                UserLogin.LogoutNotClose(MainActivity.this.getApplicationContext(), false);
                token = "";
                tokenWallet = "";

                showDialogAlert(getString(R.string.app_fullname), "Carrier change detected. Please login again to continue.");
            }
            else
            {
                // App-wide ids are derived from the context here, before any request is built.
                AppSetting.APP_NOTIFICATION_ID = AppSetting.NOTIFICATION_ID(MainActivity.this.getApplicationContext());
                AppSetting.APP_PREFIX = AppSetting.APP_PREFIX_ID(MainActivity.this.getApplicationContext());
                AppSetting.GA_TRACKING_ID = AppSetting.APP_GA_TRACKING_ID(MainActivity.this.getApplicationContext());

                FragmentManager fm = getSupportFragmentManager();
                // The splash fragment comes from the main layout. Every slot is hidden and
                // committed first, then showFragment commits a second transaction that shows only
                // the splash.
                fragments[SPLASH] = fm.findFragmentById(R.id.splashFragment);

                FragmentTransaction transaction = fm.beginTransaction();
                for (int i = 0; i < fragments.length; i++)
                {
                    transaction.hide(fragments[i]);
                }
                transaction.commit();
                showFragment(SPLASH, false);

                // An empty stored URL marks a first run. Storing the current API URL here makes
                // the next check pass, so a first run never triggers a logout.
                if (UserLogin.GetCheckURL(MainActivity.this.getApplicationContext()).equals(""))
                {
                    //First Load
                    UserLogin.SetCheckURL(MainActivity.this.getApplicationContext(), AppSetting.API_URL_BUZZEBEES);
                }

                // A stored URL that differs from the current API URL clears the saved login and
                // both token fields. Later code then sees no tokens and goes through device login.
                if (!UserLogin.GetCheckURL(MainActivity.this.getApplicationContext()).equals(AppSetting.API_URL_BUZZEBEES))
                {
                    //Logout
                    UserLogin.LogoutNotClose(MainActivity.this.getApplicationContext(), false);
                    token = "";
                    tokenWallet = "";
                }

                // The language setting is applied before the permission prompt and again after a
                // successful login.
                LanguageSetting.SetLanguage(MainActivity.this.getApplicationContext());

                Logg.i(CacheLibs.getObject(this, "cache_text_load_app"));
                // Requests the four permissions together. The callback receives one granted flag
                // for the whole set, and false finishes the activity with no request sent.
                new RxPermissionUtils.Builder()
                        .with(this)
                        .denyPermission(R.string.txt_permission_deny)
                        .permissions("android.permission.READ_PHONE_STATE",
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACCESS_COARSE_LOCATION")
                        .callback(new AddOnPermissions() {
                            @Override
                            public void isGranted(boolean granted) {
                                super.isGranted(granted);
                                if (granted) {
                                    // Device identifiers are read and stored before any request is
                                    // built in this callback.
                                    DeviceHelper deviceHelper = new DeviceHelper(MainActivity.this);
                                    String device_id = deviceHelper.getDeviceId();
                                    String phone_number = deviceHelper.getPhoneNumber();
                                    String wifi_address = deviceHelper.getWifiAddress();
                                    String android_id = deviceHelper.getAndroidID();
                                    String real_device_id = deviceHelper.getRealDeviceId();
                                    UserLogin.setDeviceId(MainActivity.this, device_id);
                                    UserLogin.setPhoneNumber(MainActivity.this, phone_number);
                                    UserLogin.setWifiAddress(MainActivity.this, wifi_address);
                                    UserLogin.setAndroidId(MainActivity.this, android_id);
                                    UserLogin.setRealDeviceId(MainActivity.this, real_device_id);

                                    String json = UserLogin.getCacheLoadApp(MainActivity.this);
                                    UserLogin.getDeviceId(MainActivity.this);

                                    // Sent on every granted start, alongside the rest of the
                                    // chain. Its response only rebuilds AnalyticsApp.strHilight
                                    // and never navigates.
                                    serviceApi(TAG_HIGHLIGHT,
                                            Url.highlightCampaign(AppSetting.API_URL_BUZZEBEES, AppSetting.APP_ID_FACEBOOK(MainActivity.this.getApplicationContext()))
                                    );

                                    // Cached tab filter text shorter than five characters counts
                                    // as missing. For example, "" (length 0) or "{}" (length 2)
                                    // triggers the TAG_TEXT_LOAD_APP fetch, and its success
                                    // handler continues the chain. A longer cache navigates
                                    // directly when both tokens exist; otherwise it loads the lock
                                    // screen dashboard and sends device login.
                                    if (json.length() < 5) {
                                        serviceApi(TAG_TEXT_LOAD_APP, Url.tabFilter(AppSetting.API_URL_BUZZEBEES));
                                    } else {
                                        if (token != null && !token.equals("") && tokenWallet != null && !tokenWallet.equals("")) {
                                            intentLanguageOrMainMenu();
                                        } else {
                                            LockscreenIntentReceiver.loadDashboardLockScreen(MainActivity.this, "api/dashboard/galaxy_app_center_lock_screen", true);
                                            serviceApi(TAG_DEVICE_LOGIN, Url.login(AppSetting.API_URL_BUZZEBEES),
                                                    HttpRequest.HttpMethod.POST,
                                                    Params.deviceLogin.execute(MainActivity.this));
                                        }
                                    }

                                } else {
                                    finish();
                                }
                            }
                        }).build();
            }
        }
    }

    /**
     * One listener serves every request made through serviceApi. Each success or failure is routed
     * by the tag the request was built with, and unknown tags are ignored.
     */
    private ResponseListener responseListener = new ResponseListener()
    {

        @Override
        public void successfully(String tag, int code, Headers headers, String s)
        {
            switch (tag)
            {
                case TAG_TEXT_LOAD_APP:
                    // Storing the body here makes the next launch pass the length check in
                    // onCreate and skip this request.
                    UserLogin.setCacheLoadApp(MainActivity.this, s);

                    if (ValidateUtils.notEmpty(token) && ValidateUtils.notEmpty(tokenWallet)) {
                        intentLanguageOrMainMenu();
                    } else {
                        serviceApi(
                                TAG_DEVICE_LOGIN,
                                Url.login(AppSetting.API_URL_BUZZEBEES),
                                HttpRequest.HttpMethod.POST,
                                Params.deviceLogin.execute(MainActivity.this));
                    }
                    break;

                case TAG_DEVICE_LOGIN:
                    // Parses the login response, stores the session, and sends the profile
                    // request, which continues navigation.
                    handlerLoginSuccess(s);
                    break;

                // Navigates at once, unlike intentLanguageOrMainMenu, which waits 1.5 s. A parse
                // failure prints the trace and then navigates through intentLanguageOrMainMenu.
                case TAG_PROFILE:
                    try {
                        JSONObject jsonRoot = new JSONObject(s);
                        String strAddress = JsonUtil.getString(jsonRoot, "Address");
                        if (ValidateUtils.notEmpty(strAddress)) {
                            UserLogin.SetAddress(MainActivity.this.getApplicationContext(), strAddress);
                        }
                        UserLogin.SetFirstName(MainActivity.this.getApplicationContext(), JsonUtil.getString(jsonRoot, "ShippingFirstName"));
                        UserLogin.SetLastName(MainActivity.this.getApplicationContext(), JsonUtil.getString(jsonRoot, "ShippingLastName"));
                        UserLogin.SetGender(MainActivity.this.getApplicationContext(), JsonUtil.getString(jsonRoot, "Gender"));
                        if (ValidateUtils.notEmpty(strAddress)) {
                            UserLogin.SetAddress(MainActivity.this.getApplicationContext(), strAddress);
                        }
                        UserLogin.SetZipcode(MainActivity.this.getApplicationContext(), JsonUtil.getString(jsonRoot, "Zipcode"));

                        if (!UserLogin.GetIsChooseLanguage(MainActivity.this.getApplicationContext())) {
                            //go to choose language
                            Intent intent = new Intent(MainActivity.this.getApplicationContext(), ChooseLanguageActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            //go to main menu
                            Intent intent = new Intent(MainActivity.this.getApplicationContext(), MainGalaxyAppCenterPager.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        intentLanguageOrMainMenu();
                    }
                    break;
                case TAG_HIGHLIGHT:
                    // Rebuilds the campaign id string only when the parsed list has entries. Ids 7
                    // and 9 give "7, 9, " with a trailing separator. A null or empty list leaves
                    // the previous string untouched.
                    ArrayList<HilightCampaignModel> listHighlight = Convert.highlight(s);
                    if (listHighlight != null && listHighlight.size() != 0) {
                        AnalyticsApp.strHilight = "";
                        for (HilightCampaignModel hilightCampaignModel : listHighlight) {
                            AnalyticsApp.strHilight += hilightCampaignModel.getCampaignId() + ", ";
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void failure(String tag, int code, Headers headers, String s)
        {
            // The base failure handling runs first, before any tag-specific handling below.
            super.failure(tag, code, headers, s);
            switch (tag)
            {
                case TAG_TEXT_LOAD_APP:
                    // The chain continues even after this failure. Admin users also see the raw
                    // response body appended after a line break. Without tokens the code goes on
                    // to device login; with them it navigates.
                    String err_message = "Error while load dashboard...";
                    if (UserLogin.IS_ADMIN(MainActivity.this.getApplicationContext()))
                    {
                        err_message += "\r\n" + s;
                    }
                    showToast(err_message);
                    if (token == null || token.equals("") || tokenWallet == null || tokenWallet.equals("")) {
                        serviceApi(TAG_DEVICE_LOGIN, Url.login(AppSetting.API_URL_BUZZEBEES), HttpRequest.HttpMethod.POST, Params.deviceLogin.execute(MainActivity.this));
                    } else {
                        intentLanguageOrMainMenu();
                    }
                    break;

                case TAG_DEVICE_LOGIN:
                    // Marks the server as down. A code of -20 starts a fresh MainActivity before
                    // this one finishes, so the launch is retried; any other code just closes the
                    // activity.
                    AppSetting.IS_SERVER_BUZZEBEES_DOWN = true;
                    if (code == -20) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                    break;

                case TAG_PROFILE:
                    // A failed profile request still reaches the language chooser or main pager
                    // after the usual delay.
                    intentLanguageOrMainMenu();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Checks connectivity before building anything. When offline, it shows a non-cancelable dialog
     * whose Close finishes the activity, so the launch chain stops there. Method and params are
     * applied only when both are non-null; otherwise the request is built with its tag alone and
     * keeps the builder's defaults. Results always come back through responseListener.
     */
    private void serviceApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (!cd.isConnectingToInternet()) {
            if (getApplicationContext() != null) {
                showDialogAlert(getString(R.string.app_fullname), "Internet connection required");
            }
        } else {
            HttpRequest.Builder builder;
            if (method != null && params != null) {
                builder = new HttpRequest.Builder(this, url)
                        .tag(TAG)
                        .method(method)
                        .params(params);
            } else {
                builder = new HttpRequest.Builder(this, url)
                        .tag(TAG);
            }
            builder.callback(responseListener);
            httpRequest = builder.build();
        }
    }

    /**
     * Overload for requests that need no method or params. It passes nulls so the tag-only builder
     * branch is taken.
     */
    private void serviceApi(String TAG, String url) {
        serviceApi(TAG, url, null, null);
    }

    /**
     * Parses the login body and persists its fields. Each optional section (user level, points,
     * sponsor pages, rank, bonus points) sits in its own try, so a missing section only logs. A
     * JSONException from the outer parse or from the version object skips everything after it,
     * including the profile request. It then shows a toast and marks the server down, leaving this
     * activity on the splash screen.
     */
    private void handlerLoginSuccess(String s) {
        try {
            JSONObject jsonRoot = new JSONObject(s);
            LoginModel login = new Gson().fromJson(jsonRoot.toString(), LoginModel.class);
            String token = JsonUtil.getString(jsonRoot, "token");
            String version = JsonUtil.getString(jsonRoot, "version");
            String logon_message_id = JsonUtil.getString(jsonRoot, "logon_message_id");
            String logon_message = JsonUtil.getString(jsonRoot, "logon_message");
            // Must be stored before the profile request at the end, which reads the token back
            // from UserLogin.
            UserLogin.SetTokenBuzzeBees(MainActivity.this.getApplicationContext(), token);
            // The wallet token is written only when the login detail is present. Otherwise the
            // value already stored is kept.
            if (ValidateUtils.notNull(login.getDetail())) {
                UserLogin.setTokenWallet(getApplicationContext(), ValidateUtils.value(login.getDetail().getEwallet_token()));

            }
            UserLogin.SetLocale(MainActivity.this.getApplicationContext(), JsonUtil.getString(jsonRoot, "locale"));
            UserLogin.SetUserId(MainActivity.this.getApplicationContext(), JsonUtil.getString(jsonRoot, "userId"));
            try {
                UserLogin.setUserLevel(MainActivity.this.getApplicationContext(), JsonUtil.getString(jsonRoot, "userLevel"));
            } catch (Exception e) {
                Log.i(LOGCAT, "Can't get sponsor data:" + e.getMessage());
            }

            LanguageSetting.SetLanguage(MainActivity.this.getApplicationContext());

            try {
                JSONObject jsonUpdatedPoints = jsonRoot.getJSONObject("updated_points");
                long points = JsonUtil.getLong(jsonUpdatedPoints, "points");
                UserLogin.SetPoints(MainActivity.this.getApplicationContext(), points);
            } catch (Exception ex) {
            }

            try {
                AppSetting.SPONSOR_PAGES = JsonUtil.getString(jsonRoot, "sponsor_pages");
            } catch (Exception e) {
                Log.i(LOGCAT, "Can't get sponsor data:" + e.getMessage());
            }

            // Falls back to zero points when updated_points is absent or unreadable, so a missing
            // section overwrites any earlier stored total.
            try {
                JSONObject json_updated_points = jsonRoot.getJSONObject("updated_points");
                UserLogin.SetPoints(MainActivity.this.getApplicationContext(), JsonUtil.getLong(json_updated_points, "points"));
            } catch (Exception e) {
                UserLogin.SetPoints(MainActivity.this.getApplicationContext(), 0L);
            }

            Log.i(LOGCAT, "updated_points=" + UserLogin.GetPoints(MainActivity.this.getApplicationContext()));

            try {
                JSONObject json_user_rank = jsonRoot.getJSONObject("user_rank");
                UserLogin.SetRank(MainActivity.this.getApplicationContext(), JsonUtil.getString(json_user_rank, "rank"));
            } catch (Exception e) {
                Log.i(LOGCAT, "Can't get user_rank data:" + e.getMessage());
            }

            // Shows the animated points toast only when the awarded points are above zero. Zero, a
            // negative value, or a missing section skips it.
            try {
                JSONObject json_buzzebees = jsonRoot.getJSONObject("buzzebees");
                int points_add = JsonUtil.getInt(json_buzzebees, "points");
                if (points_add > 0) {
                    String pointsDesc = JsonUtil.getString(json_buzzebees, "description");
                    AnimationPoint.showToastPointsGalaxyAppCenter(points_add, gHandler, this, pointsDesc);
                }
                json_buzzebees.getJSONArray("badges");
            } catch (Exception e) {
                Log.i(LOGCAT, "Not found buzzebees data:" + e.getMessage());
            }

            AppSetting.IS_SERVER_BUZZEBEES_DOWN = false;

            // A non-empty version field is read again as an object. If it is not an object,
            // getJSONObject throws a JSONException, which ends this method through the outer
            // catch.
            if (!version.equals("")) {
                JSONObject json_version = jsonRoot.getJSONObject("version");
                boolean isMenuBuzzebeesVisible = JsonUtil.getBoolean(json_version, "menu_buzzebees_visible");
                UserLogin.SetMenuBuzzebeesVisible(MainActivity.this.getApplicationContext(), isMenuBuzzebeesVisible);
                UserLogin.SetIsAllowUse(MainActivity.this.getApplicationContext(), JsonUtil.getBoolean(json_version, "allow_use"));
                UserLogin.SetIsHasNewVersion(MainActivity.this.getApplicationContext(), JsonUtil.getBoolean(json_version, "has_new_version"));
                UserLogin.SetIsTokenNeedLogout(MainActivity.this.getApplicationContext(), JsonUtil.getBoolean(json_version, "token_need_logout"));
                UserLogin.SetIsShowShoppingBasket(MainActivity.this.getApplicationContext(), JsonUtil.getBoolean(json_version, "is_show_shopping_basket_button_on_marketplace_buzzebees"));
                UserLogin.setShowWalletDashboard(MainActivity.this.getApplicationContext(), JsonUtil.getBoolean(json_version, "is_show_ewallet_dashboard"));
                UserLogin.setShowLockScreen(MainActivity.this.getApplicationContext(), JsonUtil.getBoolean(json_version, "is_show_lockscreen"));
            }

            // Records login mode "2" and a non-Facebook user for this device login.
            UserLogin.SetModeLogin(MainActivity.this.getApplicationContext(), "2");
            UserLogin.SetIsFacebookUser(MainActivity.this.getApplicationContext(), false);
            // A non-empty logon message is queued as a popup along with its id, for display
            // elsewhere.
            if (logon_message != null && !logon_message.equals("")) {
                MessagePopup messagePopup = new MessagePopup("message");
                messagePopup.message_id = logon_message_id;
                messagePopup.message_text = logon_message;
                AppSetting.QUEUE_MESSAGEPOPUPS.add(messagePopup);
            }

            ResumeUtil.callResume(getApplicationContext(), MainActivity.this, false, true);
            // Fetches the profile with the token stored earlier in this method. Its success or
            // failure then performs the navigation.
            serviceApi(TAG_PROFILE, Url.profile(AppSetting.API_URL_BUZZEBEES, UserLogin.GetTokenBuzzeBees(getApplicationContext())));
        } catch (JSONException e) {
            showToast("Authentication with BuzzeBees Fail...\r\n{Invalid data format}...");
            AppSetting.IS_SERVER_BUZZEBEES_DOWN = true;
        }
    }

    /**
     * Waits 1500 ms, then opens ChooseLanguageActivity if no language has been chosen yet, or the
     * main pager otherwise. The activity finishes in both cases.
     */
    private void intentLanguageOrMainMenu() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Log.i("DEV Cache Text Load App", "OpenApp without AutoLogin");

                if (!UserLogin.GetIsChooseLanguage(MainActivity.this.getApplicationContext())) {
                    //go to choose language
                    Intent intent = new Intent(MainActivity.this.getApplicationContext(), ChooseLanguageActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    //go to main menu
                    Intent intent = new Intent(MainActivity.this.getApplicationContext(), MainGalaxyAppCenterPager.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 1500);
    }

    // BEGIN::EVENTS
    @Override
    public void onPause()
    {
        super.onPause();
        isResumed = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        // Back sends the user to the home screen and then kills this app's process, so it never
        // returns to an earlier activity. Any exception from the kill is ignored, and the key is
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            try
            {
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            }
            catch (Exception ex)
            {

            }
            handled = true;
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    // END::EVENTS

    private void showFragment(int fragmentIndex, boolean addToBackStack)
    {
        // Shows only the fragment at fragmentIndex and hides every other slot. The transaction is
        // added to the back stack only when asked.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++)
        {
            if (i == fragmentIndex)
            {
                transaction.show(fragments[i]);
            }
            else
            {
                transaction.hide(fragments[i]);
            }
        }
        if (addToBackStack)
        {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void showDialogAlert(String header, String message)
    {

        // The theme is set on the activity before the builder is created, because the builder
        // takes its theme from this context.
        setTheme(android.R.style.Theme_Holo);
        AlertDialog.Builder builder_SameHeader = new AlertDialog.Builder(this);

        builder_SameHeader
                .setTitle(header);
        // Not cancelable, so Close is the only way out. Close cancels the dialog and finishes the
        // activity.
        builder_SameHeader
                .setMessage(message)
                .setCancelable(
                        false)
                .setNegativeButton(
                        "Close",
                        new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int id)
                            {
                                dialog.cancel();
                                MainActivity.this.finish();

                            }

                        });

        // create alert dialog
        AlertDialog alertDialog = builder_SameHeader.create();

        // show it
        alertDialog.show();
    }

    /**
     * Maps the SIM operator code to one of three id strings by checking it against three fixed
     * lists. A null, empty or unlisted code falls through to the third. For example, "45701" gives
     * "FACEBOOK_APP_ID_2", and "" gives "FACEBOOK_APP_ID_3". onCreate compares the result with the
     * stored last carrier.
     */
    public String GetAPPId(Context appContext)
    {
        String carrier = PhoneManagerUtil
                .GetSimOperator(appContext);
        if (!(carrier == null || carrier.equals("")))
        {
            if (carrier.equals("45608")
                    || carrier.equals("45601")
                    || carrier.equals("45602")
                    || carrier.equals("45605")
                    || carrier.equals("45606")
                    || carrier.equals("45609")
                    || carrier.equals("45604"))
            {
                return "FACEBOOK_APP_ID_1";
            }
            else if (carrier.equals("45701")
                    || carrier.equals("45708")
                    || carrier.equals("45703")
                    || carrier.equals("45702"))
            {
                return "FACEBOOK_APP_ID_2";
            }
            else if (carrier.equals("52018")
                    || carrier.equals("52005")
                    || carrier.equals("52003")
                    || carrier.equals("52023")
                    || carrier.equals("52001")
                    || carrier.equals("52099")
                    || carrier.equals("52004")
                    || carrier.equals("52000")
                    || carrier.equals("52015"))
            {
                return "FACEBOOK_APP_ID_3";
            }
        }
        return "FACEBOOK_APP_ID_3";
    }

    /**
     * Posts through gHandler so the toast is shown on the main thread even when called from a
     * request callback. It relies on onCreate having created gHandler.
     */
    private void showToast(final String msg) {
        gHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }
}
