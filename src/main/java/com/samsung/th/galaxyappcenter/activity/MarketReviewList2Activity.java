/*
 * Shows the reviews posted for one campaign and lets the user post a review (text, star rating,
 * sticker or photo) and like other reviews. The campaign comes in as an intent extra; when only
 * its id is given, it is fetched first and handlerGetCampaign continues the same way.
 * setLayoutByCatch shows cached reviews and asks for the first page, and scrolling to the end asks
 * for later pages keyed by the last row's RowKey. Every request goes through executeApi; all but
 * likes come back through responseListener to setApi, which picks a handler by tag and takes
 * per-request context (loadMore, strLink) from fields set when the request started. In review
 * mode, posting and opening a review's replies first require the campaign's app to be installed;
 * otherwise a dialog offers its install link.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.ValidateUtils;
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
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.PostData;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.adapter.KeyboardStickerAdapter;
import com.samsung.th.galaxyappcenter.adapter.KeyboardStickerSetAdapter;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.bean.BadgeAlert;
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.bean.MarketReview;
import com.samsung.th.galaxyappcenter.bean.Sticker;
import com.samsung.th.galaxyappcenter.bean.StickerSet;
import com.samsung.th.galaxyappcenter.bean.TagLikeMarketReview;
import com.samsung.th.galaxyappcenter.control.AlwaysMarqueeTextView;
import com.samsung.th.galaxyappcenter.control.PullToRefreshListView;
import com.samsung.th.galaxyappcenter.control.devsmart.horlistview.devsmart.horlistview.devsmart.android.ui.HorizontalListView;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.AnimationPoint;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.StickerUtil;
import com.samsung.th.galaxyappcenter.util.ValidateUrl;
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
 * Implements View.OnClickListener only for the five rating stars. The other buttons reach this
 * class through its public methods that take a View, such as doBack, openSticker, openImage,
 * openGallery, takePicture, deleteMedia, doLikeAnimation, doSeeMore and doReviewOfReview.
 */
public class MarketReviewList2Activity extends FragmentActivity implements View.OnClickListener {

    private final String LOGCAT = "MarketReviewList2Activity";

    /**
     * The full class name. It is used as the log tag in the review-of-review, dialog and
     * post-listener paths, while most other log lines use a fixed tag.
     */
    private String TAG = MarketReviewList2Activity.class.getName();

    private Activity mActivity = this;

    /**
     * Request code for the replies screen started in doReviewOfReview. onActivityResult matches it
     * and copies the returned comment and like counts onto the matching row.
     */
    private int RC_REVIEW_OF_REVIEW = 20;

    //PARAMETER
    private CampaignView paramCampaign;
    /**
     * Read only when no campaign object came with the intent. onCreate passes it to getCampaign on
     * a fresh start.
     */
    private String paramCampaignID;

    /**
     * Created in onCreate on the main thread, so anything posted to it runs on the UI thread.
     * showToast, the 100 ms like delay, the 50 ms panel delay and every FBPostListener callback go
     * through it, which lets handlers and background threads touch views.
     */
    private Handler gHandler;

    /**
     * The list behind the adapter. It is replaced by a new list when the cache is read and when a
     * first-page response arrives, so the adapter must be rebuilt (setLayoutByReview(false)) after
     * each replacement. Load-more pages are appended to the same list instead.
     */
    private ArrayList<MarketReview> gMarketReviews = new ArrayList<MarketReview>();
    private MarketReviewAdapter gAdapter;
    /**
     * Starts false and is set by handlerMarketReview: true when the last page added at least one
     * row, false when it added none. onScroll asks for another page only while it is true, so
     * paging starts only after a first page has loaded and stops at the first empty page.
     */
    private boolean gIsHaveMoreData;
    /**
     * Loading footer. onScroll adds it before a page request, and setLayoutByReview removes it
     * after each bind.
     */
    private View footerListView;
    private PullToRefreshListView gListMarketReview;

    private int RC_PERMISSIONS_WALL = 33;
    /**
     * Request code for which onActivityResult reads a "response_text" extra, refreshes the list
     * and queues any points found in it.
     */
    private int RC_REVIEW_POST = 10;
    /**
     * From the "isReview" intent extra. When true, the rating row and chat box are shown, a rating
     * and at least 50 characters are required, and posting or opening replies first demands that
     * the campaign's app be installed.
     */
    boolean isReview = false;
    /**
     * Set from the "isInstall" intent extra and otherwise only by onResume, which sets it to true
     * once the campaign's package is found on the device.
     */
    boolean isInstall = false;
    /**
     * Empty until a star is tapped. RatingPush stores "1" to "5" here, and doPost sends it as the
     * "rating" part; outside review mode it is sent empty.
     */
    private String rating = "";

    /**
     * Request codes for the camera and the gallery picker, matched in onActivityResult.
     */
    private static final int RC_TakePhoto = 21;
    private static final int RC_BrowseImage = 11;
    /**
     * Passed to getOutputMediaFile to choose between a ".jpg" and an ".mp4" file name.
     */
    private static final int MEDIA_TYPE_IMAGE = 100;
    private static final int MEDIA_TYPE_VIDEO = 200;

    private static final String IMAGE_CACHE_DIR = "cache_gift";

    /**
     * File URI of the camera output, created in takePicture just before the camera starts.
     */
    private Uri gFileUri;
    /**
     * Static because getOutputMediaFile is static. It writes the new file and path here, and
     * takePicture copies them into gPostData right after the call. Being static, they are shared
     * by every instance of this activity.
     */
    private static String path;
    private static File mediaFile;

    /**
     * contentMedia shows the preview of the chosen photo or sticker. contentImage and
     * contentSticker are panels that take the keyboard's place; both are sized to the stored
     * keyboard height.
     */
    private LinearLayout contentMedia, contentRating, contentSticker, contentImage;
    private TextView tvCancel;
    private ImageView imgMedia;
    /**
     * Holds the photo chosen for the next post: the bitmap, its file path and URI. Picking a
     * sticker replaces it with a new PostData, which drops any chosen photo so it is not uploaded.
     */
    private PostData gPostData;
    private EditText etTextMessage;
    private Button btnChat;
    TextView tvHeaderCaption;
    private LinearLayout contentChatbox;
    private int gScreenWidth;
    private int gScreenHeight;

    private ViewPager pagerSticker;
    private HorizontalListView gridStickerSet;

    /**
     * Last difference between the root view's height and the visible window frame, written by the
     * first layout listener in initialLayout.
     */
    private int heightKeyboard;

    /**
     * Universal Image Loader singleton, initialised with its default configuration in onCreate. It
     * loads profile pictures in the rows and the sticker preview.
     */
    protected ImageLoader imageLoader;
    /**
     * Profile picture options: the default profile drawable as stub, empty and failure image,
     * memory and disc caching, and a rounded displayer with radius 0.
     */
    DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


    /**
     * Header row shown in place of reviews when the list is empty. setLayoutByReview and
     * FBPostListener add and remove it.
     */
    private View header_no_review_ListView;

    // list position kept across orientation changes
    private Parcelable mListState = null;
    /**
     * First visible list position and the pixel top of its row, saved in onSaveInstanceState and
     * passed to setSelectionFromTop in onResume. Both start at 0, which scrolls to the top.
     */
    private int mListPosition = 0;
    private int mItemPosition = 0;

    /**
     * True from the moment loadMarketReview sends a request until handlerMarketReview finishes
     * with it. While true, any further call to loadMarketReview is dropped, so at most one review
     * request is in flight.
     */
    private boolean gLoading = false;


    /**
     * Context of the most recent like request, set by serviceApiLike and read by setApi's TAG_LIKE
     * case.
     */
    private boolean like;

    private TagLikeMarketReview gTagLike;
    /**
     * Progress dialog shown while a review post or a redeem call runs. It is dismissed when any
     * response, failure or cache result arrives.
     */
    private ProgressDialog gDialog;
    private int gCurrentStickerSet = 0;

    private final int MENU_BrowseImage = 1;
    private final int MENU_TakePhoto = 2;
    private final int MENU_DeletePhoto = 3;

    /**
     * Every request carries one of these tags, and setApi switches on it to choose the handler for
     * the response.
     */
    private final String TAG_POST_SUBMIT = "@postSubmitInstall";
    private final String TAG_POST = "@post";
    private final String TAG_GET_CAMPAIGN = "@getCampaign";
    private final String TAG_GET_MARKET_REVIEW = "@marketReview";
    private final String TAG_LIKE = "@like";

    private HttpRequest httpRequest;

    /**
     * Shared callback for every request except likes. Success and failure both pass the response
     * code through to setApi, and the handlers check it themselves. A cache result is passed on as
     * code 200, so handlers treat cached text exactly like a fresh response.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void successfully(String tag, int responseCode, Headers headers, String result) {
            if (gDialog != null) {
                gDialog.dismiss();
            }
            setApi(tag, responseCode, result);
        }

        @Override
        public void failure(String tag, int responseCode, Headers headers, String result) {
            super.failure(tag, responseCode, headers, result);
            if (gDialog != null) {
                gDialog.dismiss();
            }
            setApi(tag, responseCode, result);
        }

        @Override
        public void cache(String tag, String result) {
            super.cache(tag, result);
            setApi(tag, 200, result);
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {

            Log.i("buzzebees.MarketReview", "public void onCreate(Bundle savedInstanceState != null) {");
        } else {
            Log.i("buzzebees.MarketReview", "public void onCreate(Bundle savedInstanceState == null) {");
        }

        // The layout must be set before initialLayout looks up its views.
        setContentView(R.layout.market_review_list);

        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.zoom_out);

        LanguageSetting.SetLanguage(getApplicationContext());

        gHandler = new Handler();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        gScreenHeight = displayMetrics.heightPixels;
        gScreenWidth = displayMetrics.widthPixels;
        int widthPixels = gScreenWidth;
        int heightPixels = gScreenHeight;

        // Re-initialised on each onCreate with the default configuration before the row options
        // are built.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
        imageLoader.init(config);

        options = new DisplayImageOptions.Builder().resetViewBeforeLoading().delayBeforeLoading(0).showStubImage(R.drawable.image_profile_fb_m).showImageForEmptyUri(R.drawable.image_profile_fb_m).showImageOnFail(R.drawable.image_profile_fb_m).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();

        // Starts with an empty post draft: no photo, path or URI.
        gPostData = new PostData();

        // initialParam must run before initialLayout, which reads isReview for the rating row and
        // paramCampaign for the header.
        initialParam();
        initialLayout();

        // On a fresh start, a known campaign goes straight to the cache and the first page, while
        // an id alone is fetched first and handlerGetCampaign then calls setLayoutByCatch. On
        // recreation the campaign comes back from the bundle. onResume calls setLayoutByCatch
        // again, and gLoading keeps that second request from being sent while the first is still
        // pending.
        if (savedInstanceState == null) {

            if (paramCampaign != null) {
                setLayoutByCatch();
            } else {
                getCampaign(paramCampaignID);
            }

        } else {
            restoreInstanceState(savedInstanceState);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("buzzebees.MarketReview", "public void onStart() {");
    }

    @TargetApi(21)
    @Override
    public void onResume() {
        super.onResume();

        Log.i("buzzebees.MarketReview", "public void onResume() {");

        // Registers a fresh FBPostListener on every resume. onPause removes it again with
        // clearPostListener.
        PostEvents.addPostListener(new FBPostListener());

        // restore list position after orientation change
        try {
            //RESTORE LIST VIEW
            if (mListState != null) {
                gListMarketReview.onRestoreInstanceState(mListState);
            }
            // Uses the values from onSaveInstanceState, or 0 and 0 on a first start. For example,
            // position 4 with offset -30 puts row 4 thirty pixels above the top edge.
            gListMarketReview.setSelectionFromTop(mListPosition, mItemPosition);

        } catch (Exception ex) {
        }

        // campaign is still being fetched when only its id was given
        if (paramCampaign != null) {
            // Load from catch
            setLayoutByCatch();

            // Checked on every resume, so if the user leaves to install the campaign's app and
            // comes back, isInstall turns true and posting is allowed without restarting. It is
            // skipped when the campaign names no package (an empty and_ns).
            if (isReview && !paramCampaign.campaignExtra.campaignExtraAction.and_ns.equals("")) {
                boolean isInstalledApp = appInstalledOrNot(paramCampaign.campaignExtra.campaignExtraAction.and_ns);
                if (isInstalledApp) {
                    this.isInstall = true;
                }
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.i("buzzebees.MarketReview", "public void onPause() {");

        // Pairs with the addPostListener call in onResume.
        PostEvents.clearPostListener();

        // Exit animation, the reverse of the enter animation set in onCreate.
        overridePendingTransition(R.anim.zoom_in, R.anim.animation_leave_right);
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.i("buzzebees.MarketReview", "public void onStop() {");

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.i("buzzebees.MarketReview", "public void onRestart() {");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i("buzzebees.MarketReview", "public void onDestroy() {");

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);

        Log.i("buzzebees.MarketReview", "public void onSaveInstanceState(Bundle savedInstanceState) {");

        // The marker key that restoreInstanceState checks before reading anything back. The
        // campaign is stored whole, so a recreated activity does not have to fetch it again.
        savedInstanceState.putBoolean("onSaveInstanceState", true);
        savedInstanceState.putSerializable("paramCampaign", paramCampaign);

        // keep list position for orientation change
        try {
            //SAVE LIST VIEW
            mListState = gListMarketReview.onSaveInstanceState();
            savedInstanceState.putParcelable(LIST_STATE_KEY, mListState);

            // For example, if row 4 is first on screen and scrolled 30 px up, this saves position
            // 4 and item position -30. With no child rows, the item position stays 0.
            mListPosition = gListMarketReview.getFirstVisiblePosition();
            savedInstanceState.putInt(LIST_POSITION_KEY, mListPosition);
            View itemView = (gListMarketReview != null && gListMarketReview.getChildAt(0) != null) ? gListMarketReview.getChildAt(0) : null;

            mItemPosition = 0;
            mItemPosition = (itemView == null) ? 0 : itemView.getTop();
            savedInstanceState.putInt(ITEM_POSITION_KEY, mItemPosition);

        } catch (Exception ex) {
        }


    }

    /**
     * Bundle keys shared by onSaveInstanceState and restoreInstanceState.
     */
    private static final String LIST_STATE_KEY = "listState";
    private static final String LIST_POSITION_KEY = "listPosition";
    private static final String ITEM_POSITION_KEY = "itemPosition";


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy state
        super.onRestoreInstanceState(savedInstanceState);

        Log.i("buzzebees.MarketReview", "public void onRestoreInstanceState(Bundle savedInstanceState) {");
    }


    /**
     * Called from onCreate with the saved bundle. It brings back the campaign and binds an adapter
     * to the still-empty list, so the no-review header shows until onResume calls setLayoutByCatch
     * and reviews arrive. The saved list state and positions are only stored here; onResume
     * applies them.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {

        Log.i("buzzebees.MarketReview", "private void restoreInstanceState(Bundle savedInstanceState) {");

        if (savedInstanceState.containsKey("onSaveInstanceState")) {
            paramCampaign = (CampaignView) savedInstanceState.getSerializable("paramCampaign");
            setLayoutByReview(false);

            // restore list position saved before orientation change
            try {

                //RESTORE LIST VIEW
                mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);

                mListPosition = savedInstanceState.getInt(LIST_POSITION_KEY);

                mItemPosition = savedInstanceState.getInt(ITEM_POSITION_KEY);

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Posts to gHandler so it can be called from any thread, including background threads and
     * response handlers.
     */
    public void showToast(final String msg) {
        gHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast toast = Toast.makeText(MarketReviewList2Activity.this, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Reads the "campaign", "isReview" and "isInstall" extras. The "campaignID" extra is read only
     * when no campaign object was passed, and getBooleanExtra gives false for missing flags.
     */
    private void initialParam() {
        paramCampaign = (CampaignView) getIntent().getSerializableExtra("campaign");
        isReview = (boolean) getIntent().getBooleanExtra("isReview", false);
        isInstall = (boolean) getIntent().getBooleanExtra("isInstall", false);

        if (paramCampaign == null) {
            paramCampaignID = (String) getIntent().getSerializableExtra("campaignID");
        }

    }

    /**
     * A GET request built with Url.campaign. Its answer goes through responseListener to
     * handlerGetCampaign, which stores the campaign and goes on to load reviews.
     */
    private void getCampaign(String paramCampaignID) {
        String url = Url.campaign(AppSetting.API_URL_BUZZEBEES, paramCampaignID);
        serviceApi(TAG_GET_CAMPAIGN, url, HttpRequest.HttpMethod.GET, new HttpParams());
    }

    /**
     * Looks up and wires the views: header, rating row, chat box, sticker and image panels,
     * keyboard-height tracking, the text watcher, the list with refresh and paging, and the
     * sticker set strip with its pager.
     */
    private void initialLayout() {


        // Set header
        AlwaysMarqueeTextView tvHeaderCaption = (AlwaysMarqueeTextView) findViewById(R.id.tvHeaderCaption);

        // Only a campaign known at this point names the header. When the campaign is fetched by
        // id, this method has already run, so the header keeps the layout's text.
        if (paramCampaign != null) {
            tvHeaderCaption.setText(getString(R.string.market_review_header) + ": " + paramCampaign.Name);
            tvHeaderCaption.setAlwaysMarquee(true);
        }

        // Bind handle control
        contentChatbox = (LinearLayout) findViewById(R.id.contentChatbox);
        contentRating = (LinearLayout) findViewById(R.id.contentRating);
        // Only review mode shows the chat box and rating row and routes star taps to onClick.
        // Otherwise the stars are hidden and the chat box keeps the visibility set in the layout.
        if (isReview) {

            contentChatbox.setVisibility(View.VISIBLE);
            contentRating.setVisibility(View.VISIBLE);

            findViewById(R.id.imgRating1).setOnClickListener(this);
            findViewById(R.id.imgRating2).setOnClickListener(this);
            findViewById(R.id.imgRating3).setOnClickListener(this);
            findViewById(R.id.imgRating4).setOnClickListener(this);
            findViewById(R.id.imgRating5).setOnClickListener(this);
        } else {
            contentRating.setVisibility(View.GONE);
        }

        etTextMessage = (EditText) findViewById(R.id.etTextMessage);
        btnChat = (Button) findViewById(R.id.btnChat);

        contentImage = (LinearLayout) findViewById(R.id.contentImage);
        contentSticker = (LinearLayout) findViewById(R.id.contentSticker);
        pagerSticker = (ViewPager) findViewById(R.id.pagerSticker);
        gridStickerSet = (HorizontalListView) findViewById(R.id.gridStickerSet);
        contentMedia = (LinearLayout) findViewById(R.id.contentMedia);
        imgMedia = (ImageView) findViewById(R.id.imgMedia);
        tvCancel = (TextView) findViewById(R.id.tvCancel);

        // size gridStickerSet to fit all sticker sets
        HorizontalScrollView view = (HorizontalScrollView) findViewById(R.id.horScr);
        // Width is the number of sticker sets times 72 dp so every set fits in the scroll view.
        // For example, 4 sets at density 2.0 give 4 × 144 = 576 px wide and 144 px high.
        FrameLayout.LayoutParams paramsHori = new FrameLayout.LayoutParams(StickerUtil.STICKER_SETS(getApplicationContext()).size() * GetPixelFromDips(72), GetPixelFromDips(72));
        gridStickerSet.setLayoutParams(paramsHori);

        // check keyboard height
        if (UserLogin.GetKeyboardHeight(getApplicationContext()) != 0) {
            // When a keyboard height was stored earlier, both panels get that height minus the
            // status bar, so they can stand in for the keyboard before it opens in this session.
            // For example, a stored 800 with a 48 px status bar gives 752 px.
            tvHeaderCaption.setFocusable(true);
            tvHeaderCaption.setFocusableInTouchMode(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UserLogin.GetKeyboardHeight(getApplicationContext()) - getStatusBarHeight());
            contentImage.setLayoutParams(params);
            contentSticker.setLayoutParams(params);
        }

        // When Open Keyboard
        final LinearLayout activityRootView = (LinearLayout) findViewById(R.id.layout_main);
        // Fires on every layout pass. A gap above 100 px between the root view and the visible
        // frame is treated as an open keyboard, and both panels are hidden so they do not stack
        // under it.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                activityRootView.getWindowVisibleDisplayFrame(r);
                // For example, a root height of 1920 with a visible frame from 48 to 1100 gives
                // 1920 - 1052 = 868, which counts as an open keyboard.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);

                MarketReviewList2Activity.this.heightKeyboard = heightDiff;
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    contentImage.setVisibility(View.GONE);
                    contentSticker.setVisibility(View.GONE);

                    Log.i("OAT", "K.Open");

                } else {
                    Log.i("OAT", "K.Close");
                }
            }
        });

        // get keyboard height
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measures the root view against the activity layout rather than the visible
                // frame. Gaps above 150 px are stored through UserLogin.SetKeyboardHeight and
                // resize both panels, and that stored value is what the startup sizing above reads
                // next time.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();

                Log.i("OAT", "ScreenHeight= " + gScreenHeight + ", KeyboardHeight= " + heightDiff);

                if (heightDiff > 150) {
                    UserLogin.SetKeyboardHeight(getApplicationContext(), heightDiff);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightDiff - getStatusBarHeight());
                    contentImage.setLayoutParams(params);
                    contentSticker.setLayoutParams(params);
                }
            }
        });

        // The send button shows only while the box holds text. Each change installs a new click
        // listener that holds the latest text for the URL check, while doPost reads the text box
        // again itself.
        etTextMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String txtReview = s.toString();
                if (txtReview.toString().equals("")) {
                    btnChat.setVisibility(View.GONE);
                } else {
                    btnChat.setVisibility(View.VISIBLE);
                }
                btnChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Text that ValidateUrl takes for a URL is refused with a toast and
                            // never reaches doPost.
                            if (!ValidateUrl.isUrlAddress(txtReview)) {
                                doPost(v);
                            } else {
                                showToast(getString(R.string.post_alert_valid_url));
                            }


                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        gListMarketReview = (PullToRefreshListView) findViewById(R.id.listMarketReview);
        // Inflated once and reused, so the same header instance can be removed and added again as
        // the list empties and fills.
        header_no_review_ListView = (View) getLayoutInflater().inflate(R.layout.header_no_review, null);
        TextView tvInfo = (TextView) header_no_review_ListView.findViewById(R.id.tvInfo);
        // Font loaded from the app's assets. getView loads the same font again for each row it
        // binds.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");
        tvInfo.setTypeface(tf);
        etTextMessage.setTypeface(tf);
        btnChat.setTypeface(tf);

        footerListView = (View) getLayoutInflater().inflate(R.layout.wall_list_footer, null);
        // Pull-to-refresh asks for the first page again. handlerMarketReview ends the refresh
        // spinner about a second after the response.
        gListMarketReview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                doRefresh(null);
            }
        });

        gListMarketReview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // This fires on every scroll event once the last item is on screen, so several threads
            // may start before the first sets gLoading; loadMarketReview is synchronized, so only
            // one of them sends the page request. The footer is added through runOnUiThread
            // because the runnable itself runs on a separate thread.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastInScreen = firstVisibleItem + visibleItemCount;
                // Also true when everything fits on screen. For example, first 10, visible 5 and
                // total 15 give 15 == 15. totalItemCount includes header and footer rows.
                if (lastInScreen == totalItemCount) {
                    try {
                        if (gLoading == false && gIsHaveMoreData == true) {

                            Runnable runnable = new Runnable() {

                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (gListMarketReview.getFooterViewsCount() == 0) {
                                                gListMarketReview.addFooterView(footerListView);
                                            }
                                        }
                                    });

                                    loadMarketReview(true);
                                }
                            };

                            // run thread
                            Thread t = new Thread(null, runnable, "MagentoBackground");
                            t.start();

                        }
                    } catch (Exception ex) {
                        Log.i("buzzebees.MarketReview", "Error While Load More Wall Stream...:" + ex.getMessage());
                    }
                }
            }
        });

        // The set strip and the sticker pager are built from the same STICKER_SETS list, so strip
        // position i matches pager page i.
        final KeyboardStickerSetAdapter adapterStickerSet = new KeyboardStickerSetAdapter(this.getApplicationContext(), StickerUtil.STICKER_SETS(getApplicationContext()));
        gridStickerSet.setAdapter(adapterStickerSet);

        pagerSticker.setAdapter(new StickerAdapter(getApplicationContext(), StickerUtil.STICKER_SETS(getApplicationContext())));
        // The offscreen limit equals the number of sets, so the pager keeps every set's page alive
        // once it is created.
        pagerSticker.setOffscreenPageLimit(StickerUtil.STICKER_SETS(getApplicationContext()).size());

        gridStickerSet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Picking a set in the strip shows its page.
                pagerSticker.setCurrentItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        pagerSticker.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clears the selection from every strip child and marks only the child at the new
                // page's position, so the strip highlights the set being shown.
                for (int j = 0; j < gridStickerSet.getChildCount(); j++) {
                    gridStickerSet.getChildAt(j).setSelected(false);
                }
                gridStickerSet.getChildAt(position).setSelected(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Replaces gMarketReviews with the cached reviews for this campaign and binds them to the
     * list, then always asks the server for the first page. The server response with loadMore
     * false replaces the whole list again. A row that fails to parse is skipped alone; unreadable
     * cache text skips them all and leaves the list as it is.
     */
    private void setLayoutByCatch() {
        // Cached reviews are stored under "MarketReview_" followed by the campaign id, for example
        // "MarketReview_42" for campaign 42. An empty string means nothing is cached.
        String catch_MarketReview = CacheLibs.getObject(mActivity, "MarketReview_" + paramCampaign.ID);

        if (!catch_MarketReview.equals("")) {

            try {

                JSONArray jsonArray = new JSONArray(catch_MarketReview);
                gMarketReviews = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject json_market_review = jsonArray.getJSONObject(i);
                        gMarketReviews.add(new MarketReview(json_market_review));

                    } catch (JSONException e) {
                        Log.i("buzzebees.MarketReview", "(GetMarketReviewRequestListener|onComplete|for|JSONException):" + e.getMessage());
                    }
                }
                // Binds the cached rows as a fresh list, or shows the no-review header when every
                // row failed to parse.
                setLayoutByReview(false);
            } catch (Exception ex) {
                Log.i("buzzebees.MarketReview", "(initialLayoutByCatch|step1):" + ex.getMessage());

            }
            // Both branches request the first page, so cached rows are only shown until the
            // server's answer replaces them.
            loadMarketReview(false);
        } else {
            loadMarketReview(false);
        }


    }

    /**
     * With pLoadMore, rows were appended to the list the adapter already holds, so a data-change
     * notice is enough. Otherwise a new adapter is bound to the current gMarketReviews; with no
     * rows, the list is left without an adapter and shows only the no-review header. The loading
     * footer is removed in every case, and an exception clears the adapter.
     */
    private void setLayoutByReview(boolean pLoadMore) {
        try {
            if (pLoadMore) {
                gAdapter.notifyDataSetChanged();
            } else {

                // The adapter keeps a reference to gMarketReviews, which is why later appends show
                // up after notifyDataSetChanged.
                gAdapter = new MarketReviewAdapter(gMarketReviews);

                if (gMarketReviews != null && gMarketReviews.size() > 0) {

                    try {
                        if (header_no_review_ListView != null) {
                            gListMarketReview.removeHeaderView(header_no_review_ListView);

                        }
                    } catch (Exception ex) {
                    }

                    gListMarketReview.setAdapter(gAdapter);

                } else {
                    gListMarketReview.setAdapter(null);

                    try {
                        if (header_no_review_ListView != null) {
                            // Removing before adding keeps repeated empty results from stacking
                            // copies of the header.
                            gListMarketReview.removeHeaderView(header_no_review_ListView);
                            gListMarketReview.addHeaderView(header_no_review_ListView);
                        }
                    } catch (Exception ex) {
                    }

                }


            }

            gListMarketReview.removeFooterView(footerListView);

        } catch (Exception ex) {
            Log.i("buzzebees.MarketReview", "Error While Load Market Review...:" + ex.getMessage());
            gListMarketReview.setAdapter(null);
        }

    }

    /**
     * synchronized together with gLoading lets only one caller at a time claim the request.
     * onScroll calls this from its own thread, while refreshes call it from the UI thread.
     * gLoading is cleared only in handlerMarketReview, including the offline path, where
     * executeApi reports a failure with code 0.
     */
    private synchronized void loadMarketReview(boolean pLoadMore) {

        if (gLoading) {
            Log.i("buzzebees.MarketReview", "loadMarketReview --> can not load, because the current loading is not finish...");
        } else {
            gLoading = true;

            // For example, campaign 42 gives base + "api/campaign/42/buzz?format=json". A
            // load-more after a last row with RowKey "r9" adds "&lastRowKey=r9". A load-more on an
            // empty list sends the first-page URL but still appends what comes back.
            String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + paramCampaign.ID + "/buzz?format=json";
            if (pLoadMore && gMarketReviews.size() > 0) {
                MarketReview marketReview = gMarketReviews.get(gMarketReviews.size() - 1);
                url += "&lastRowKey=" + marketReview.RowKey;
            }

            serviceApiReviewMarket(TAG_GET_MARKET_REVIEW, url, HttpRequest.HttpMethod.GET, new HttpParams(), pLoadMore);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing or empty "response_text" returns before any refresh. Otherwise the list is
        // refreshed before parsing, so it reloads even when the text has no "buzzebees" object.
        // Points above 0 are queued on AppSetting.QUEUE_POINTS and animated, and any new rank is
        // saved.
        if (resultCode == RESULT_OK && requestCode == RC_REVIEW_POST) {
            // handle contact picker result

            try {
                String response_text = data.getStringExtra("response_text");
                if (response_text == null || response_text.equals(""))
                    return;

                doRefresh(null);

                try {

                    JSONObject jsonRoot = new JSONObject(response_text);

                    // PROCESS POINTS and STAR
                    JSONObject json_buzzebees = null;

                    try {
                        json_buzzebees = jsonRoot.getJSONObject("buzzebees");
                    } catch (Exception e1) {
                        // Do nothing
                        return;
                    }

                    // QUEUE up points and set user total points
                    try {

                        int points = JsonUtil.getInt(json_buzzebees, "points");
                        if (points > 0) {

                            AppSetting.QUEUE_POINTS.add(points);

                            String pointsDesc = JsonUtil.getString(json_buzzebees, "description");

                            AnimationPoint.showToastPointsGalaxyAppCenterUnFullScreen(points, gHandler, MarketReviewList2Activity.this, pointsDesc);
                        }

                    } catch (Exception e) {
                    }

                    // Set user's rank
                    try {
                        JSONObject json_user_rank = json_buzzebees.getJSONObject("new_user_rank");

                        String rank = JsonUtil.getString(json_user_rank, "rank");
                        UserLogin.SetRank(getApplicationContext(), rank);

                    } catch (Exception e1) {
                        //do nothing
                    }

                } catch (JSONException ex) {
                    Log.i("buzzebees.wall4", "(JSONException|ProcessActionLikeListener|onComplete):" + ex.getMessage());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == RC_REVIEW_OF_REVIEW) {
            try {

                Log.i(TAG, "Back from review of review.");

                MarketReview marketReview = (MarketReview) data.getSerializableExtra("review");
                if (marketReview != null) {
                    Log.i(TAG, "Found review:" + marketReview.CommentCount);
                    for (int i = 0; i < gMarketReviews.size(); i++) {
                        MarketReview reviewBinding = gMarketReviews.get(i);
                        if (reviewBinding.BuzzKey.equals(marketReview.BuzzKey)) {

                            reviewBinding.CommentCount = marketReview.CommentCount;
                            reviewBinding.Likes = marketReview.Likes;

                            Log.i(TAG, "Swap object...");
                            gAdapter.notifyDataSetChanged();

                            return;
                        }
                    }
                } else {
                    Log.i(TAG, "Not found review!");
                }

            } catch (Exception ex) {
                Log.e(TAG, "Error while back from review of review:" + ex.getMessage());
            }

        }   else if (resultCode == RESULT_OK && requestCode == RC_BrowseImage) {
            // The picker returns a content URI. Querying its MediaStore DATA column gives the file
            // path that doPost uploads. With no cursor, or no such column, the path stays null.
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

            // Utils.showImage decodes the file at that path. A null result shows the
            // check-your-picture toast and leaves the earlier draft photo as it was.
            Bitmap bmp = Utils.showImage(filePath);
            if (bmp == null) {
                showToast(getString(R.string.post_check_your_picture));
            } else {
                if (gPostData != null && gPostData.gBitmapImage != null) {
                    if (gPostData.gBitmapImage.isRecycled()) {
                        gPostData.gBitmapImage.recycle();
                    }
                    gPostData.gBitmapImage = null;
                }
                gPostData.gBitmapImage = bmp;

                if (imgMedia != null) {
                    imgMedia.setImageBitmap(null);
                }
                imgMedia.setImageBitmap(bmp);
                contentMedia.setVisibility(View.VISIBLE);
                // A chosen image replaces a picked sticker, as a captured photo does.
                imgMedia.setTag(null);

                if (bmp != null && bmp.isRecycled()) {
                    bmp.recycle();
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == RC_TakePhoto) {
            if (UserLogin.IS_ADMIN(getApplicationContext())) {
                AppSetting.LOG("IMAGE", "gPostData.gPath=" + gPostData.gPath + "<br>");
            }
            // The camera wrote into the file whose path takePicture stored in gPostData before
            // starting it, so the result is read from that path rather than from the returned
            // intent.
            Log.i("VAT", "gPostData.gPath=" + gPostData.gPath);

            Bitmap bitmap = Utils.showImage(gPostData.gPath);
            if (bitmap != null) {
                if (UserLogin.IS_ADMIN(getApplicationContext())) {
                    AppSetting.LOG("IMAGE", "if (bitmap != null) {");
                }
                if (gPostData != null && gPostData.gBitmapImage != null) {
                    if (gPostData.gBitmapImage.isRecycled()) {
                        gPostData.gBitmapImage.recycle();
                    }
                    gPostData.gBitmapImage = null;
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
                if (UserLogin.IS_ADMIN(getApplicationContext())) {
                    AppSetting.LOG("IMAGE", "if (bitmap == null) {");
                }
                // A failed decode clears the draft bitmap, so doPost will not treat the post as
                // having a picture.
                if (gPostData != null && gPostData.gBitmapImage != null) {
                    if (gPostData.gBitmapImage.isRecycled()) {
                        gPostData.gBitmapImage.recycle();
                    }
                    gPostData.gBitmapImage = null;
                }
            }


        }
    }

    /**
     * Hides the keyboard, then shows the sticker panel 50 ms later. While the window still
     * measures more than 100 px of keyboard, the first layout listener in initialLayout hides the
     * panels again.
     */
    public void openSticker(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etTextMessage.getWindowToken(), 0);

        gHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentSticker.setVisibility(View.VISIBLE);
                contentImage.setVisibility(View.GONE);
            }
        }, 50);
    }

    /**
     * Same as openSticker, but shows the image panel and hides the sticker panel.
     */
    public void openImage(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etTextMessage.getWindowToken(), 0);

        gHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentSticker.setVisibility(View.GONE);
                contentImage.setVisibility(View.VISIBLE);
            }
        }, 50);
    }

    public void openGallery(View v) {

        // Asks for storage permission first. Only when it is granted does the gallery picker open
        // with RC_BrowseImage; otherwise a denial toast is shown.
        RxPermissionUtils.Builder rxBuilder = new RxPermissionUtils.Builder()
                .with(mActivity)
                .denyPermission(R.string.txt_permission_deny)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(new AddOnPermissions() {
                    @Override
                    public void isGranted(boolean isEnable) {
                        super.isGranted(isEnable);
                        if (isEnable) {

                            gPostData.gModeMedia = 12;
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(intent, RC_BrowseImage);

                            gPostData.gModeMedia = 12;
                        } else {
                            Logg.toast(MarketReviewList2Activity.this, "Permission denied can't enable");
                        }
                    }
                });
        rxBuilder.build();
    }

    public void takePicture(View v) {

        // Needs both camera and storage permission. A new output file is created before the camera
        // starts. If no file can be made, a memory card toast is shown; otherwise its URI, file
        // and path go into gPostData first, because the RC_TakePhoto result reads the path from
        // there.
        RxPermissionUtils.Builder rxBuilder = new RxPermissionUtils.Builder()
                .with(MarketReviewList2Activity.this)
                .denyPermission(R.string.txt_permission_deny)
                .permissions(
                        "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(new AddOnPermissions() {
                    @Override
                    public void isGranted(boolean isEnable) {
                        super.isGranted(isEnable);
                        if (isEnable) {
                            gPostData.gModeMedia = 12;
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            gFileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                            if (gFileUri == null || gFileUri.equals("")) {
                                showToast(getString(R.string.post_check_your_memory_card));
                            } else {
                                gPostData.gPhotoUri = gFileUri;
                                gPostData.gMediaFile = mediaFile;
                                gPostData.gPath = path;

                                intent.putExtra(MediaStore.EXTRA_OUTPUT, gFileUri);
                                startActivityForResult(intent, RC_TakePhoto);
                                gPostData.gModeMedia = 11;
                            }
                        } else {
                            Logg.toast(MarketReviewList2Activity.this, "Can't permission");
                        }
                    }
                });
        rxBuilder.build();

    }

    /**
     * Clears the draft photo and its URI, resets the preview to the pixel100 drawable, clears any
     * picked sticker held in the preview's tag, and hides the preview. handlerPostReview calls it
     * with a null view after a successful post. gPath is left as it is, and doPost reads it only
     * when a bitmap is present.
     */
    public void deleteMedia(View v) {
        // CLEAN UP JUNK===================================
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
            BBUtil.setImageResource(imgMedia, R.drawable.pixel100, this.getApplicationContext());
            imgMedia.setTag(null);
            contentMedia.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a file URI for the new media file, or null when getOutputMediaFile returns null.
     */
    private static Uri getOutputMediaFileUri(int type) {
        File pathUtil = getOutputMediaFile(type);
        if (pathUtil != null) {
            return Uri.fromFile(pathUtil);
        } else {
            return null;
        }
    }

    /**
     * Create a File for saving an image or video
     */
    private static File getOutputMediaFile(int type) {
        try {
            // The folder sits under the public Pictures directory and is named by
            // AppSetting.PATH_ROOT_BUZZEBEES. If it is missing and cannot be created, null is
            // returned.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppSetting.PATH_ROOT_BUZZEBEES);

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }

            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Only the image branch sets the static path that takePicture copies. Any type other
            // than image or video returns null.
            if (type == MEDIA_TYPE_IMAGE) {

                path = mediaStorageDir.getPath() + File.separator + "BB_IMG_" + timeStamp + ".jpg";
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "BB_IMG_" + timeStamp + ".jpg");
            } else if (type == MEDIA_TYPE_VIDEO) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
            } else {
                return null;
            }
            return mediaFile;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sticker panel, then an open image panel, and leaves the screen
        // only when neither is showing.
        if (contentSticker.getVisibility() == View.VISIBLE) {
            contentSticker.setVisibility(View.GONE);
        } else if (contentImage.getVisibility() == View.VISIBLE) {
            contentImage.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public void doBack(View v) {
        finish();
    }

    public void doRefresh(View v) {
        // Goes through the same gLoading guard as paging, so a refresh is dropped while a load is
        // already in progress.
        loadMarketReview(false);
    }

    /**
     * Shows the Samsung-only message when the device is not a Samsung phone and the user is not an
     * admin; in every other case it does nothing.
     */
    public void doPostMarketReview(View v) {
        if (!BBUtil.IsSamsungMobile() && !UserLogin.IS_ADMIN(getApplicationContext())) {
            showToast(getString(R.string.campaign_redeem_error_samsung));
        }

    }

    public void doLikeAnimation(View v) {
        if (!BBUtil.IsSamsungMobile() && !UserLogin.IS_ADMIN(getApplicationContext())) {
            showToast(getString(R.string.campaign_redeem_error_samsung));
        } else {
            // The tag is the TagLikeMarketReview that getView set on this row's like area. isLike
            // is the state to send, the opposite of the current one.
            final TagLikeMarketReview tagLike = (TagLikeMarketReview) v.getTag();
            final boolean isLike = !tagLike.marketReview.IsLiked;

            // A like plays a 400 ms then a 100 ms animation, with the like area disabled from the
            // start of the first until the end of the second, so taps during it are ignored. The
            // counts change and the request goes out when the first part ends. An unlike changes
            // and sends at once with no animation.
            if (!tagLike.marketReview.IsLiked) {
                final LinearLayout layoutLike = tagLike.layoutLike;
                Animation likeClickAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.like_review_step_1);
                likeClickAnimation1.setFillEnabled(true);
                likeClickAnimation1.setFillAfter(true);
                likeClickAnimation1.setDuration(400);
                layoutLike.startAnimation(likeClickAnimation1);

                final boolean pIsLike = isLike;
                likeClickAnimation1.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        layoutLike.setEnabled(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // The row is flipped before the server answers. handlerLike flips it back
                        // through processLikeAction when the request finally fails.
                        processLikeAction(tagLike);
                        doLike(pIsLike, tagLike);

                        Animation likeClickAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.like_review_step_2);
                        likeClickAnimation2.setFillEnabled(true);
                        likeClickAnimation2.setFillAfter(true);
                        likeClickAnimation2.setDuration(100);

                        layoutLike.startAnimation(likeClickAnimation2);
                        likeClickAnimation2.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                layoutLike.setEnabled(true);
                            }
                        });
                    }
                });
            } else {

                processLikeAction(tagLike);
                doLike(isLike, tagLike);
            }
        }
    }

    /**
     * Toggles the liked state and adjusts the count by one, never going below 0, then updates the
     * row's text and icon on the UI thread, because handlers may call it from elsewhere. For
     * example, 5 and liked becomes 4 and not liked; 0 and not liked becomes 1 and liked.
     */
    private void processLikeAction(final TagLikeMarketReview pTagLike) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (pTagLike.marketReview.IsLiked) {
                    pTagLike.marketReview.Likes -= 1;
                    pTagLike.marketReview.IsLiked = false;
                } else {
                    pTagLike.marketReview.Likes += 1;
                    pTagLike.marketReview.IsLiked = true;
                }

                if (pTagLike.marketReview.Likes < 0) {
                    pTagLike.marketReview.Likes = 0;
                }

                pTagLike.tvLike.setText(BBUtil.formatK(pTagLike.marketReview.Likes));
                if (pTagLike.marketReview.IsLiked) {
                    pTagLike.imgLike.setImageResource(R.drawable.like_48);
                } else {
                    pTagLike.imgLike.setImageResource(R.drawable.like_b_48);
                }
            }
        });
    }

    public void doSeeMore(View v) {
        try {
            // The tag is the row position set in getView. The review's is_text_show_all flag stays
            // set, so the text stays expanded when the row is bound again.
            int position = (Integer) v.getTag();
            MarketReview marketReview = gMarketReviews.get(position);
            marketReview.is_text_show_all = true;
            gAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Log.i("buzzebees.MarketReview", "(Exception|doSeeMore):" + ex.getMessage());
        }
    }

    public void doReviewOfReview(View v) {
        try {

            // In review mode without the app installed, a dialog offers the campaign's and_link as
            // it stands. Unlike doPost, its placeholders are not filled and no redeem call is
            // made. Otherwise the replies screen opens with the campaign and the review at the
            // tag's position, and its result comes back under RC_REVIEW_OF_REVIEW.
            if (isReview && !isInstall) {

                setTheme(android.R.style.Theme_Holo);
                AlertDialog.Builder builder = new AlertDialog.Builder(MarketReviewList2Activity.this);
                builder.setTitle(getString(R.string.app_fullname)).setMessage(getString(R.string.market_review_install)).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface p_dialog, int id) {
                        p_dialog.cancel();

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paramCampaign.campaignExtra.campaignExtraAction.and_link)));
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface p_dialog, int id) {
                        p_dialog.cancel();

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();


            } else {
                int position = (Integer) v.getTag();
                MarketReview review = gMarketReviews.get(position);
                Intent i = new Intent(getApplicationContext(), MarketReviewOfReviewActivity.class);
                i.putExtra("Campaign", paramCampaign);
                i.putExtra("MarketReview", review);
                startActivityForResult(i, RC_REVIEW_OF_REVIEW);
            }
        } catch (Exception ex) {
            Log.i(TAG, "(Exception|doReviewOfReview):" + ex.getMessage());
        }
    }

    /**
     * Waits 100 ms before sending. handlerLike also uses this for retries, so each retry is spaced
     * 100 ms after the failure.
     */
    public void doLike(final boolean pIsLike, final TagLikeMarketReview pTagLike) {
        gHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                actionLike(pIsLike, pTagLike);
            }
        }, 100);
    }

    /**
     * Binds gMarketReviews to the rows. It holds the list it was given, not a copy.
     */
    class MarketReviewAdapter extends BaseAdapter {

        private ArrayList<MarketReview> data;

        public MarketReviewAdapter(ArrayList<MarketReview> d) {
            data = d;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the review. Click handlers look the review up in
            // gMarketReviews by position instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MarketReview review = data.get(position);
            View view = convertView;
            ViewHolderMarketReviewRow holder;

            // A recycled view is reused only if it carries a holder tag; otherwise a new row is
            // inflated and its views are looked up once.
            if (convertView == null || view.getTag() == null) {
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.market_review_row, parent, false);
                holder = new ViewHolderMarketReviewRow();
                holder.imgProfile = (ImageView) view.findViewById(R.id.imgProfile);
                holder.tvDisplayName = (TextView) view.findViewById(R.id.tvDisplayName);
                holder.imgPhotoSmart = (ImageView) view.findViewById(R.id.imgPhotoSmart);
                holder.tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
                holder.layoutStatus = (RelativeLayout) view.findViewById(R.id.layoutStatus);
                holder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
                holder.tvSeeMore = (TextView) view.findViewById(R.id.tvSeeMore);
                holder.tvComment = (TextView) view.findViewById(R.id.tvComment);
                holder.layoutLike = (LinearLayout) view.findViewById(R.id.contentLike);
                holder.imgLike = (ImageView) view.findViewById(R.id.imgLike);
                holder.tvLike = (TextView) view.findViewById(R.id.tvLike);
                holder.progressBarLoadingIcon = (ProgressBar) view.findViewById(R.id.progressBarLoadingIcon);
                holder.imgCommentIcon = (ImageView) view.findViewById(R.id.imgCommentIcon);
                holder.contentComment = (LinearLayout) view.findViewById(R.id.contentComment);
                holder.contentReview = (LinearLayout) view.findViewById(R.id.contentReview);
                holder.contentProfile = (LinearLayout) view.findViewById(R.id.contentProfile);
                holder.contentPhotoSmart = (RelativeLayout) view.findViewById(R.id.contentPhotoSmart);
                view.setTag(holder);

            } else {
                holder = (ViewHolderMarketReviewRow) view.getTag();
            }
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");
            holder.tvDisplayName.setTypeface(tf);
            holder.tvCreateTime.setTypeface(tf);
            holder.tvStatus.setTypeface(tf);
            holder.tvSeeMore.setTypeface(tf);
            holder.tvLike.setTypeface(tf);
            holder.tvComment.setTypeface(tf);

            // photo layout only when the review has an image
            boolean isPhotoLayout = false;
            // A non-empty ImageUrl shows the photo area, loads it with Glide and opens
            // PhotoViewerActivity on tap. Otherwise the area is hidden and its drawable cleared,
            // so a recycled row does not show the previous review's photo.
            if (!review.ImageUrl.equals("")) {
                isPhotoLayout = true;
            }
            if (isPhotoLayout) {
                holder.imgPhotoSmart.setVisibility(View.VISIBLE);
                holder.contentPhotoSmart.setVisibility(View.VISIBLE);
            } else {
                holder.imgPhotoSmart.setVisibility(View.GONE);
                holder.contentPhotoSmart.setVisibility(View.GONE);
            }
            // For example, user 7 gives base + "api/profile/7/picture?type=large". The image loads
            // with the rounded profile options and fades in the first time.
            String profile_src = AppSetting.API_URL_BUZZEBEES + "api/profile/" + review.UserId + "/picture?type=large";
            imageLoader.displayImage(profile_src, holder.imgProfile, options, animateFirstListener);


            holder.imgProfile.setTag(position);

            holder.tvDisplayName.setText(review.Name);

            if (isPhotoLayout) {
                String imageUrl = review.ImageUrl;
                Glide.with(MarketReviewList2Activity.this).load(imageUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.t1_1).into(holder.imgPhotoSmart);
                holder.imgPhotoSmart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doViewPhotoSmart(review.ImageUrl);
                    }
                });
            } else {
                holder.imgPhotoSmart.setImageDrawable(null);
            }

            // Admins only: tapping a profile picture shows the sticker set data as a toast.
            if (UserLogin.IS_ADMIN(getApplicationContext())) {
                holder.imgProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToast(StickerUtil.GetStickerSets(getApplicationContext()));
                    }
                });
            }

            // Any "about " is removed from the relative time, so a text such as "about 3 hours
            // ago" shows as "3 hours ago".
            holder.tvCreateTime.setText(BBUtil.CDateToTime(review.CreatedTime).replace("about ",""));

            // comment message
            if (!review.Message.equals("")) {

                review.text_show_all = review.Message;

                // Messages over 100 characters show their first 100 characters plus "..." and a
                // See more link until expanded. For example, a 150-character message is cut, while
                // an 80- or 100-character message is marked show-all, so See more stays hidden.
                if (review.Message.length() > 100) {
                    review.text_show_trim = review.Message.substring(0, 100) + "...";
                } else {
                    review.text_show_trim = review.Message;
                    review.is_text_show_all = true;
                }

                if (review.is_text_show_all) {
                    holder.tvStatus.setText(review.text_show_all);
                    holder.tvSeeMore.setVisibility(View.GONE);
                } else {
                    holder.tvStatus.setText(review.text_show_trim);
                    holder.tvSeeMore.setVisibility(View.VISIBLE);
                }

                holder.tvStatus.setVisibility(View.VISIBLE);
            } else {
                review.text_show_all = "";
                review.text_show_trim = "";
                holder.tvStatus.setText("");
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvSeeMore.setVisibility(View.GONE);
            }

            // Both tags hold the row position. doSeeMore reads it from the See more link, and
            // doReviewOfReview reads an Integer position tag the same way.
            holder.tvSeeMore.setTag(position);
            holder.contentComment.setTag(position);

            holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSeeMore(v);
                }
            });

            holder.tvComment.setText(BBUtil.formatK(review.CommentCount));

            // like
            if (review.Likes < 0) {
                review.Likes = 0;
            }
            holder.tvLike.setText(BBUtil.formatK(review.Likes));
            if (review.IsLiked) {
                holder.imgLike.setImageResource(R.drawable.like_48);
            } else {
                holder.imgLike.setImageResource(R.drawable.like_b_48);
            }

            // sticker icon of the review
            setMessageIcon(review.Sticker, holder.progressBarLoadingIcon, holder.imgCommentIcon);

            // For Like Button
            final TagLikeMarketReview tagLike = new TagLikeMarketReview();
            tagLike.viewRoot = view;
            tagLike.marketReview = review;
            tagLike.layoutLike = holder.layoutLike;
            tagLike.imgLike = holder.imgLike;
            tagLike.tvLike = holder.tvLike;

            holder.layoutLike.setTag(tagLike);

            // check review of user
            if (review.UserId.equals(UserLogin.GetUserId(getApplicationContext()))) {
                holder.contentReview.bringToFront();
                holder.contentProfile.bringToFront();
            } else {
                holder.contentProfile.bringToFront();
                holder.contentReview.bringToFront();
            }
            return view;
        }

        /**
         * Looks the sticker text up in the sticker mapping. Only when an entry exists and its Text
         * equals the message exactly is the picture loaded with Glide and both the icon and
         * loading bar shown; otherwise both are hidden. getView ignores the returned flag.
         */
        public boolean setMessageIcon(String message, ProgressBar progressBarLoadingIcon, ImageView imgReviewIcon) {
            boolean hasIcon = false;
            Sticker sticker = StickerUtil.STICKERS_MAPPING(getApplicationContext()).get(message);
            Log.i("OAT", "message= " + message);
            if (sticker != null) {
                if (message.equals(sticker.Text)) {

                    hasIcon = true;

                    // Load from web
                    Glide.with(MarketReviewList2Activity.this).load(sticker.PictureUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.t1_1).into(imgReviewIcon);

                    progressBarLoadingIcon.setVisibility(View.VISIBLE);
                    imgReviewIcon.setVisibility(View.VISIBLE);

                } else {
                    progressBarLoadingIcon.setVisibility(View.GONE);
                    imgReviewIcon.setVisibility(View.GONE);
                }
            } else {
                progressBarLoadingIcon.setVisibility(View.GONE);
                imgReviewIcon.setVisibility(View.GONE);
            }

            return hasIcon;
        }

        /**
         * Opens the full-screen viewer with the photo URL in the "image" extra. Failures are only
         * logged.
         */
        private void doViewPhotoSmart(String photo_src) {
            try {
                Intent intent = new Intent(getBaseContext(), PhotoViewerActivity.class);
                intent.putExtra("image", photo_src);
                startActivity(intent);
            } catch (Exception ex) {
                Log.i("buzzebees.wall4", "(Exception|doViewPhotoSmart):" + ex.getMessage());
            }
        }

        /**
         * One per inflated row, kept as the row's tag so the lookups run only once.
         */
        class ViewHolderMarketReviewRow {

            public ImageView imgProfile;
            public TextView tvDisplayName;
            public ImageView imgPhotoSmart;
            public TextView tvCreateTime;
            public RelativeLayout layoutStatus;
            public TextView tvStatus;
            public TextView tvSeeMore;
            public ImageView imgCreateTime;
            private TextView tvComment;
            public LinearLayout layoutLike;
            public ImageView imgLike;
            public TextView tvLike;
            public ProgressBar progressBarLoadingIcon;
            public ImageView imgCommentIcon;
            public LinearLayout contentComment;
            public LinearLayout contentReview;
            public LinearLayout contentProfile;
            public RelativeLayout contentPhotoSmart;

        }
    }

    /**
     * A like is sent as POST and an unlike as DELETE to the same URL, built by Url.like from the
     * review's BuzzKey. serviceApiLike attaches its own listener instead of responseListener.
     */
    private void actionLike(boolean pIsLike, TagLikeMarketReview pTagLike) {
        String url;
        HttpRequest.HttpMethod method;
        if (pIsLike) {
            method = HttpRequest.HttpMethod.POST;
        } else {
            method = HttpRequest.HttpMethod.DELETE;
        }
        url = Url.like(AppSetting.API_URL_BUZZEBEES, pTagLike.marketReview.BuzzKey);
        serviceApiLike(TAG_LIKE, url, method, new HttpParams(), pIsLike, pTagLike);

    }

    /**
     * Fades an image in over 500 ms the first time its URI is shown, and sets it directly after
     * that. The list is static and synchronized, so it is shared by every instance and thread, and
     * entries are only ever added to it.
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

    /**
     * Rounds to the nearest pixel. For example, 72 dp at density 1.5 gives (int)(108 + 0.5) = 108.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Reads the platform's "status_bar_height" dimension. It returns 0 when the resource is not
     * found, so panel sizing then subtracts nothing.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void doPost(View v) {
        // Checks run in this order: install (review mode only), rating (review mode only), then
        // text length. For example, in review mode with rating "4" and 30 characters, the
        // 50-character alert is shown and nothing is sent.
        if (isReview && !isInstall) {

            setTheme(android.R.style.Theme_Holo);
            AlertDialog.Builder builder = new AlertDialog.Builder(MarketReviewList2Activity.this);
            builder.setTitle(getString(R.string.app_fullname)).setMessage(getString(R.string.market_review_install)).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface p_dialog, int id) {
                    p_dialog.cancel();

                    // fill the placeholders of the install link
                    String device_id = UserLogin.getDeviceId(mActivity);
                    // The link's placeholders are filled in turn: {token}, {campaign_id},
                    // {advertising_id} and {imei}. For example, "...?c={campaign_id}" with
                    // campaign 42 becomes "...?c=42". An empty link shows a toast; any other goes
                    // to doAction, which redeems first and then opens it.
                    String strLinkOriginal = paramCampaign.campaignExtra.campaignExtraAction.and_link.replace("{token}", UserLogin.GetTokenBuzzeBees(getApplicationContext())).replace("{campaign_id}", paramCampaign.ID);
                    String strLink = strLinkOriginal.replace("{advertising_id}", UserLogin.GetAdsId(getApplicationContext())).replace("{imei}", device_id);
                    if (strLink.equals("")) {
                        showToast("Not have link");
                    } else {
                        doAction(paramCampaign, strLink);
                    }
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface p_dialog, int id) {
                    p_dialog.cancel();

                }
            });

            AlertDialog alert = builder.create();
            alert.show();

        } else if (isReview && rating.equals("")) {
            showToast(getString(R.string.market_review_post_rating_alert));
        } else {
            boolean isHaveDataPost = false;
            String stringComment = etTextMessage.getText().toString().trim();
            if (isReview && stringComment.length() < 50) {
                showToast(getString(R.string.market_review_post_textlength_alert));
            } else if (stringComment.length() == 0) {
                showToast(getString(R.string.post_require_text));
            } else {
                if (stringComment.length() != 0) {
                    isHaveDataPost = true;
                }

                // A sticker picked from the pager is held as the tag of imgMedia. deleteMedia and
                // a captured or chosen photo clear it.
                Sticker sticker = (Sticker) imgMedia.getTag();
                if (sticker != null) {
                    isHaveDataPost = true;
                }

                boolean isHavePicture = false;
                if (gPostData != null && gPostData.gBitmapImage != null) {
                    isHaveDataPost = true;
                    isHavePicture = true;
                }

                if (isHaveDataPost) {
                    // The dialog stays until the response arrives, when responseListener and
                    // setApi dismiss it.
                    gDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true);

                    // The parts are message, rating (empty outside review mode) and, when picked,
                    // the sticker's text. The photo at gPath is attached by executeApi as the
                    // "source" part.
                    HttpParams params = new HttpParams();
                    params.addPart("message", stringComment);
                    params.addPart("rating", rating);
                    if (sticker != null) {
                        params.addPart("sticker", sticker.Text);
                    }

                    File imageFile = null;
                    if (isHavePicture) {
                        imageFile = new File(gPostData.gPath);
                    }

                    serviceApiPost(TAG_POST, Url.postReview(AppSetting.API_URL_BUZZEBEES, paramCampaign.ID), HttpRequest.HttpMethod.POST, params, imageFile);
                } else {
                    showToast(getString(R.string.post_require));
                }
            }
        }
    }

    /**
     * One page per sticker set, each a grid of that set's stickers. A tap stores the sticker as
     * imgMedia's tag, where doPost reads it. It also loads the sticker into the preview and
     * replaces gPostData, so any chosen photo is dropped from the draft.
     */
    public class StickerAdapter extends PagerAdapter {

        Context context;
        View imageLayout;
        ArrayList<StickerSet> galImages;
        LayoutInflater inflater;

        StickerAdapter(Context context, ArrayList<StickerSet> galleryImage) {
            this.context = context;
            this.galImages = galleryImage;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return galImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a view matches only its
            // own key.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            StickerSet set = galImages.get(position);
            imageLayout = inflater.inflate(R.layout.sticker_pager_item, container, false);
            GridView gridSticker = (GridView) imageLayout.findViewById(R.id.gridSticker);
            KeyboardStickerAdapter adapterSticker = new KeyboardStickerAdapter(getApplicationContext(), StickerUtil.STICKER_SETS(getApplicationContext()).get(position).stickers);
            gridSticker.setAdapter(adapterSticker);
            gridSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    Sticker sticker = StickerUtil.STICKER_SETS(getApplicationContext()).get(pagerSticker.getCurrentItem()).stickers.get(position);
                    imgMedia.setTag(sticker);

                    // Load from web
                    DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading().delayBeforeLoading(0).showStubImage(R.drawable.pixel100).showImageForEmptyUri(R.drawable.pixel100).showImageOnFail(R.drawable.pixel100).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();
                    imageLoader.displayImage(sticker.PictureUrl, imgMedia, options, animateFirstListener);

                    gPostData = new PostData();
                    contentMedia.setVisibility(View.VISIBLE);
                }
            });
            ((ViewPager) container).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    // checks whether the given package is installed
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onClick(final View v) {

        // Maps each star to its value 1 to 5. Stars are wired only in review mode, and any other
        // view does nothing.
        switch (v.getId()) {
            case R.id.imgRating1:
                RatingPush(1);
                break;
            case R.id.imgRating2:
                RatingPush(2);
                break;
            case R.id.imgRating3:
                RatingPush(3);
                break;
            case R.id.imgRating4:
                RatingPush(4);
                break;
            case R.id.imgRating5:
                RatingPush(5);
                break;
            default:
                break;
        }
    }

    /**
     * Selects the first i stars and stores i as the rating. For example, i = 3 selects stars 1 to
     * 3, clears 4 and 5, and sets rating to "3"; i = 0 clears all five and the rating to "".
     */
    private void RatingPush(int i) {
        boolean[] pushRate = new boolean[5];
        for (int l = 0; l < 5; l++) {
            if (l < i) {
                pushRate[l] = true;
            } else {
                pushRate[l] = false;
            }
        }

        findViewById(R.id.imgRating1).setSelected(pushRate[0]);
        findViewById(R.id.imgRating2).setSelected(pushRate[1]);
        findViewById(R.id.imgRating3).setSelected(pushRate[2]);
        findViewById(R.id.imgRating4).setSelected(pushRate[3]);
        findViewById(R.id.imgRating5).setSelected(pushRate[4]);

        this.rating = (i == 0) ? "" : "" + i;
    }

    /**
     * The install link for the pending redeem call. serviceApiPostSubmit sets it, and setApi hands
     * it to handlerPostSubmit when the TAG_POST_SUBMIT answer arrives.
     */
    private String strLink;

    /**
     * The redeem call is made first. The install link opens only in handlerPostSubmit, once the
     * server answers or the call fails.
     */
    private void doAction(final CampaignView campaign, String strLink) {
        Log.i(TAG, "(url install)");

        // info1 is the app's full name in brackets. The URL is base +
        // "api/campaign/{id}/redeem?token=" + token + "&info1=[name]".
        String pInfo1 = "[" + getString(R.string.app_fullname) + "]";
        String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + campaign.ID + "/redeem?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext());
        url += "&info1=" + pInfo1;

        // The last argument makes the dialog impossible to cancel, so the user waits for the
        // redeem answer.
        gDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true, false);
        serviceApiPostSubmit(TAG_POST_SUBMIT, url, HttpRequest.HttpMethod.POST, new HttpParams(), strLink);

    }

    /**
     * Stores the link before sending, because the shared response path passes only tag, code and
     * body.
     */
    private void serviceApiPostSubmit(String TAG, String path, HttpRequest.HttpMethod method, HttpParams params, String strLink) {
        this.strLink = strLink;
        executeApi(TAG, path, method, params);
    }

    /**
     * A review post: not cached, with the optional photo file attached.
     */
    private void serviceApiPost(String TAG, String path, HttpRequest.HttpMethod method, HttpParams params, File imageProfile) {
        executeApi(TAG, path, method, params, false, imageProfile);
    }

    /**
     * Whether the review request in flight is a load-more. serviceApiReviewMarket sets it, and
     * handlerMarketReview reads it and sets it back to false.
     */
    private boolean loadMore;

    private void serviceApiReviewMarket(String TAG, String path, HttpRequest.HttpMethod method, HttpParams params, boolean loadMore) {
        this.loadMore = loadMore;
        executeApi(TAG, path, method, params);
    }

    private void serviceApi(String TAG, String path, HttpRequest.HttpMethod method, HttpParams params) {
        executeApi(TAG, path, method, params);
    }

    /**
     * The listener keeps its own copy of like and the tag, so handlerLike, and any retry, works on
     * the review that was tapped. The fields are also set for setApi's TAG_LIKE case. This
     * listener does not touch gDialog.
     */
    private void serviceApiLike(String TAG, String path, HttpRequest.HttpMethod method, HttpParams params,
                                final boolean like, final TagLikeMarketReview gTagLike) {

        this.like = like;
        this.gTagLike = gTagLike;

        executeApi(TAG, path, method, params, false, null, new ResponseListener() {
            @Override
            public void successfully(String tag, int responseCode, Headers headers, String result) {
                handlerLike(responseCode, result, like, gTagLike);
            }

            @Override
            public void failure(String tag, int responseCode, Headers headers, String result) {
                super.failure(tag, responseCode, headers, result);
                handlerLike(responseCode, result, like, gTagLike);
            }
        });
    }

    /**
     * Same as executeApi with the cache flag on.
     */
    private void serviceApiCache(String TAG, String path, HttpRequest.HttpMethod method, HttpParams params) {
        executeApi(TAG, path, method, params, true, null);
    }

    private void executeApi(String TAG, String path, HttpRequest.HttpMethod method, HttpParams params) {
        executeApi(TAG, path, method, params, false, null);
    }

    /**
     * With no connection nothing is sent and the listener hears a failure with code 0, as for a
     * request that cannot connect, so gDialog is dismissed and gLoading cleared as on any other
     * failure. With a null method or params, only the path and tag are set
     * and the builder's defaults apply. A non-null imageProfile is attached as the "source" part.
     */
    private void executeApi(final String TAG, String path, final HttpRequest.HttpMethod method, final HttpParams params, final boolean cache, final File imageProfile) {
        executeApi(TAG, path, method, params, cache, imageProfile, responseListener);
    }

    private void executeApi(final String TAG, String path, final HttpRequest.HttpMethod method, final HttpParams params, final boolean cache, final File imageProfile, ResponseListener listener) {
        // Offline, no request is built, and the listener's failure is called at once on the
        // calling thread.
        ConnectionDetector cd = new ConnectionDetector(mActivity);
        if (cd.isConnectingToInternet()) {
            HttpRequest.Builder builder;
            if (method == null || params == null) {
                builder = new HttpRequest.Builder(mActivity, path)
                        .tag(TAG);
            } else {
                builder = new HttpRequest.Builder(mActivity, path)
                        .tag(TAG)
                        .method(method)
                        .params(params);
            }
            // Every request carries the stored BuzzeBees token as a header.
            builder.tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity));
            if (imageProfile != null) {
                builder.postImage("source", imageProfile);
            }
            builder.callback(listener);
            httpRequest = builder.build();
        } else {
            listener.failure(TAG, 0, Headers.of(), "");
        }
    }

    /**
     * Every request result lands here and is routed by its tag, whether it is a success, a failure
     * or a cache hit. The handlers take their context from fields that the serviceApi* wrappers
     * set when the request started (strLink, loadMore). Each of those fields
     * therefore holds only the values of the most recent request of that kind.
     */
    private void setApi(String tag, int responseCode, String result) {
        if (gDialog != null) {
            gDialog.dismiss();
        }

        switch (tag) {
            case TAG_POST_SUBMIT:
                handlerPostSubmit(responseCode, result, strLink);
                break;
            case TAG_POST:
                handlerPostReview(responseCode, result);
                break;
            case TAG_GET_CAMPAIGN:
                handlerGetCampaign(responseCode, result);
                break;
            case TAG_GET_MARKET_REVIEW:
                handlerMarketReview(responseCode, result, loadMore);
                break;
            case TAG_LIKE:
                handlerLike(responseCode, result, like, gTagLike);
                break;

        }
    }

    /**
     * With code 200, a body of "true" needs nothing more; any other body is read as JSON for
     * points, queued and animated when above 0, and for a new rank. The "result" flag is read but
     * not used. Other codes undo the optimistic flip unless a like is retried.
     */
    private void handlerLike(int responseCode, String result, boolean like, TagLikeMarketReview gTagLike) {
        if (responseCode == 200) {
            if (!result.equals("true")) {

                try {
                    JSONObject jsonRoot = new JSONObject(result);
                    //GET buzzebees object
                    boolean isok = JsonUtil.getBoolean(jsonRoot, "result");
                    try {
                        JSONObject json_buzzebees = jsonRoot.getJSONObject("buzzebees");
                        try {
                            int points = JsonUtil.getInt(json_buzzebees, "points");
                            if (points > 0) {
                                //POINTS
                                AppSetting.QUEUE_POINTS.add(points);

                                String pointsDesc = JsonUtil.getString(json_buzzebees, "description");
                                AnimationPoint.showToastPointsGalaxyAppCenterUnFullScreen(points, gHandler, MarketReviewList2Activity.this, pointsDesc);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Set user's rank
                            JSONObject json_user_rank = json_buzzebees.getJSONObject("new_user_rank");
                            String rank = JsonUtil.getString(json_user_rank, "rank");
                            UserLogin.SetRank(getApplicationContext(), rank);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // For a like, a body where indexOf finds "OAuthException" at a position above 0
            // reverts at once. Otherwise the like is retried until retry_count exceeds 3; starting
            // from 0, the fifth failure reverts with an error toast. An offline failure (code 0)
            // follows the same retry path. Unlikes are never retried.
            if (like) {
                if (result.indexOf("OAuthException") > 0) {
                    showToast("You don't have permission to like this post!");

                    processLikeAction(gTagLike);

                } else if (gTagLike.retry_count > 3) {
                    showToast("Review Like Error!");
                    processLikeAction(gTagLike);
                } else {
                    gTagLike.retry_count += 1;

                    doLike(like, gTagLike);
                }
            } else {

                showToast("Review UnLike Error!");

                processLikeAction(gTagLike);
            }
        }
    }

    /**
     * With code 200, a first page replaces the list and later pages append to it; rows that fail
     * to parse are skipped. For example, 20 parsed rows keep paging on, and a page with 0 rows
     * turns it off. An unparseable body leaves both the list and gIsHaveMoreData as they were. Any
     * other code shows a toast.
     */
    private void handlerMarketReview(int responseCode, String result, boolean loadMore) {
        if (responseCode == 200) {
            try {
                JSONArray jsonArray = new JSONArray(result);

                if (!loadMore)
                    gMarketReviews = new ArrayList<>();

                boolean isFoundStream = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {

                        JSONObject json_market_review = jsonArray.getJSONObject(i);
                        gMarketReviews.add(new MarketReview(json_market_review));

                        isFoundStream = true;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (isFoundStream) {
                    gIsHaveMoreData = true;
                } else {
                    gIsHaveMoreData = false;
                }

                setLayoutByReview(loadMore);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToast("Connection Error!");
        }

        // Runs on every path, as do the two resets below, so the spinner ends and the next load is
        // allowed even after errors.
        gListMarketReview.postDelayed(new Runnable() {
            @Override
            public void run() {
                gListMarketReview.onRefreshComplete();
            }
        }, 1000);

        gLoading = false;
        this.loadMore = false;
    }

    /**
     * A parsed campaign becomes paramCampaign and loading continues with the cache and first page.
     * Any other code or a parse error shows a toast, and the list stays empty.
     */
    private void handlerGetCampaign(int responseCode, String result) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(result);
                CampaignView campaign = new CampaignView(jsonRoot);
                paramCampaign = campaign;
                setLayoutByCatch();
            } catch (Exception e) {
                showToast("Can not open campaign review at this time, please try again later...");
            }
        } else {
            showToast("Can not open campaign review at this time, please try again later...");
        }

    }

    private void handlerPostReview(int responseCode, String result) {
        // A null body does nothing. With code 200, the clean-up is posted to gHandler so it runs
        // on the UI thread: keyboard hidden, panels closed, stars reset, text emptied and draft
        // media cleared.
        if (result != null) {
            if (responseCode == 200) {

                // CLEAN UP
                gHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etTextMessage.getWindowToken(), 0);
                        contentImage.setVisibility(View.GONE);
                        contentSticker.setVisibility(View.GONE);
                        // RatingPush(0) deselects all five stars and clears rating to "".
                        RatingPush(0);
                        etTextMessage.setText("");
                        deleteMedia(null);

                    }
                });

                showToast(getString(R.string.post_success));


                // Only a non-empty body refreshes the list and queues points and rank. The refresh
                // is dropped if a review load is still in progress.
                if (ValidateUtils.notEmpty(result)) {
                    doRefresh(null);

                    try {
                        JSONObject object1 = new JSONObject(result);
                        try {
                            JSONObject json_buzzebees = object1.getJSONObject("buzzebees");

                            try {
                                int points = JsonUtil.getInt(json_buzzebees, "points");
                                if (points > 0) {

                                    AppSetting.QUEUE_POINTS.add(points);

                                    String pointsDesc = JsonUtil.getString(json_buzzebees, "description");
                                    AnimationPoint.showToastPointsGalaxyAppCenterUnFullScreen(points, gHandler, MarketReviewList2Activity.this, pointsDesc);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                JSONObject json_user_rank = json_buzzebees.getJSONObject("new_user_rank");

                                String rank = JsonUtil.getString(json_user_rank, "rank");
                                UserLogin.SetRank(getApplicationContext(), rank);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                showToast(getString(R.string.post_error));
            }
        }


    }

    /**
     * PostEvents calls this; each callback hands its work to gHandler so it runs on the UI thread.
     * onPostBegin posts nothing but an empty task.
     */
    private class FBPostListener implements PostEvents.PostListener {

        @Override
        public void onPostBegin() {
            gHandler.post(new Runnable() {

                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onPostReviewSucceed(final JSONObject jsonRoot, final int points, final ArrayList<BadgeAlert> badgeAlerts) {
            gHandler.post(new Runnable() {

                @Override
                public void run() {

                    // Puts the new review first in the list. With rows already shown, a
                    // data-change notice is enough; from an empty list, a new adapter replaces the
                    // unbound state that the no-review header stood for.
                    if (jsonRoot != null && !jsonRoot.equals("") && gMarketReviews != null && gAdapter != null) {

                        try {
                            if (header_no_review_ListView != null) {
                                gListMarketReview.removeHeaderView(header_no_review_ListView);
                            }
                        } catch (Exception ex) {
                        }

                        if (gMarketReviews.size() > 0) {
                            gMarketReviews.add(0, new MarketReview(jsonRoot));
                            gAdapter.notifyDataSetChanged();
                        } else {
                            gMarketReviews.add(0, new MarketReview(jsonRoot));
                            gAdapter = new MarketReviewAdapter(gMarketReviews);
                            gListMarketReview.setAdapter(gAdapter);
                        }
                    }

                    try {
                        // Points above 0 are queued and animated with no description, and every
                        // badge alert is queued on AppSetting.QUEUE_BADGEALERTS.
                        if (points > 0) {

                            AppSetting.QUEUE_POINTS.add(points);

                            AnimationPoint.showToastPointsGalaxyAppCenterUnFullScreen(points, gHandler, MarketReviewList2Activity.this, "");
                        }

                        if (badgeAlerts.size() > 0) {
                            AppSetting.QUEUE_BADGEALERTS.addAll(badgeAlerts);
                        }

                    } catch (Exception ex) {
                    }
                }
            });
        }

        @Override
        public void onPostSucceed(String id, final int points, final ArrayList<BadgeAlert> badgeAlerts) {
            gHandler.post(new Runnable() {

                @Override
                public void run() {

                    try {
                        if (points > 0) {

                            AppSetting.QUEUE_POINTS.add(points);

                            AnimationPoint.showToastPointsGalaxyAppCenterUnFullScreen(points, gHandler, MarketReviewList2Activity.this, "");
                        }

                        if (badgeAlerts.size() > 0) {
                            AppSetting.QUEUE_BADGEALERTS.addAll(badgeAlerts);
                        }

                    } catch (Exception ex) {
                    }
                }
            });
        }

        @Override
        public void onPostFail(final String error, final PostData postData) {
            gHandler.post(new Runnable() {

                @Override
                public void run() {

                    boolean blnIsAdmin = false;
                    try {
                        if (UserLogin.IS_ADMIN(getApplicationContext())) {
                            blnIsAdmin = true;
                        }
                    } catch (Exception ex) {
                        Log.i(TAG, "Exception := " + ex.toString());
                    }

                    if (blnIsAdmin) {
                        showToast("POST ERROR " + error);
                    }
                }
            });
        }
    }

    /**
     * Any non-null body opens the link, whatever the response code. An offline failure passes an
     * empty body, so the link still opens after a failed redeem call.
     */
    private void handlerPostSubmit(int responseCode, String result, String strLink) {
        if (result != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLink)));
        }
    }
}
