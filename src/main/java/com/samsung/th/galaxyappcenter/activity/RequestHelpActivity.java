/*
 * Shows a pull-to-refresh list of help requests loaded from a server, and lets the user post a new
 * request with an optional photo, like or unlike entries and open an entry's comment thread.
 * onCreate builds the views, asks the server for a code shown in the title bar, and starts the
 * first list load; onResume and pull-to-refresh reload the first page, and scrolling to the end
 * asks for the next page. Every network call goes through executeApi, whose responses come back by
 * tag to the handler methods. The gLoading and isLoadMore fields guard paging, doPosting guards
 * posting, and gPostData carries the chosen photo from the picker or camera result into doPost.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.v2.http.CacheLibs;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.facebook.android.PostEvents;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.PostData;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.bean.MarketReview;
import com.samsung.th.galaxyappcenter.bean.Sticker;
import com.samsung.th.galaxyappcenter.bean.TagLikeMarketReview;
import com.samsung.th.galaxyappcenter.control.PullToRefreshListView;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.AnimationPoint;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.PhoneManagerUtil;
import com.samsung.th.galaxyappcenter.util.StickerUtil;
import com.samsung.th.galaxyappcenter.util.image.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity owns both the list data and the views. A full reload swaps in a new gRequestHelp
 * list, and setLayoutByReview(false) must then build a new adapter, because each
 * RequestHelpAdapter keeps the list it was given.
 */
public class RequestHelpActivity extends FragmentActivity {
    private final String LOGCAT = "RequestHelpActivity";
    private String TAG = RequestHelpActivity.class.getName();
    private Activity mActivity = this;
    private EditText etTextMessage;
    private Button btnChat;
    private LinearLayout contentImage;
    private RelativeLayout contentMedia;
    private ImageView imgMedia;
    private Handler gHandler;
    private PullToRefreshListView gListRequestHelp;
    /**
     * Backs the adapter. View tags store positions into this list, and doSeeMore and
     * doReviewOfReview read them back. A full reload assigns a new ArrayList here, while a
     * load-more page appends to the same list in place.
     */
    private ArrayList<MarketReview> gRequestHelp = new ArrayList<>();
    private View header_no_review_ListView;
    private View footerListView;
    /**
     * Set to true when the last page parsed at least one entry, and false when it parsed none.
     * onScroll only asks for another page while it is true, so paging cannot start until a first
     * load has delivered entries.
     */
    private boolean gIsHaveMoreData;
    /**
     * Holds the paging flag of the list request in flight, because the shared listener gets only
     * the tag, code, headers and body. handlerLoadRequestHelp reads it and then resets it to
     * false.
     */
    private boolean isLoadMore;
    private RequestHelpAdapter gAdapter;
    /**
     * Set together with like by serviceApiLike and cleared by handlerLike after every like
     * response.
     */
    private TagLikeMarketReview gTagLike;
    private boolean like;
    /**
     * Progress dialog that doPost shows while a post is sent. The shared response listener
     * dismisses it whatever the tag.
     */
    private ProgressDialog gDialog;
    private int RC_PERMISSIONS_WALL = 33;
    /**
     * Request codes for onActivityResult, which branches on the code alone. They must stay
     * different from RC_BrowseImage and RC_TakePhoto, or a picker result would be handled as a
     * post result.
     */
    private int RC_REVIEW_POST = 10;
    private int RC_REVIEW_OF_REVIEW = 20;
    private int gCurrentStickerSet = 0;
    TextView tvTitle, tvCode;
    DisplayImageOptions options;
    protected ImageLoader imageLoader;
    private final int MENU_BrowseImage = 1;
    private final int MENU_TakePhoto = 2;
    private final int MENU_DeletePhoto = 3;
    private static final int MEDIA_TYPE_IMAGE = 100;
    private static final int MEDIA_TYPE_VIDEO = 200;
    private static final int RC_BrowseImage = 11;
    private static final int RC_TakePhoto = 21;
    /**
     * Both fields are static and are written by getOutputMediaFile. takePicture reads them right
     * after that call, so nothing may run in between. path is only set for the image type.
     */
    private static File mediaFile;
    private static String path;
    /**
     * Shared by every row's profile picture, so a URI fades in only the first time it is shown.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private static final String IMAGE_CACHE_DIR = "cache_gift";
    /**
     * Bundle keys for the list scroll state. onSaveInstanceState writes them and
     * restoreInstanceState reads them back.
     */
    private static final String LIST_STATE_KEY = "listState";
    private static final String LIST_POSITION_KEY = "listPosition";
    private static final String ITEM_POSITION_KEY = "itemPosition";
    /**
     * Scroll state kept across recreation. restoreInstanceState fills these fields and onResume
     * applies them.
     */
    private Parcelable mListState = null;
    private int mListPosition = 0;
    private int mItemPosition = 0;
    /**
     * True from the moment loadRequestHelp sends a request until handlerLoadRequestHelp runs. The
     * handler runs on success, on HTTP failure and on the offline path, so the flag is always
     * cleared once the request settles.
     */
    private boolean gLoading = false;
    /**
     * Blocks a second doPost while one is pending. It is cleared by handlerPost, or at once when
     * validation fails.
     */
    private boolean doPosting = false;
    private PostData gPostData;
    private HttpRequest httpRequest;

    private int gScreenWidth;
    private int gScreenHeight;
    private Uri gFileUri;
    /**
     * Each request passes one of these tags, and the shared listener uses the tag to pick a
     * handler. Changing a value here changes the routing for that request type.
     */
    private final String TAG_CODE = "@code";
    private final String TAG_LOAD_REQUEST_HELP = "@loadRequestHelp";
    private final String TAG_LIKE = "@like";
    private final String TAG_POST = "@post";
    /**
     * One listener serves every request this screen sends except likes, routed by tag. Success and failure call
     * the same handlers, so each handler checks the HTTP code itself. The progress dialog is
     * dismissed for any tag, which also covers the dialog shown by doPost.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void successfully(String tag, int code, Headers headers, String result) {
            if (gDialog != null) {
                gDialog.dismiss();
            }
            switch (tag) {
                case TAG_CODE:
                    handlerCode(code, result);
                    break;
                case TAG_LOAD_REQUEST_HELP:
                    // isLoadMore is read from the field, because the callback does not carry the
                    // paging flag of the request it answers.
                    handlerLoadRequestHelp(code, result, isLoadMore);
                    break;
                case TAG_LIKE:
                    handlerLike(code, result, like, gTagLike);
                    break;
                case TAG_POST:
                    handlerPost(code, result);
                    break;
            }
        }

        @Override
        public void failure(String tag, int code, Headers headers, String result) {
            super.failure(tag, code, headers, result);
            if (gDialog != null) {
                gDialog.dismiss();
            }
            switch (tag) {
                case TAG_CODE:
                    handlerCode(code, result);
                    break;
                case TAG_LOAD_REQUEST_HELP:
                    handlerLoadRequestHelp(code, result, isLoadMore);
                    break;
                case TAG_LIKE:
                    handlerLike(code, result, like, gTagLike);
                    break;
                case TAG_POST:
                    handlerPost(code, result);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Log.i(LOGCAT, "public void onCreate(Bundle savedInstanceState != null) {");
        } else {
            Log.i(LOGCAT, "public void onCreate(Bundle savedInstanceState == null) {");
        }
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.requesthelp_list);
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.zoom_out);
        LanguageSetting.SetLanguage(getApplicationContext());
        gHandler = new Handler();
        AnalyticsApp.sendAnalyticsScreen(mActivity, "Help");
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen size in pixels, taken from the default display's metrics.
        gScreenHeight = metrics.heightPixels;
        gScreenWidth = metrics.widthPixels;
        int width = gScreenWidth;
        int height = gScreenHeight;
        if (android.os.Build.VERSION.SDK_INT >= 11) {
        }
        imageLoader = ImageLoader.getInstance();
        // Initialises the global Universal Image Loader with a default configuration. The options
        // below use one placeholder for loading, empty and failed profile images, cache in memory
        // and on disk, and a corner radius of 0.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading().delayBeforeLoading(0).showStubImage(R.drawable.image_profile_fb_m)
                .showImageForEmptyUri(R.drawable.image_profile_fb_m).showImageOnFail(R.drawable.image_profile_fb_m).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0))
                .build();
        gPostData = new PostData();
        // tvTitle must be found before initialLayout runs, because initialLayout makes it
        // focusable when a keyboard height is stored. tvCode must be found before getCode's
        // response reaches handlerCode.
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCode = (TextView) findViewById(R.id.tvCode);
        tvTitle.setText(getString(R.string.aboutus_requesthelp));
        initialLayout();
        getCode();
        // A fresh start parses the cached list and sends the first load. After recreation,
        // gRequestHelp is a new, empty list, so setLayoutByReview(false) shows the empty-state
        // header until onResume's refresh fills the list.
        if (savedInstanceState == null) {
            setLayoutByCatch();
        } else {
            restoreInstanceState(savedInstanceState);
        }
        AnalyticsApp.sendAnalyticsScreen(mActivity, "Request Help Screen");

    }

    protected void onStart() {
        super.onStart();
        Log.i(LOGCAT, "public void onStart() {");
    }

    /**
     * Restores the saved list position, then always reloads the first page. On a fresh start,
     * setLayoutByCatch has usually already started a load, so this refresh is dropped by the
     * gLoading check in loadRequestHelp.
     */
    public void onResume() {
        super.onResume();
        Log.i(LOGCAT, "public void onResume() {");
        try {
            if (mListState != null) {
                gListRequestHelp.onRestoreInstanceState(mListState);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                // setSelectionFromTop places the saved first row at its saved pixel offset. Here
                // it is only applied on API 21 and newer, and any exception while restoring is
                // ignored.
                gListRequestHelp.setSelectionFromTop(mListPosition, mItemPosition);
            }
        } catch (Exception ex) {
        }
        doRefresh(null);
    }

    protected void onPause() {
        super.onPause();
        Log.i(LOGCAT, "public void onPause() {");
        // Removes the static listener held by PostEvents while the screen is not in front, and
        // sets the exit transition.
        PostEvents.clearPostListener();
        overridePendingTransition(R.anim.zoom_in, R.anim.animation_leave_right);
    }

    protected void onStop() {
        super.onStop();
        Log.i(LOGCAT, "public void onStop() {");
    }

    protected void onRestart() {
        super.onRestart();
        Log.i(LOGCAT, "public void onRestart() {");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(LOGCAT, "public void onDestroy() {");
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.i(LOGCAT, "public void onSaveInstanceState(Bundle savedInstanceState) {");
        // restoreInstanceState checks for this marker key, and only then rebuilds the list and
        // reads the scroll values.
        savedInstanceState.putBoolean("onSaveInstanceState", true);
        try {
            mListState = gListRequestHelp.onSaveInstanceState();
            savedInstanceState.putParcelable(LIST_STATE_KEY, mListState);
            mListPosition = gListRequestHelp.getFirstVisiblePosition();
            savedInstanceState.putInt(LIST_POSITION_KEY, mListPosition);
            // Saves the pixel offset of the top row as well as its index. For example, with row 5
            // first and its view's top at -40, restoring shows row 5 scrolled 40 px above the top
            // edge. When no child exists, the offset is 0.
            View vView = gListRequestHelp.getChildAt(0);
            mItemPosition = (vView == null) ? 0 : vView.getTop();
            savedInstanceState.putInt(ITEM_POSITION_KEY, mItemPosition);
        } catch (Exception ex) {
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(LOGCAT, "public void onRestoreInstanceState(Bundle savedInstanceState) {");
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        Log.i(LOGCAT, "private void restoreInstanceState(Bundle savedInstanceState) {");
        if (savedInstanceState.containsKey("onSaveInstanceState") == true) {
            // Builds a fresh adapter around the current list before the saved positions are read,
            // so onResume has a list to restore into.
            setLayoutByReview(false);
            try {
                mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
                mListPosition = savedInstanceState.getInt(LIST_POSITION_KEY);
                mItemPosition = savedInstanceState.getInt(ITEM_POSITION_KEY);
            } catch (Exception ex) {
            }
        }
    }

    public void showToast(final String msg) {
        // Posts to gHandler, which was created on the main thread in onCreate, so this can be
        // called from any thread, but only after onCreate.
        gHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(RequestHelpActivity.this, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    private void initialLayout() {
        gListRequestHelp = (PullToRefreshListView) findViewById(R.id.listRequestHelp);
        etTextMessage = (EditText) findViewById(R.id.etTextMessage);
        btnChat = (Button) findViewById(R.id.btnChat);
        contentImage = (LinearLayout) findViewById(R.id.contentImage);
        contentMedia = (RelativeLayout) findViewById(R.id.contentMedia);
        imgMedia = (ImageView) findViewById(R.id.imgMedia);

        // When an earlier layout pass stored a keyboard height, the media panel contentImage is
        // sized to that height minus the status bar, so it takes the keyboard's place. For
        // example, a stored 800 px with a 60 px status bar gives a 740 px panel.
        if (UserLogin.GetKeyboardHeight(getApplicationContext()) != 0) {
            tvTitle.setFocusable(true);
            tvTitle.setFocusableInTouchMode(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UserLogin.GetKeyboardHeight(getApplicationContext()) - getStatusBarHeight());
            contentImage.setLayoutParams(params);
        }

        final RelativeLayout activityRootView = (RelativeLayout) findViewById(R.id.layout_main);
        // Hides the media panel whenever the visible frame is more than 100 px shorter than the
        // root view, so the panel and the keyboard are never shown together.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                if ((activityRootView.getRootView().getHeight() - (r.bottom - r.top)) > 100) { // if more than 100 pixels, its probably a keyboard...
                    contentImage.setVisibility(View.GONE);
                    Log.i("OAT", "K.Open");
                } else {
                    Log.i("OAT", "K.Close");
                }
            }
        });
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The gap between the root view's height and this layout's height is taken as the
                // keyboard height. A gap above 150 px is stored through UserLogin and resizes the
                // panel; for example, a 2000 px root and a 1200 px layout store 800.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 150) {
                    UserLogin.SetKeyboardHeight(getApplicationContext(), heightDiff);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightDiff - getStatusBarHeight());
                    contentImage.setLayoutParams(params);
                }
            }
        });
        etTextMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The send button is shown only while the field holds text. A click listener with
                // the same behaviour is set again on every text change.
                String txtReview = s.toString();
                if (txtReview.toString().equals("")) {
                    btnChat.setVisibility(View.GONE);
                } else {
                    btnChat.setVisibility(View.VISIBLE);
                }

                btnChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the keyboard and the panel, then posts. doPost has already read
                        // the text and built the image File before the field is cleared and
                        // deleteMedia drops the bitmap.
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etTextMessage.getWindowToken(), 0);
                        contentImage.setVisibility(View.GONE);
                        doPost(v);
                        etTextMessage.setText("");
                        deleteMedia(v);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The empty-state header is added to the list only when there are no entries. The footer
        // is a loading row shown during a load-more, and setLayoutByReview removes both again.
        header_no_review_ListView = getLayoutInflater().inflate(R.layout.header_no_review, null);
        TextView tvInfo = (TextView) header_no_review_ListView.findViewById(R.id.tvInfo);
        // Loads the font from the app's assets and applies it to the header text, the input field
        // and the send button.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");
        tvInfo.setTypeface(tf);
        etTextMessage.setTypeface(tf);
        btnChat.setTypeface(tf);

        footerListView = getLayoutInflater().inflate(R.layout.wall_list_footer, null);

        gListRequestHelp.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always reloads from the first page, and the list itself is replaced when
                // the response arrives.
                doRefresh(null);
            }
        });
        gListRequestHelp.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last visible index reaches the item count the list reports. For
                // example, first 10 plus 5 visible gives 15, which equals a total of 15, so the
                // next page is requested.
                int lastInScreen = firstVisibleItem + visibleItemCount;
                if ((lastInScreen == totalItemCount)) {
                    try {
                        if ((!gLoading) && (gIsHaveMoreData)) {
                            // The footer change and loadRequestHelp are posted to the UI thread,
                            // where views may be changed and gLoading is checked. The
                            // footer count check stops a second footer from being added when
                            // onScroll fires repeatedly; setLayoutByReview removes it again.
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // UI Stuff goes here
                                            if (gListRequestHelp.getFooterViewsCount() == 0) {
                                                gListRequestHelp.addFooterView(footerListView);
                                            }
                                            loadRequestHelp(true);
                                        }
                                    });
                                }
                            };
                            Thread t = new Thread(null, r, "MagentoBackground");
                            t.start();
                        }
                    } catch (Exception ex) {
                        Log.i(LOGCAT, "Error While Load More Wall Stream...:" + ex.getMessage());
                    }
                }
            }
        });
    }

    private void setLayoutByCatch() {
        // Reads the cached JSON array stored under the key "RequestHelp" into gRequestHelp,
        // skipping entries that fail to parse. The full load sent afterwards replaces this list
        // when it returns code 200.
        String catch_RequestHelp = CacheLibs.getObject(RequestHelpActivity.this, "RequestHelp");
        if (!catch_RequestHelp.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(catch_RequestHelp);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject json_market_review = jsonArray.getJSONObject(i);
                        gRequestHelp.add(new MarketReview(json_market_review));
                    } catch (JSONException ex1) {
                        Log.i(LOGCAT, "(GetMarketReviewRequestListener|onComplete|for|JSONException):" + ex1.getMessage());
                    }
                }
            } catch (Exception ex2) {
                Log.i(LOGCAT, "(initialLayoutByCatch|step1):" + ex2.getMessage());
            }
            loadRequestHelp(false);
        } else {
            loadRequestHelp(false);
        }
    }

    private void setLayoutByReview(boolean pLoadMore) {
        try {
            // A load-more only has to redraw, because the adapter already holds the appended list.
            // A full load needs a new adapter, since gRequestHelp may be a new object.
            if (pLoadMore) {
                gAdapter.notifyDataSetChanged();
            } else {
                gAdapter = new RequestHelpAdapter(gRequestHelp);
                if ((gRequestHelp != null) && (gRequestHelp.size() > 0)) {
                    try {
                        if (header_no_review_ListView != null) {
                            gListRequestHelp.removeHeaderView(header_no_review_ListView);
                        }
                    } catch (Exception ex) {
                    }
                    gListRequestHelp.setAdapter(gAdapter);
                } else {
                    gListRequestHelp.setAdapter(null);
                    try {
                        if (header_no_review_ListView != null) {
                            // Removing the header before adding it keeps repeated empty loads from
                            // stacking several headers.
                            gListRequestHelp.removeHeaderView(header_no_review_ListView);
                            gListRequestHelp.addHeaderView(header_no_review_ListView);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            // Removes the loading footer in both branches, once a page has been laid out.
            gListRequestHelp.removeFooterView(footerListView);
        } catch (Exception ex) {
            Log.i(LOGCAT, "Error While Load Market Review...:" + ex.getMessage());
            gListRequestHelp.setAdapter(null);
        }
    }

    private void loadRequestHelp(boolean pLoadMore) {
        // An overlapping call is dropped, not queued, so a refresh that arrives while a page is
        // loading has no effect.
        if (gLoading) {
            Log.i(LOGCAT, "loadMarketReview --> can not load, because the current loading is not finish...");
        } else {
            gLoading = true;
            // The user id goes into the path and the token into the query string. The base URL
            // comes from AppSetting.
            String url = AppSetting.API_URL_BUZZEBEES + "api/buzz/f-" + UserLogin.GetUserId(getApplicationContext()) + "/list?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()) + "&format=json";
            // Pages are keyed by the RowKey of the last entry held. With 20 entries, the request
            // carries the RowKey at index 19, and the server continues after that entry.
            if ((pLoadMore) && (gRequestHelp.size() > 0)) {
                url += "&lastRowKey=" + gRequestHelp.get(gRequestHelp.size() - 1).RowKey;
            }
            serviceApiRequestHelp(TAG_LOAD_REQUEST_HELP, url, HttpRequest.HttpMethod.GET, new HttpParams(), pLoadMore);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == Activity.RESULT_OK) && ((requestCode == RC_REVIEW_POST) || (requestCode == RC_REVIEW_OF_REVIEW))) {
            try {
                String response_text = data.getStringExtra("response_text");
                // After a successful new post, the list is reloaded, and the post activity's
                // response text is read for points and rank.
                if ((requestCode == RC_REVIEW_POST) && (response_text != null) && (!response_text.equals(""))) {
                    doRefresh(null);
                    // The labelled block lets a missing nested object end parsing with a plain
                    // break. The points step and the rank step each have their own try, so a
                    // missing points field does not stop the rank update.
                    parseResponse:
                    try {
                        JSONObject jsonRoot = new JSONObject(response_text);
                        JSONObject json_buzzebees;
                        try {
                            json_buzzebees = jsonRoot.getJSONObject("buzzebees");
                        } catch (Exception ex) {
                            break parseResponse;
                        }
                        try {
                            int points = JsonUtil.getInt(json_buzzebees, "points");
                            if (points > 0) {
                                // Positive points are queued in AppSetting.QUEUE_POINTS and shown
                                // as an animated toast with their description. Zero or negative
                                // values change nothing.
                                AppSetting.QUEUE_POINTS.add(points);
                                String pointsDesc = JsonUtil.getString(json_buzzebees, "description");
                                AnimationPoint.showToastPointsGalaxyAppCenter(points, gHandler, RequestHelpActivity.this, pointsDesc);
                            }
                        } catch (Exception ex) {
                        }
                        try {
                            JSONObject json_user_rank = json_buzzebees.getJSONObject("new_user_rank");
                            String rank = JsonUtil.getString(json_user_rank, "rank");
                            UserLogin.SetRank(getApplicationContext(), rank);
                        } catch (Exception ex) {
                        }
                    } catch (JSONException ex2) {
                        Log.i("buzzebees.wall4", "(JSONException|ProcessActionLikeListener|onComplete):" + ex2.getMessage());
                    }
                }

                // Coming back from a comment thread, the returned entry is matched by BuzzKey, and
                // its comment count and like count are copied into the listed entry. The search
                // stops at the first match.
                if ((resultCode == Activity.RESULT_OK) && (requestCode == RC_REVIEW_OF_REVIEW)) {
                    try {
                        Log.i(TAG, "Back from review of review.");
                        MarketReview marketReview = (MarketReview) data.getSerializableExtra("review");
                        if (marketReview != null) {
                            Log.i(TAG, "Found review:" + marketReview.CommentCount);
                            for (int j = 0; j < gRequestHelp.size(); j++) {
                                MarketReview reviewBinding = gRequestHelp.get(j);
                                if (reviewBinding.BuzzKey.equals(marketReview.BuzzKey)) {
                                    reviewBinding.CommentCount = marketReview.CommentCount;
                                    reviewBinding.Likes = marketReview.Likes;
                                    Log.i(TAG, "Swap object...");
                                    gAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        } else {
                            Log.i(TAG, "Not found review!");
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "Error while back from review of review:" + ex.getMessage());
                    }
                }
            } catch (Exception ex) {
                Log.e(LOGCAT, "Error while back from review post:" + ex.getMessage());
            }
        } else if (resultCode == RESULT_OK && requestCode == RC_BrowseImage) {

            // Turns the picked content URI into a file path through the MediaStore DATA column.
            // filePath stays null when the cursor is null or empty or the column is missing, and
            // then the image is rejected with a toast.
            gPostData.gPhotoUri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(gPostData.gPhotoUri, filePathColumn, null, null, null);
            String filePath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && (columnIndex >= 0)) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            gPostData.gPath = filePath;
            Bitmap bmp = (filePath == null) ? null : Utils.showImage(filePath);
            if (bmp == null) {
                showToast(getString(R.string.post_check_your_picture));
            } else {
                if (gPostData != null) {
                    if (gPostData.gBitmapImage != null) {
                        if (gPostData.gBitmapImage.isRecycled()) {
                            gPostData.gBitmapImage.recycle();
                        }
                        gPostData.gBitmapImage = null;
                    }
                }
                // The decoded bitmap is what doPost checks to decide whether a photo is attached,
                // and gPath is the file it uploads.
                gPostData.gBitmapImage = bmp;
                if (imgMedia != null) {
                    imgMedia.setImageBitmap(null);
                }

                imgMedia.setImageBitmap(bmp);
                // Shows the preview container, which deleteMedia hides again.
                contentMedia.setVisibility(View.VISIBLE);
                if (bmp != null && bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == RC_TakePhoto) {

            // The camera wrote to the file whose path takePicture stored in gPostData before
            // launching, so this branch decodes that path and never reads the result Intent.
            if (UserLogin.IS_ADMIN(getApplicationContext())) {
                AppSetting.LOG("IMAGE", "gPostData.gPath=" + gPostData.gPath + "<br>");
            }

            Log.i("VAT", "gPostData.gPath=" + gPostData.gPath);
            Bitmap bitmap = Utils.showImage(gPostData.gPath);
            if (bitmap != null) {
                if (UserLogin.IS_ADMIN(getApplicationContext())) {
                    AppSetting.LOG("IMAGE", "if (bitmap != null) {");
                }

                if (gPostData != null) {
                    if (gPostData.gBitmapImage != null) {
                        if (gPostData.gBitmapImage.isRecycled()) {
                            gPostData.gBitmapImage.recycle();
                        }
                        gPostData.gBitmapImage = null;
                    }
                }

                gPostData.gBitmapImage = bitmap;
                if (imgMedia != null) {
                    imgMedia.setImageBitmap(null);
                }

                imgMedia.setImageBitmap(bitmap);
                contentMedia.setVisibility(View.VISIBLE);
                imgMedia.setTag(null);
                if (bitmap != null && bitmap.isRecycled()) {
                    bitmap.recycle();
                }

            } else {
                // If decoding fails, any earlier bitmap is dropped and the preview is left as it
                // was.
                if (UserLogin.IS_ADMIN(getApplicationContext())) {
                    AppSetting.LOG("IMAGE", "if (bitmap == null) {");
                }

                if (gPostData != null) {
                    if (gPostData.gBitmapImage != null) {
                        if (gPostData.gBitmapImage.isRecycled()) {
                            gPostData.gBitmapImage.recycle();
                        }
                        gPostData.gBitmapImage = null;
                    }
                }
            }
        }
    }

    public void doBack(View v) {
        AnalyticsApp.sendAnalyticsEvent("Request Help Category", "Click Back Arrow");
        finish();
    }

    public void doRefresh(View v) {
        // Reloads from the first page. It serves resume, pull-to-refresh and the end of a post.
        loadRequestHelp(false);
    }

    public void doPostRequestHelp(View v) {
        // Users who fail the BBUtil device check get an error toast, unless UserLogin marks them
        // as admin.
        if ((BBUtil.IsSamsungMobile() == false) && (!UserLogin.IS_ADMIN(getApplicationContext()))) {
            showToast(getString(R.string.campaign_redeem_error_samsung));
        } else {
            Intent intent = new Intent(getApplicationContext(), RequestHelpPostActivity.class);
            startActivityForResult(intent, RC_REVIEW_POST);
        }
    }

    public void doLikeAnimation(View v) {
        if ((BBUtil.IsSamsungMobile() == false) && (!UserLogin.IS_ADMIN(getApplicationContext()))) {
            showToast(getString(R.string.campaign_redeem_error_samsung));
        } else {
            // The like row's tag carries the entry and its views. isLike is the opposite of the
            // entry's current state.
            final TagLikeMarketReview tagLike = (TagLikeMarketReview) v.getTag();
            final boolean isLike;
            if (tagLike.marketReview.IsLiked == false) {
                isLike = true;
            } else {
                isLike = false;
            }
            // A like plays a two-step animation. The layout is disabled when step one starts, the
            // local toggle and the request run when step one ends, and step two re-enables the
            // layout. An unlike toggles and sends at once.
            if (tagLike.marketReview.IsLiked == false) {
                final LinearLayout layoutLike = tagLike.layoutLike;
                Animation likeClickAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.like_review_step_1);
                likeClickAnimation1.setFillEnabled(true);
                likeClickAnimation1.setFillAfter(true);
                likeClickAnimation1.setDuration(400);
                layoutLike.startAnimation(likeClickAnimation1);
                final boolean z = isLike;
                likeClickAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation arg0) {
                        processLikeAction(tagLike);
                        doLike(z, tagLike);
                        Animation likeClickAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.like_review_step_2);
                        likeClickAnimation2.setFillEnabled(true);
                        likeClickAnimation2.setFillAfter(true);
                        likeClickAnimation2.setDuration(100);
                        layoutLike.startAnimation(likeClickAnimation2);
                        likeClickAnimation2.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationEnd(Animation arg0) {
                                layoutLike.setEnabled(true);
                            }

                            public void onAnimationRepeat(Animation arg0) {
                            }

                            public void onAnimationStart(Animation arg0) {
                            }
                        });
                    }

                    public void onAnimationRepeat(Animation arg0) {
                    }

                    public void onAnimationStart(Animation arg0) {
                        layoutLike.setEnabled(false);
                    }
                });
            } else {
                processLikeAction(tagLike);
                doLike(isLike, tagLike);
            }
        }
    }

    /**
     * Flips the liked flag and the count on the UI thread, never letting the count go below 0,
     * then updates the text and icons. Calling it again reverts it, which is how handlerLike
     * undoes a failed request; for example, 5 liked becomes 4 unliked and then 5 again.
     */
    private void processLikeAction(final TagLikeMarketReview pTagLike) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (pTagLike.marketReview.IsLiked) {
                    pTagLike.marketReview.Likes--;
                    pTagLike.marketReview.IsLiked = false;
                } else {
                    pTagLike.marketReview.Likes++;
                    pTagLike.marketReview.IsLiked = true;
                }
                if (pTagLike.marketReview.Likes < 0) {
                    pTagLike.marketReview.Likes = 0;
                }
                pTagLike.tvLike.setText(BBUtil.formatK(pTagLike.marketReview.Likes));
                if (pTagLike.marketReview.IsLiked) {
                    pTagLike.imgLike.setImageResource(R.drawable.like_48);
                    pTagLike.tvLike.setBackgroundResource(R.drawable.back_border_like);
                    return;
                }
                pTagLike.imgLike.setImageResource(R.drawable.like_b_48);
                pTagLike.tvLike.setBackgroundResource(R.drawable.back_border_like_b);
            }
        });
    }

    public void doSeeMore(View v) {
        try {
            // The position was stored in the view's tag by getView. Setting is_text_show_all makes
            // the next bind show the full message.
            int position = ((Integer) v.getTag()).intValue();
            gRequestHelp.get(position).is_text_show_all = true;
            gAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Log.i(LOGCAT, "(Exception|doSeeMore):" + ex.getMessage());
        }
    }

    public void doReviewOfReview(View v) {
        try {
            int position = ((Integer) v.getTag()).intValue();
            MarketReview review = gRequestHelp.get(position);
            Intent intent = new Intent(getApplicationContext(), MarketReviewOfReviewActivity.class);
            // Passes the entry as a Serializable extra. The result comes back under "review" with
            // the same BuzzKey and is merged in onActivityResult.
            intent.putExtra("MarketReview", review);
            startActivityForResult(intent, RC_REVIEW_OF_REVIEW);
        } catch (Exception ex) {
            Log.i(TAG, "(Exception|doReviewOfReview):" + ex.getMessage());
        }
    }

    public void doLike(final boolean isLike, final TagLikeMarketReview tagLike) {
        // Sends after 100 ms. handlerLike calls this again to retry a failed like.
        gHandler.postDelayed(new Runnable() {
            public void run() {
                actionLike(isLike, tagLike);
            }
        }, 100);
    }

    private void actionLike(boolean isLike, TagLikeMarketReview tagLike) {
        String url;
        // Both cases use POST. An unlike adds method=delete to the query string of the same like
        // URL.
        if (isLike) {
            url = AppSetting.API_URL_BUZZEBEES + "api/buzz/" + tagLike.marketReview.BuzzKey + "/like";
        } else {
            url = AppSetting.API_URL_BUZZEBEES + "api/buzz/" + tagLike.marketReview.BuzzKey + "/like?method=delete";
        }

        serviceApiLike(TAG_LIKE, url, HttpRequest.HttpMethod.POST, new HttpParams(), isLike, tagLike);
    }

    public void openImage(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etTextMessage.getWindowToken(), 0);

        // Shows the panel 50 ms after hiding the keyboard. While the keyboard still shrinks the
        // visible frame, the global layout listener in initialLayout can hide the panel again.
        gHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentImage.setVisibility(View.VISIBLE);
            }
        }, 50);

    }

    public void openGallery(View v) {
        // Asks for storage permission first. Only when it is granted does the gallery picker open,
        // and its result comes back with RC_BrowseImage.
        new RxPermissionUtils.Builder().with(this).denyPermission(R.string.txt_permission_deny).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new AddOnPermissions() {
                    @Override
                    public void isGranted(boolean granted) {
                        super.isGranted(granted);
                        if (granted) {
                            gPostData.gModeMedia = 12;
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            i.setType("image/*");
                            startActivityForResult(i, RC_BrowseImage);
                            gPostData.gModeMedia = 12;
                        } else {
                            Logg.toast(RequestHelpActivity.this, "Permission denied can't enable");
                        }
                    }
                }).build();
    }

    public void takePicture(View v) {
        new RxPermissionUtils.Builder().with(this).denyPermission(R.string.txt_permission_deny)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new AddOnPermissions() {
                    @Override
                    public void isGranted(boolean granted) {
                        super.isGranted(granted);
                        if (granted) {
                            gPostData.gModeMedia = 12;
                            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The output file is created first, and its URI, File and path are
                            // copied into gPostData before the camera starts, because the
                            // RC_TakePhoto branch decodes from gPath.
                            gFileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                            if ((gFileUri == null) || gFileUri.equals("")) {
                                showToast(getString(R.string.post_check_your_memory_card));
                            } else {
                                gPostData.gPhotoUri = gFileUri;
                                gPostData.gMediaFile = mediaFile;
                                gPostData.gPath = path;
                                i.putExtra(MediaStore.EXTRA_OUTPUT, gFileUri);
                                startActivityForResult(i, RC_TakePhoto);
                                gPostData.gModeMedia = 11;
                            }
                        } else {
                            Logg.toast(RequestHelpActivity.this, "Can't permission");
                        }
                    }
                }).build();
    }

    public void deleteMedia(View v) {
        // Drops the bitmap and URI so doPost no longer attaches a photo, then resets the preview
        // to a placeholder and hides it. gPath is left as it was.
        if (gPostData != null) {
            if (gPostData.gBitmapImage != null) {
                if (gPostData.gBitmapImage.isRecycled()) {
                    gPostData.gBitmapImage.recycle();
                }
                gPostData.gBitmapImage = null;
            }

            if (gPostData.gPhotoUri != null) {
                gPostData.gPhotoUri = null;
            }
        }

        if (imgMedia != null) {
            BBUtil.setImageResource(imgMedia, R.drawable.pixel100, getApplicationContext());
            imgMedia.setTag(null);
            contentMedia.setVisibility(View.GONE);
        }

    }


    private static Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        if (file != null) {
            return Uri.fromFile(file);
        } else {
            return null;
        }
    }

    private static File getOutputMediaFile(int type) {
        File file = null;
        try {
            // Uses a subfolder of the public Pictures directory named by an AppSetting path
            // constant. Null is returned when the folder neither exists nor can be created, when
            // an exception occurs, or for an unknown type.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppSetting.PATH_ROOT_BUZZEBEES);
            if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
                // Names files by local time down to the second, with the prefix BB_IMG_ and .jpg
                // for images, or VID_ and .mp4 for video.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                if (type == MEDIA_TYPE_IMAGE) {
                    path = mediaStorageDir.getPath() + File.separator + "BB_IMG_" + timeStamp + ".jpg";
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator + "BB_IMG_" + timeStamp + ".jpg");
                } else if (type == MEDIA_TYPE_VIDEO) {
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
                } else {
                    return null;
                }
                file = mediaFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public void doPost(View v) {
        // doPosting stays true until handlerPost runs, so taps during an upload are logged and
        // ignored.
        if (doPosting == true) {
            Log.i(LOGCAT, "if (doPosting == true) {");
        } else {
            doPosting = true;
            boolean isHaveDataPost = false;
            String device_id = UserLogin.getDeviceId(mActivity);
            String AndroidVersion = android.os.Build.VERSION.RELEASE;
            String platform = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
            // Builds a block of user and device details: user id, names, device id, OS release and
            // manufacturer plus model. The block is appended to every message below a dashed
            // separator.
            String stringData = "UserId= " + UserLogin.GetUserId(getApplicationContext()) + "\n" + "Name= " + UserLogin.GetFirstName(getApplicationContext()) + "\n" + "Surname= " + UserLogin.GetLastName(getApplicationContext()) + "\n" + "IMEI= " + device_id + "\n" + "osVersion= " + AndroidVersion + "\n" + "Platform= " + platform;
            String stringComment = etTextMessage.getText().toString().trim();

            // The trimmed text must not be empty, and a photo alone is rejected. For example, "
            // help  " is sent as "help" followed by the separator and the details block.
            if (stringComment.length() == 0) {
                showToast(getString(R.string.post_require_text));
                doPosting = false;
            } else {
                if (stringComment.length() != 0) {
                    isHaveDataPost = true;
                }
                boolean isHavePicture = false;
                if ((gPostData != null) && (gPostData.gBitmapImage != null)) {
                    isHaveDataPost = true;
                    isHavePicture = true;
                }
                if (isHaveDataPost) {
                    HttpParams params = new HttpParams();
                    File imageFile = null;
                    // The dialog is dismissed by the shared listener when the post response
                    // arrives, including the immediate offline failure.
                    gDialog = ProgressDialog.show(RequestHelpActivity.this, "", getString(R.string.please_wait), true);
                    params.addPart("message", (stringComment + "\n\n\n------------------------\n" + stringData));
                    // The photo is uploaded from gPostData.gPath, so that path must point to the
                    // file whose bitmap was previewed.
                    if (isHavePicture) {
                        imageFile = new File(gPostData.gPath);
                    }
                    serviceApiPost(TAG_POST, Url.postRequestHelp(AppSetting.API_URL_BUZZEBEES,
                            UserLogin.GetUserId(getApplicationContext())), HttpRequest.HttpMethod.POST, params, imageFile);

                } else {
                    showToast(getString(R.string.post_require));
                    doPosting = false;
                }
            }
        }
    }

    private void getCode() {
        // Sends the token and the device's platform, OS, app version and SIM operator as form
        // parts. handlerCode shows the returned code in tvCode.
        HttpParams params = new HttpParams();
        params.addPart("token", UserLogin.GetTokenBuzzeBees(getApplicationContext()));
        String platform = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        params.addPart("platform", platform);
        String AndroidVersion = android.os.Build.VERSION.RELEASE;
        params.addPart("os", "android " + AndroidVersion);
        String versionName = "";
        try {
            // If the package lookup fails, versionName stays empty, and client_version is just the
            // two AppSetting prefixes.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        params.addPart("client_version", AppSetting.AUTH_BUZZEBEES_PREFIX + AppSetting.APP_PREFIX + versionName);
        String carrier = PhoneManagerUtil.GetSimOperator(getApplicationContext());
        params.addPart("carrier", carrier);
        serviceApi(TAG_CODE, Url.code(AppSetting.API_URL_BUZZEBEES), HttpRequest.HttpMethod.POST, params);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Reads the system status_bar_height dimension and returns 0 when the resource is not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void serviceApiRequestHelp(String TAG, String url, HttpRequest.HttpMethod method,
                                       HttpParams params, final boolean isLoadMore) {
        // Stores the paging flag in the field before sending, so the shared listener can pass it
        // to handlerLoadRequestHelp.
        this.isLoadMore = isLoadMore;
        executeApi(TAG, url, method, params, null);
    }

    private void serviceApiLike(String TAG, String url, HttpRequest.HttpMethod method,
                                HttpParams params, final boolean like, final TagLikeMarketReview gTagLike) {
        this.like = like;
        this.gTagLike = gTagLike;
        // Likes get their own listener that captures like and gTagLike, so each response reverts
        // or retries the entry it was created for. The fields are set as well.
        executeApi(TAG, url, method, params, null, new ResponseListener() {
            @Override
            public void successfully(String tag, int code, Headers headers, String result) {
                handlerLike(code, result, like, gTagLike);
            }

            @Override
            public void failure(String tag, int code, Headers headers, String result) {
                super.failure(tag, code, headers, result);
                handlerLike(code, result, like, gTagLike);
            }
        });
    }

    private void serviceApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        executeApi(TAG, url, method, params, null);
    }

    private void serviceApiPost(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, File imageProfile) {
        executeApi(TAG, url, method, params, imageProfile);
    }

    /**
     * Sends only while ConnectionDetector reports a connection. Otherwise it sends nothing and
     * reports a failure with code 0 to the listener. The OkHttp Headers type is what
     * the callbacks receive.
     */
    private void executeApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, File imageProfile) {
        executeApi(TAG, url, method, params, imageProfile, responseListener);
    }

    /**
     * The request carries a method and params only when both are given; otherwise it carries only
     * the URL and tag. The token header is always added, and an image is attached as the part
     * named "source".
     */
    private void executeApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, File imageProfile, ResponseListener listener) {
        ConnectionDetector cd = new ConnectionDetector(mActivity);
        if (cd.isConnectingToInternet()) {
            HttpRequest.Builder builder;
            if (method != null && params != null) {
                builder = new HttpRequest.Builder(mActivity, url).tag(TAG).method(method).params(params);
            } else {
                builder = new HttpRequest.Builder(mActivity, url).tag(TAG);
            }

            builder.tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity));
            if (imageProfile != null)
                builder.postImage("source", imageProfile);
            builder.callback(listener);
            httpRequest = builder.build();
        } else {
            // The offline failure is reported on the calling thread before executeApi returns. For
            // a list load, this means gLoading is already false again when loadRequestHelp
            // returns.
            listener.failure(TAG, 0, Headers.of(), "");
        }
    }

    private void handlerPost(int code, String result) {
        // Any code other than 200 counts as an error, including 0 from the offline path. Either
        // way, the post lock is released and the list is reloaded.
        if (code == 200) {
            showToast(getString(R.string.post_success));
        } else {
            showToast(getString(R.string.post_error));
        }
        doPosting = false;
        doRefresh(null);
    }

    private void handlerLike(int code, String result, boolean like, TagLikeMarketReview gTagLike) {
        if (code == 200) {
            // A plain "true" body needs no more work. Any other 200 body is parsed as JSON for
            // points and a new rank, just as a new post's response is.
            if (!result.equals("true")) {
                parseResult:
                try {
                    JSONObject jsonRoot = new JSONObject(result);
                    JsonUtil.getBoolean(jsonRoot, "result");
                    JSONObject json_buzzebees;
                    try {
                        json_buzzebees = jsonRoot.getJSONObject("buzzebees");
                    } catch (Exception ex) {
                        break parseResult;
                    }
                    try {
                        int points = JsonUtil.getInt(json_buzzebees, "points");
                        if (points > 0) {
                            AppSetting.QUEUE_POINTS.add(points);
                            String pointsDesc = JsonUtil.getString(json_buzzebees, "description");
                            AnimationPoint.showToastPointsGalaxyAppCenter(points, gHandler, RequestHelpActivity.this, pointsDesc);
                        }
                    } catch (Exception ex2) {
                    }
                    try {
                        JSONObject json_user_rank = json_buzzebees.getJSONObject("new_user_rank");
                        String rank = JsonUtil.getString(json_user_rank, "rank");
                        UserLogin.SetRank(getApplicationContext(), rank);
                    } catch (Exception ex3) {
                    }
                } catch (JSONException ex22) {
                    Log.i("buzzebees.wall4", "(JSONException|ProcessActionLikeListener|onComplete):" + ex22.getMessage());
                }
            }
        } else if (like) {
            // A failed like first looks for OAuthException in the body and reverts at once.
            // Otherwise it retries through doLike until retry_count exceeds 3, then reverts with
            // an error toast. With a count starting at 0, there are four retries before the
            // revert.
            if (result.indexOf("OAuthException") > 0) {
                showToast("You don't have permission to like this post!");
                processLikeAction(gTagLike);
            } else if (gTagLike.retry_count > 3) {
                showToast("Review Like Error!");
                processLikeAction(gTagLike);
            } else {
                gTagLike.retry_count++;
                doLike(like, gTagLike);
            }
        } else {
            // A failed unlike is not retried. The local toggle is reverted at once.
            showToast("Review UnLike Error!");
            processLikeAction(gTagLike);
        }
        // Clears the last-like fields after every response, whichever branch ran.
        this.like = false;
        this.gTagLike = null;
    }

    private void handlerLoadRequestHelp(int code, String result, final boolean isLoadMore) {
        if (code == 200) {
            JSONArray jsonArray = null;
            try {
                // The array is parsed before the list is replaced, so a body that is not a JSON
                // array leaves the current list and gIsHaveMoreData unchanged.
                jsonArray = new JSONArray(result);
                if (!isLoadMore) {
                    // A full load starts a new list, and setLayoutByReview(false) then builds a
                    // matching adapter. A load-more appends to the existing list.
                    gRequestHelp = new ArrayList<>();
                }
                boolean isFoundStream = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject json_market_review = jsonArray.getJSONObject(i);
                        gRequestHelp.add(new MarketReview(json_market_review));
                        isFoundStream = true;
                    } catch (JSONException ex1) {
                        Log.i(LOGCAT, "(GetMarketReviewRequestListener|onComplete|for|JSONException):" + ex1.getMessage());
                    }
                }
                if (isFoundStream) {
                    gIsHaveMoreData = true;
                    Log.i(LOGCAT, "gIsHaveMoreData = true;");
                } else {
                    gIsHaveMoreData = false;
                    Log.i(LOGCAT, "gIsHaveMoreData = false;");
                }
                setLayoutByReview(isLoadMore);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            showToast("Connection Error!");
        }
        // Ends the pull-to-refresh indicator after one second and unlocks loading, whether the
        // request succeeded or not.
        gListRequestHelp.postDelayed(new Runnable() {
            @Override
            public void run() {
                gListRequestHelp.onRefreshComplete();
            }
        }, 1000);
        gLoading = false;
        this.isLoadMore = false;
    }

        private void handlerCode(int code, String result) {
            // Shows the code field from the JSON response, or "-" when the request failed or was
            // sent offline.
            if (code == 200) {
                JSONObject js = null;
                try {
                    js = new JSONObject(result);
                    tvCode.setText("CODE: " + JsonUtil.getString(js, "code"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tvCode.setText("CODE: " + "-");
            }
        }

        /**
         * The URI list is static and synchronized, so it is shared by every instance across
         * threads. An image fades in over 500 ms the first time its URI loads, and is set directly
         * on later loads.
         */
        public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
            public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    ImageView imageView = (ImageView) view;
                    boolean firstDisplay = !displayedImages.contains(imageUri);
                    if (firstDisplay) {
                        FadeInBitmapDisplayer.animate(imageView, 500);
                        displayedImages.add(imageUri);
                        return;
                    }
                    imageView.setImageBitmap(loadedImage);
                }
            }
        }

        /**
         * Keeps the list it was built with, so after gRequestHelp is replaced only a new adapter
         * shows the new entries. getItem returns the position, not the entry.
         */
        class RequestHelpAdapter extends BaseAdapter {
            private ArrayList<MarketReview> data;

            public RequestHelpAdapter(ArrayList<MarketReview> d) {
                data = d;
            }

            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final MarketReview request = data.get(position);
                View view = convertView;
                ViewHolderRequestHelpRow holder;
                // A recycled view without a holder tag is inflated again, so the holder cast below
                // only runs on views this adapter created.
                if (convertView == null || view.getTag() == null) {
                    LayoutInflater inflater = getLayoutInflater();
                    view = inflater.inflate(R.layout.requesthelp_row, parent, false);
                    holder = new ViewHolderRequestHelpRow();
                    holder.imgProfile = (ImageView) view.findViewById(R.id.imgProfile);
                    holder.tvDisplayName = (TextView) view.findViewById(R.id.tvDisplayName);
                    holder.imgPhotoSmart = (ImageView) view.findViewById(R.id.imgPhotoSmart);
                    holder.tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
                    holder.layoutStatus = (RelativeLayout) view.findViewById(R.id.layoutStatus);
                    holder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
                    holder.tvSeeMore = (TextView) view.findViewById(R.id.tvSeeMore);
                    holder.tvComment = (TextView) view.findViewById(R.id.tvComment);
                    holder.progressBarLoadingIcon = (ProgressBar) view.findViewById(R.id.progressBarLoadingIcon);
                    holder.imgCommentIcon = (ImageView) view.findViewById(R.id.imgCommentIcon);
                    holder.contentComment = (LinearLayout) view.findViewById(R.id.contentComment);
                    holder.contentReview = (LinearLayout) view.findViewById(R.id.contentReview);
                    holder.contentProfile = (LinearLayout) view.findViewById(R.id.contentProfile);
                    holder.contentPhotoSmart = (RelativeLayout) view.findViewById(R.id.contentPhotoSmart);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolderRequestHelpRow) view.getTag();
                }
                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");
                holder.tvDisplayName.setTypeface(tf);
                holder.tvCreateTime.setTypeface(tf);
                holder.tvStatus.setTypeface(tf);
                holder.tvSeeMore.setTypeface(tf);
                holder.tvComment.setTypeface(tf);

                //Show Picture
                boolean isPhotoLayout = false;
                // The photo area is shown only when ImageUrl is not empty. Otherwise the recycled
                // image view is cleared, so it does not show another row's photo.
                if (!request.ImageUrl.equals("")) {
                    isPhotoLayout = true;
                }

                if (isPhotoLayout) {
                    holder.imgPhotoSmart.setVisibility(View.VISIBLE);
                    holder.contentPhotoSmart.setVisibility(View.VISIBLE);
                } else {
                    holder.imgPhotoSmart.setVisibility(View.GONE);
                    holder.contentPhotoSmart.setVisibility(View.GONE);
                }
                // The profile picture URL is built from the entry's user id and loaded through
                // Universal Image Loader with the shared options. The entry's photo is loaded
                // through Glide.
                String profile_src = AppSetting.API_URL_BUZZEBEES + "api/profile/" + request.UserId + "/picture?type=large";
                imageLoader.displayImage(profile_src, holder.imgProfile, options, animateFirstListener);
                holder.imgProfile.setTag(Integer.valueOf(position));
                holder.tvDisplayName.setText(request.Name);
                if (isPhotoLayout) {
                    String imageUrl = request.ImageUrl;
                    Glide.with(RequestHelpActivity.this).load(imageUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.t1_1).into(holder.imgPhotoSmart);
                    holder.imgPhotoSmart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doViewPhotoSmart(request.ImageUrl);
                        }
                    });
                } else {
                    holder.imgPhotoSmart.setImageDrawable(null);
                }

                // For admin users, tapping a profile picture shows the sticker-set data as a
                // toast.
                if (UserLogin.IS_ADMIN(getApplicationContext())) {
                    holder.imgProfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast(StickerUtil.GetStickerSets(getApplicationContext()));
                        }
                    });
                }
                holder.tvCreateTime.setText(BBUtil.CDateToTime(request.CreatedTime).replace("about ", ""));
                //----------------Show Message------------------
                if (!request.Message.equals("")) {
                    request.text_show_all = request.Message;
                    // Messages longer than 100 characters are cut to their first 100 plus "..."
                    // with "See more" shown; for example, a 250-character message shows 103
                    // characters until doSeeMore sets is_text_show_all. Shorter messages are
                    // marked as fully shown.
                    if (request.Message.length() > 100) {
                        request.text_show_trim = request.Message.substring(0, 100) + "...";
                    } else {
                        request.text_show_trim = request.Message;
                        request.is_text_show_all = true;
                    }
                    if (request.is_text_show_all) {
                        holder.tvStatus.setText(request.text_show_all);
                        holder.tvSeeMore.setVisibility(View.GONE);
                    } else {
                        holder.tvStatus.setText(request.text_show_trim);
                        holder.tvSeeMore.setVisibility(View.VISIBLE);
                    }
                    holder.tvStatus.setVisibility(View.VISIBLE);
                } else {
                    request.text_show_all = "";
                    request.text_show_trim = "";
                    holder.tvStatus.setText("");
                    holder.tvStatus.setVisibility(View.GONE);
                    holder.tvSeeMore.setVisibility(View.GONE);
                }
                // Both tags hold the row position that doSeeMore and doReviewOfReview use to find
                // the entry in gRequestHelp.
                holder.tvSeeMore.setTag(Integer.valueOf(position));
                holder.contentComment.setTag(Integer.valueOf(position));
                holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        doSeeMore(v);
                    }
                });
                holder.tvComment.setText(BBUtil.formatK(request.CommentCount));
                if (request.Likes < 0) {
                    request.Likes = 0;
                }

                setMessageIcon(request.Sticker, holder.progressBarLoadingIcon, holder.imgCommentIcon);
                final TagLikeMarketReview tagLike = new TagLikeMarketReview();
                tagLike.viewRoot = view;
                tagLike.marketReview = request;
                // The bring-to-front order differs for the user's own entries and for others'
                // entries. Whichever view is brought to front last is drawn above the other.
                if (!request.UserId.equals(UserLogin.GetUserId(getApplicationContext()))) {
                    holder.contentReview.bringToFront();
                    holder.contentProfile.bringToFront();
                } else {
                    holder.contentProfile.bringToFront();
                    holder.contentReview.bringToFront();
                }

                return view;
            }

            /**
             * Looks the message up in the sticker mapping and shows the sticker image only when
             * the found sticker's Text equals the message. It returns whether an icon was shown.
             */
            public boolean setMessageIcon(String message, ProgressBar progressBarLoadingIcon, ImageView imgReviewIcon) {
                boolean isShown = false;
                //parse string with icon
                Sticker sticker = (Sticker) StickerUtil.STICKERS_MAPPING(getApplicationContext()).get(message);
                Log.i("OAT", "message= " + message);
                if (sticker != null) {
                    if (message.equals(sticker.Text)) {
                        progressBarLoadingIcon.setVisibility(View.VISIBLE);
                        Glide.with(RequestHelpActivity.this).load(sticker.PictureUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.t1_1).into(imgReviewIcon);
                        imgReviewIcon.setVisibility(View.VISIBLE);
                        isShown = true;
                    } else {
                        progressBarLoadingIcon.setVisibility(View.GONE);
                        imgReviewIcon.setVisibility(View.GONE);
                    }
                } else {
                    progressBarLoadingIcon.setVisibility(View.GONE);
                    imgReviewIcon.setVisibility(View.GONE);
                }
                return isShown;
            }

            private void doViewPhotoSmart(String photo_src) {
                // Opens the full-screen photo viewer with the image URL passed as the "image"
                // extra. A failure to start it is only logged.
                try {
                    Intent intent = new Intent(getBaseContext(), PhotoViewerActivity.class);
                    intent.putExtra("image", photo_src);
                    startActivity(intent);
                } catch (Exception ex) {
                    Log.i("buzzebees.wall4", "(Exception|doViewPhotoSmart):" + ex.getMessage());
                }
            }

            /**
             * Caches one row's views, so a recycled row skips the findViewById calls.
             */
            class ViewHolderRequestHelpRow {
                public ImageView imgProfile;
                public TextView tvDisplayName;
                public ImageView imgPhotoSmart;
                public TextView tvCreateTime;
                public RelativeLayout layoutStatus;
                public TextView tvStatus;
                public TextView tvSeeMore;
                public LinearLayout contentComment;
                public ImageView imgCreateTime;
                public LinearLayout contentProfile;
                public LinearLayout contentReview;
                public RelativeLayout contentPhotoSmart;
                public ProgressBar progressBarLoadingIcon;
                public ImageView imgCommentIcon;
                private TextView tvComment;
            }

        }

    }
