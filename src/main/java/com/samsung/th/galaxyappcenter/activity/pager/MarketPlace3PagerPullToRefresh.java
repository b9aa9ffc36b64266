/*
 * Shows one pager page of campaign cards in a pull-to-refresh grid, filled first from cached JSON
 * and then from a paged network request. onCreateView, or a tab click through loadData, waits
 * briefly, renders any cached text through ProcessJsonCampaignTask, then calls loadCampaign.
 * loadCampaign builds the URL with a $skip offset and sends it through serviceApi and executeApi.
 * responseListener passes the tagged reply to handlerCampaignDetail, which caches a first page and
 * starts ProcessJsonCampaignTask to parse it off the main thread and rebuild MarketPlace3Adapter
 * over the shared gCampaignViews list. gIsLoadingMore allows one load at a time, gSumListPerPage
 * holds the paging offset, and the scroll listener asks for the next page when the grid's end
 * comes into view.
 */
package com.samsung.th.galaxyappcenter.activity.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelleren.libs.utils.FormatterUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.http.CacheLibs;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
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
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.control.HeaderGridView;
import com.samsung.th.galaxyappcenter.control.PullToRefreshGridView;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.AnalyticScreen;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.redeem.ActionRedeemUtils;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment needs its arguments before onCreate runs. "current_page" and "list_multi_column"
 * are dereferenced there, so a missing one throws, and "config" and "text_load_app" are compared
 * in onCreateView. The view callbacks, the response listener and ProcessJsonCampaignTask share
 * their state through fields rather than parameters, so changing what one field means affects all
 * of them.
 */
public class MarketPlace3PagerPullToRefresh extends Fragment {
    private static final String IMAGE_CACHE_DIR = "cache_market";
    /**
     * This is the log tag for most messages here. It is public, static and not final, so other
     * code can read or reassign it.
     */
    public static String LOGCAT = MarketPlace3PagerPullToRefresh.class.getName();

    private HttpRequest httpRequest;
    /**
     * Created in onCreate, so it is bound to the main thread's looper. It delays the first load,
     * posts toasts, and posts onRefreshComplete back to the UI from the response paths.
     */
    private Handler gHandler;
    private Runnable gRunnable;
    private GridView gListAward;
    private MarketPlace3Adapter gAdapter;
    private Activity mActivity;

    private LinearLayout contentTabFilter;
    private LinearLayout contentTabFilterFree;
    private LinearLayout contentTabFilterDeal;
    private LinearLayout contentTabFilterAll;

    /**
     * Read from the "config" argument. It is the third value formatted into the request URL, and
     * it selects the banner text: "campaign_rewards_rewards" shows textLoadApp alone.
     */
    private String CONFIG = "";
    /**
     * HTML text for the tvLoadApp banner. An empty string leaves the banner blank and skips the
     * appended call-to-action line.
     */
    private String textLoadApp = "";
    /**
     * The title of the page this fragment shows. It is compared with three title strings to choose
     * the analytics names, the cache key in getCache_name and the redeem page on item click.
     */
    private String current_page = "";
    /**
     * The "Up"/"Back" pair slides contentTabFilter in and out, and the "Text" pair does the same
     * for contentMessage, both driven by scroll direction in onScroll.
     */
    Animation animSlideUp, animSlideBack, animSlideUpText, animSlideBackText;
    /**
     * Made visible while the last row is on screen, and hidden when it is not, when no load is
     * running, and by every tab click.
     */
    LinearLayout contentFooter;
    RelativeLayout contentMessage;
    /**
     * Its text is set by the tab methods, and it becomes visible only when a first-page response
     * is exactly "[]".
     */
    private TextView tvComingSoon;

    /**
     * Loaded from assets in onCreate. fontBold and fontReg style the card texts in getView.
     */
    Typeface font, fontReg, fontBold, fontMarket;
    protected ImageLoader imageLoader;

    /**
     * Pixel sizes from onCreate's display metrics, taken before any view exists. They size the
     * cell layout params.
     */
    private int gScreenWidth, gScreenHeight;
    private ProgressBar pbLoadingMarketPlace;
    /**
     * Current filter set. getCache_name uses the mode and the category to pick the cache key, and
     * the goto* methods overwrite these fields before each tab load.
     */
    private String gCurrentFilterTextSearch = "";
    private String gCurrentFilterCategory = "";
    /**
     * -1 is the reset value the goto* methods write. The argument read in onCreate yields 0 when
     * "Filter_points" is absent.
     */
    private long gCurrentFilterPoints = -1;
    private String gCurrentFilterCenter = "";
    private String gCurrentFilterMode = "";
    private String gCurrentFilterSponsor = "";
    private String gCurrentFilterPlace = "";
    /**
     * True when current_page appears in the "list_multi_column" argument. It switches the grid to
     * two columns, square cells and the small row layout.
     */
    private boolean isMultiColumn = false;
    private int RC_WEBVIEW_BUY_POINT = 21;
    private int gSDK_INT = 0;
    /**
     * Copied from the "category_code" argument and only written to the log in loadCampaign.
     */
    private String categoryCode = "";
    private int RC_MARKET_DETAIL = 10;
    /**
     * Guards against overlapping loads. loadCampaign sets it before requesting, and it is cleared
     * at the end of ProcessJsonCampaignTask.onPostExecute, in GetCampaignListener.onFailure, or
     * when a request cannot be sent or returns no usable page.
     */
    private boolean gIsLoadingMore = false;
    /**
     * Turns false when a network page parses to no items, which stops scroll paging. It turns true
     * again when a later page returns items.
     */
    private boolean gIsHasData = true;
    /**
     * The page size used to advance the $skip offset. Each non-empty page moves the offset by 25,
     * whatever the number of items it held.
     */
    private final int gListPerPage = 25;
    /**
     * The offset sent as "$skip". It is 0 before any network page lands, 25 after a first page,
     * and 50 after one more non-empty scroll page. Refreshes and first loads reset it to 0.
     */
    private int gSumListPerPage = 0;
    /**
     * Grid state saved in onScroll. ProcessJsonCampaignTask restores mListState and selects
     * mListPosition after it swaps in a new adapter, so the grid does not jump back to the top
     * while it appends.
     */
    private Parcelable mListState = null;
    private int mListPosition = 0;
    private int mItemPosition = 0;
    /**
     * The list the adapter shows. It is set to null between a refresh and the next parsed page, so
     * every reader checks for null first.
     */
    private ArrayList<CampaignView> gCampaignViews = new ArrayList<CampaignView>();
    /**
     * The pull-to-refresh wrapper. Its inner grid is gListAward, and onRefreshComplete must be
     * called on it after every load attempt to stop its spinner.
     */
    private PullToRefreshGridView mPullRefreshGridView;
    /**
     * Layout params shared by every card. onCreate gives a width of screenWidth and a height of
     * two thirds of it, and multi-column pages replace this with a square.
     */
    RelativeLayout.LayoutParams params = null;
    /**
     * Scroll snapshot from the previous onScroll call. Comparing it with the current values tells
     * the scroll direction.
     */
    int mLastFirstVisibleItem = 0;
    int mLastVisibleItemCount = 0;
    /**
     * False right after a refresh. Only the scroll runnable reads it and sets it.
     */
    private boolean isLoadScroll = false;
    /**
     * The pager position from the arguments. When it is the last index of
     * MainGalaxyAppCenterPager.mTitles, the category filter becomes the top-up category.
     */
    int page_postion = 0;

    private int gTabState;

    DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ConnectionDetector cd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so the loaded list and filters, when the host activity is
        // re-created. onCreateView refreshes mActivity for that reason.
        setRetainInstance(true);

        mActivity = getActivity();


        Bundle extras = getArguments();
        // This local shadows the field and is copied into it further down.
        String categoryCode = extras.getString("category_code");
        page_postion = extras.getInt("page_postion");
        textLoadApp = extras.getString("text_load_app");
        CONFIG = extras.getString("config");
        current_page = extras.getString("current_page");
        // Sends one analytics screen name for each of the three known page titles. Any other page
        // sends none.
        if (current_page.equals(getString(R.string.galaxyappcenter_titles_mkp)))
            AnalyticsApp.sendAnalyticsScreen(mActivity, "Rewards Screen");
        else if (current_page.equals(getString(R.string.galaxyappcenter_titles_topup)))
            AnalyticsApp.sendAnalyticsScreen(mActivity, "Topup Screen");
        else if (current_page.equals(getString(R.string.galaxyappcenter_titles_winner)))
            AnalyticsApp.sendAnalyticsScreen(mActivity, getString(R.string.galaxyappcenter_titles_winner));

        // A missing list throws here. The loop stops at the first title equal to current_page.
        ArrayList<String> list_multi_column = extras.getStringArrayList("list_multi_column");
        for (String screen : list_multi_column) {
            if (screen.equals(current_page)) {
                isMultiColumn = true;
                break;
            }
        }

        this.categoryCode = categoryCode;

        // These values seed the filters, but onCreateView's gotoAllListView overwrites all of them
        // except the category before the first load runs. The next block also replaces the
        // category.
        gCurrentFilterTextSearch = getArguments().getString("TextSearch");
        gCurrentFilterCategory = getArguments().getString("Filter_category_id");
        gCurrentFilterPoints = getArguments().getLong("Filter_points");
        gCurrentFilterCenter = getArguments().getString("Filter_center");
        gCurrentFilterMode = getArguments().getString("Filter_mode");
        gCurrentFilterSponsor = getArguments().getString("Filter_sponsor");
        gCurrentFilterPlace = getArguments().getString("Filter_location");

        // Example: with four titles, position 3 selects AppSetting.CAT_TOPUP_ID_THAI and positions
        // 0 to 2 get "". A null mTitles, or any exception, also leaves "".
        try {
            if(MainGalaxyAppCenterPager.mTitles != null){
                if (page_postion == MainGalaxyAppCenterPager.mTitles.size() - 1)
                    gCurrentFilterCategory = AppSetting.CAT_TOPUP_ID_THAI;
                else
                    gCurrentFilterCategory = "";
            }else{
                gCurrentFilterCategory = "";
            }
        } catch (Exception e) {
            gCurrentFilterCategory = "";
        }

        // The language is applied only while attached to an activity. Later calls in this method
        // use getActivity() without that check.
        if (getActivity() != null) {
            LanguageSetting.SetLanguage(getActivity().getApplicationContext());
        }

        gHandler = new Handler();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        options = new DisplayImageOptions.Builder()
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .showImageOnFail(0)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(0))
                .build();

        // createFromAsset throws if an asset file is absent, which stops onCreate.
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/kit55p.ttf");
        fontReg = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf");
        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf");
        fontMarket = Typeface.createFromAsset(getActivity().getAssets(), "fonts/supermarket.ttf");


        // Pixel sizes of the default display, used below for the card size and in onCreateView for
        // the multi-column cell.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        gScreenHeight = displaymetrics.heightPixels;
        gScreenWidth = displaymetrics.widthPixels;

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
        }
        cd = new ConnectionDetector(getActivity().getApplicationContext());
        // Every screen-size branch builds the same params. Example: 720 px wide gives 720 × 480,
        // and 1080 gives 1080 × 720, because integer division truncates screenWidth*2/3.
        if ((getResources().getConfiguration().screenLayout & getResources().getConfiguration().SCREENLAYOUT_SIZE_MASK) == getResources().getConfiguration().SCREENLAYOUT_SIZE_SMALL) {
            params = new RelativeLayout.LayoutParams(gScreenWidth, gScreenWidth * 2 / 3);
        } else if ((getResources().getConfiguration().screenLayout & getResources().getConfiguration().SCREENLAYOUT_SIZE_MASK) == getResources().getConfiguration().SCREENLAYOUT_SIZE_NORMAL) {
            params = new RelativeLayout.LayoutParams(gScreenWidth, gScreenWidth * 2 / 3);
        } else if ((getResources().getConfiguration().screenLayout & getResources().getConfiguration().SCREENLAYOUT_SIZE_MASK) == getResources().getConfiguration().SCREENLAYOUT_SIZE_LARGE) {
            params = new RelativeLayout.LayoutParams(gScreenWidth, gScreenWidth * 2 / 3);
        } else if ((getResources().getConfiguration().screenLayout & getResources().getConfiguration().SCREENLAYOUT_SIZE_MASK) == getResources().getConfiguration().SCREENLAYOUT_SIZE_XLARGE) {
            params = new RelativeLayout.LayoutParams(gScreenWidth, gScreenWidth * 2 / 3);
        } else {
            params = new RelativeLayout.LayoutParams(gScreenWidth, gScreenWidth * 2 / 3);
        }


        // slide_in_from_bottom and slide_out_to_bottom animate the filter bar, and the top pair
        // animates the message strip, both driven from onScroll.
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        animSlideBack = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        animSlideUpText = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_top);
        animSlideBackText = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
    }

    /**
     * Fades an image in for 500 ms the first time its URI completes loading, and sets the bitmap
     * directly after that. A failed load, with a null bitmap, changes nothing.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so URIs already shown are remembered across every fragment instance in the
         * process and the list only grows. It is synchronized because image callbacks may come
         * from other threads.
         */
        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains scans the linked list, so the check costs time in proportion to the
                // number of URIs stored.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container the fragment builds no view, and none of the listeners or loads
        // below are set up.
        if (container == null) {
            return null;
        }

        // Refreshed because a retained fragment can be reattached to a new activity instance.
        mActivity = getActivity();

        View view = inflater.inflate(R.layout.market_place_3_fragment_pager_list, container, false);

        contentTabFilter = (LinearLayout) (view.findViewById(R.id.contentTabFilter));
        contentTabFilterFree = (LinearLayout) view.findViewById(R.id.contentTabFilterFree);
        contentTabFilterDeal = (LinearLayout) view.findViewById(R.id.contentTabFilterDeal);
        contentTabFilterAll = (LinearLayout) view.findViewById(R.id.contentTabFilterAll);
        pbLoadingMarketPlace = (ProgressBar) (view.findViewById(R.id.pbLoadingMarketPlace));
        ImageView imgEmpty = (ImageView) (view.findViewById(R.id.imgEmpty));

        // Sets the "hot" filter mode and marks the All tab as selected before anything loads.
        // gotoAllListView reads the sponsor id through getActivity(), so it needs the fragment to
        // be attached.
        gotoAllListView();
        doSelectedTab(contentTabFilterAll);

        contentFooter = (LinearLayout) view.findViewById(R.id.contentFooter);
        tvComingSoon = (TextView) view.findViewById(R.id.tvComingSoon);
        contentMessage = (RelativeLayout) view.findViewById(R.id.contentMessage);

        mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.gridGallery);
        // The actual GridView inside the pull-to-refresh wrapper. Adapters, listeners and columns
        // are set on it, not on the wrapper.
        gListAward = mPullRefreshGridView.getRefreshableView();
        gListAward.setVerticalScrollBarEnabled(false);

        // Clears any refresh state left on the wrapper. The 70 dp top padding with clipToPadding
        // off lets rows scroll into the padded strip, and the tab filter and message views occupy
        // that strip.
        mPullRefreshGridView.onRefreshComplete();
        mPullRefreshGridView.setPadding(0, GetPixelFromDips(70), 0, GetPixelFromDips(5));
        gListAward.setPadding(0, GetPixelFromDips(70), 0, GetPixelFromDips(5));
        mPullRefreshGridView.setClipToPadding(false);
        gListAward.setClipToPadding(false);

        // Every screen size gets one column. The multi-column block below can raise it to two.
        if ((getResources().getConfiguration().screenLayout & getResources().getConfiguration().SCREENLAYOUT_SIZE_MASK) == getResources().getConfiguration().SCREENLAYOUT_SIZE_SMALL) {
            gListAward.setNumColumns(1);
        } else if ((getResources().getConfiguration().screenLayout & getResources().getConfiguration().SCREENLAYOUT_SIZE_MASK) == getResources().getConfiguration().SCREENLAYOUT_SIZE_NORMAL) {
            gListAward.setNumColumns(1);
        } else if ((getResources().getConfiguration().screenLayout & getResources().getConfiguration().SCREENLAYOUT_SIZE_MASK) == getResources().getConfiguration().SCREENLAYOUT_SIZE_LARGE) {
            gListAward.setNumColumns(1);
        } else if ((getResources().getConfiguration().screenLayout & getResources().getConfiguration().SCREENLAYOUT_SIZE_MASK) == getResources().getConfiguration().SCREENLAYOUT_SIZE_XLARGE) {
            gListAward.setNumColumns(1);
        } else {
            gListAward.setNumColumns(1);
        }

        gListAward.setSmoothScrollbarEnabled(true);
        gListAward.smoothScrollToPosition(0);


        TextView tvLoadApp = (TextView) view.findViewById(R.id.tvLoadApp);
        // isThai is true when the stored locale code is "1054". It picks which of the two
        // call-to-action texts is appended.
        boolean isThai = (UserLogin.GetLocale(getContext()).equals("1054")) ? true : false;

        // The rewards config shows the banner text alone. Other configs append a coloured two-part
        // line and, when hosted by MainGalaxyAppCenterPager, make the banner open that activity's
        // rewards action.
        if (CONFIG.equals("campaign_rewards_rewards")) {
            tvLoadApp.setText(textLoadApp.equals("") ? "" : Html.fromHtml(textLoadApp));
        } else {
            tvLoadApp.setText(textLoadApp.equals("") ? "" : Html.fromHtml(textLoadApp + ((isThai) ? "<br/><b><font color=\"#EAC31E\">กดใช้ Coins เพื่อแลกรับรางวัลมากมาย!</font> <font color=\"#00E5FE\">กดเลย</font></b>"
                    : "<br/><b><font color=\"#EAC31E\">Use coins to get awesome rewards!</font> <font color=\"#00E5FE\">CLICK NOW</font></b>")));
            if (getActivity() instanceof MainGalaxyAppCenterPager) {
                tvLoadApp.setOnClickListener(((MainGalaxyAppCenterPager) (getActivity())).onClickToRewards);
            }
        }


        // Example: a 1920 px tall screen at density 3 gives 150 dp = 450 px, so each square cell
        // is (1920 − 450) / 3 = 490 px.
        if (isMultiColumn) {
            gListAward.setNumColumns(2);
            int colWidth = (gScreenHeight - (GetPixelFromDips(150))) / 3;
            params = new RelativeLayout.LayoutParams(colWidth, colWidth);
        }

        // When the market is switched off for this user, the grid and spinner are hidden and the
        // empty image shows. The tabs only change their selection, and the early return skips the
        // load, the scroll and refresh listeners and the item clicks.
        if (!UserLogin.GetIsShowMkp(getActivity())) {
            mPullRefreshGridView.setVisibility(View.GONE);
            pbLoadingMarketPlace.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.VISIBLE);
            contentTabFilterFree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelectedTab(v);
                }
            });
            contentTabFilterDeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelectedTab(v);
                }
            });
            contentTabFilterAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelectedTab(v);
                }
            });
            return view;
        }

        imgEmpty.setVisibility(View.GONE);

        // The first load starts 1500 ms later. A cached response, if present, is rendered at once
        // through ProcessJsonCampaignTask in cache mode, and the network load always follows.
        gHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String cache_name = getCache_name();
                if (cache_name != null && !cache_name.equals("")) {
                    String catch_market = CacheLibs.getObject(mActivity, cache_name);

                    Log.i("OAT", "catch_market:= " + catch_market);

                    // With a cached body, two things run side by side: the cache task replaces the
                    // list with the cached items, and loadCampaign requests page one. The
                    // first-page result then rebuilds the list again.
                    if (!catch_market.equals("")) {
                        ProcessJsonCampaignTask task = new ProcessJsonCampaignTask(catch_market, true, true);
                        task.execute(getCache_name());
                        loadCampaign(true, gCurrentFilterTextSearch, gCurrentFilterCategory, gCurrentFilterPoints, gCurrentFilterCenter,
                                gCurrentFilterMode, gCurrentFilterSponsor, gCurrentFilterPlace, ""); // load first
                    } else {
                        loadCampaign(true, gCurrentFilterTextSearch, gCurrentFilterCategory, gCurrentFilterPoints, gCurrentFilterCenter,
                                gCurrentFilterMode, gCurrentFilterSponsor, gCurrentFilterPlace, ""); // load first
                    }
                } else {
                    loadCampaign(true, gCurrentFilterTextSearch, gCurrentFilterCategory, gCurrentFilterPoints, gCurrentFilterCenter,
                            gCurrentFilterMode, gCurrentFilterSponsor, gCurrentFilterPlace, ""); // load first
                }
            }
        }, 1500);

        // A tap starts a redeem for the tapped card, marked as a top-up when this is the top-up
        // page and as a reward otherwise. Any exception, including a missing adapter, is shown as
        // a toast instead of crashing.
        gListAward.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
                // Taps that arrive while the activity is detached or finishing are ignored.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        CampaignView campaignView = gAdapter.getItem(position);

                        if (current_page.equals(getString(R.string.galaxyappcenter_titles_topup))) {
                            ActionRedeemUtils.sendRedeemFromList(mActivity, campaignView, ActionRedeemUtils.PAGE.TOPUP);
                        } else {
                            ActionRedeemUtils.sendRedeemFromList(mActivity, campaignView, ActionRedeemUtils.PAGE.REWARD);
                        }
                    } catch (Exception ex) {
                        showToast("ex " + ex.toString());
                    }
                }
            }
        });

        gListAward.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The listener's own copy of the last scroll values, used only by isScrollCompleted.
            // The mLast* fields drive the direction logic.
            int currentFirstVisibleItem = 0;
            int currentVisibleItemCount = 0;
            int currentScrollState = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;
                this.isScrollCompleted();
            }

            private void isScrollCompleted() {
                // Runs only when the grid has settled with some items on screen and the list holds
                // data.
                if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE) {
                    if (gCampaignViews != null) {
                        if (gCampaignViews.size() != 0) {
                            checkSendAnalyticsScrollEvent();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;

                // A smaller first visible index means the user scrolled up, so the bar and message
                // slide in. A larger index slides them out. Example: 5 then 3 shows them, and 3
                // then 5 hides them.
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    if (!contentTabFilter.isShown()) {
                        contentTabFilter.startAnimation(animSlideUp);
                        contentTabFilter.setVisibility(View.VISIBLE);
                    }
                    if (!contentMessage.isShown()) {
                        contentMessage.startAnimation(animSlideUpText);
                        contentMessage.setVisibility(View.VISIBLE);
                    }
                } else if (mLastFirstVisibleItem < firstVisibleItem) {
                    if (contentTabFilter.isShown()) {
                        contentTabFilter.setVisibility(View.INVISIBLE);
                        contentTabFilter.startAnimation(animSlideBack);
                    }
                    if (contentMessage.isShown()) {
                        contentMessage.setVisibility(View.INVISIBLE);
                        contentMessage.startAnimation(animSlideBackText);
                    }
                } else if (mLastVisibleItemCount >= visibleItemCount && mLastVisibleItemCount > visibleItemCount) {
                    // With the first visible index unchanged, the bar and message slide in only
                    // when fewer items are visible than before. Example: 6 visible then 5.
                    if (!contentTabFilter.isShown()) {
                        contentTabFilter.startAnimation(animSlideUp);
                        contentTabFilter.setVisibility(View.VISIBLE);
                    }
                    if (!contentMessage.isShown()) {
                        contentMessage.startAnimation(animSlideUpText);
                        contentMessage.setVisibility(View.VISIBLE);
                    }
                }

                // Saved after the comparison so the next call compares against this one.
                mLastFirstVisibleItem = firstVisibleItem;
                mLastVisibleItemCount = visibleItemCount;


                // load the next page when the end of the list is reached
                if (gCampaignViews != null) {
                    if (gCampaignViews.size() > 0) {
                        // The end is reached when the visible range covers the last item. Example:
                        // first 20, visible 5, total 25 gives 25 ≥ 25, which shows the footer and
                        // may page.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            contentFooter.setVisibility(View.VISIBLE);
                            try {
                                // After a refresh, the first time the end of the list is reached
                                // only arms isLoadScroll. The next time it is reached, the
                                // following page loads. loadCampaign then runs right here on the
                                // main thread.
                                if (!gIsLoadingMore && gIsHasData) {
                                    gRunnable = new Runnable() {
                                        public void run() {
                                            Log.i(LOGCAT, "gListAward:onScroll");
                                            if (isLoadScroll) {
                                                loadCampaign(false, gCurrentFilterTextSearch, gCurrentFilterCategory, gCurrentFilterPoints, gCurrentFilterCenter,
                                                        gCurrentFilterMode, gCurrentFilterSponsor, gCurrentFilterPlace, "onScroll");
                                            } else {
                                                isLoadScroll = true;
                                            }

                                        }
                                    };
                                    gRunnable.run();
                                }
                            } catch (Exception e) {
                                Log.i("buzzebees.markets", "Error While Load More Wall Stream...:" + e.getMessage());
                            }
                        } else {
                            contentFooter.setVisibility(View.INVISIBLE);
                        }
                        // While a load runs, the first visible index and its row's top offset are
                        // saved so the grid can be returned there after the new adapter is set.
                        // Otherwise the saved position is reset to 0.
                        if (gIsLoadingMore) {
                            mListState = gListAward.onSaveInstanceState();
                            mListPosition = gListAward.getFirstVisiblePosition();
                            //This is the position the item last was in the grid view in
                            View v = gListAward.getChildAt(0);
                            mItemPosition = (v == null) ? 0 : v.getTop();
                        } else {
                            mListState = gListAward.onSaveInstanceState();
                            mListPosition = 0;
                            mItemPosition = 0;
                            contentFooter.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
        // Both pull directions do the same thing. Unless a load is running, they drop the list and
        // the paging state and request page one.
        mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                if (gIsLoadingMore) {
                    // A load is in flight, so the list is kept and only the refresh spinner ends.
                    loadCampaign(true, gCurrentFilterTextSearch, gCurrentFilterCategory, gCurrentFilterPoints, gCurrentFilterCenter,
                            gCurrentFilterMode, gCurrentFilterSponsor, gCurrentFilterPlace, "");
                    return;
                }
                // Clearing the offset, list and adapter makes the next parsed page build a fresh
                // adapter. Resetting isLoadScroll means the first end-of-list hit after a refresh
                // only arms paging.
                gSumListPerPage = 0;
                gCampaignViews = null;
                gAdapter = null;
                isLoadScroll = false;
                mListPosition = 0;
                mItemPosition = 0;
                loadCampaign(true, gCurrentFilterTextSearch, gCurrentFilterCategory, gCurrentFilterPoints, gCurrentFilterCenter,
                        gCurrentFilterMode, gCurrentFilterSponsor, gCurrentFilterPlace, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // With a load running, loadCampaign only posts onRefreshComplete and returns, so
                // the gesture ends without a new request.
                if (gIsLoadingMore) {
                    loadCampaign(true, gCurrentFilterTextSearch, gCurrentFilterCategory, gCurrentFilterPoints, gCurrentFilterCenter,
                            gCurrentFilterMode, gCurrentFilterSponsor, gCurrentFilterPlace, "");
                    return;
                }
                // Pulling up resets exactly like pulling down, so both edges restart from the
                // first page rather than append.
                gSumListPerPage = 0;
                gCampaignViews = null;
                gAdapter = null;
                isLoadScroll = false;
                mListPosition = 0;
                mItemPosition = 0;
                loadCampaign(true, gCurrentFilterTextSearch, gCurrentFilterCategory, gCurrentFilterPoints, gCurrentFilterCenter,
                        gCurrentFilterMode, gCurrentFilterSponsor, gCurrentFilterPlace, "");
            }
        });

        // Each tab sets its filter mode, reloads through loadData, selects itself and sets the
        // coming-soon text.
        contentTabFilterFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoadFree(v);
            }
        });

        contentTabFilterDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoadDeal(v);
            }
        });

        contentTabFilterAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoadAll(v);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        gSDK_INT = Build.VERSION.SDK_INT;
    }

    /**
     * Requests one page and returns at once. Only the first-load flag, CONFIG and the offset shape
     * the URL. The response comes back later through responseListener, and gIsLoadingMore stays
     * set until a result or failure clears it.
     */
    private void loadCampaign(boolean is_first_load, final String TextSearch, final String filter_category_id, final long filter_points, final String filter_center,
                              final String filter_mode, final String filter_sponsor, final String filter_location, String from) {
        // A detached fragment starts nothing and leaves the loading flag as it was.
        if (getActivity() == null) {
            return;
        }

        // Only one load runs at a time. A refused call still ends any pull-to-refresh spinner,
        // because the gesture that asked for it expects a completion.
        if (gIsLoadingMore) {
            Log.i(LOGCAT, "loadCampaign --> can not load, because the current loading is not finish...");
            gHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPullRefreshGridView != null) {
                        mPullRefreshGridView.onRefreshComplete();
                    }
                }
            });
            return;
        }

        // Set before the checks below, so any early return after this point must clear it again.
        gIsLoadingMore = true;

        // A first load always asks for offset 0.
        if (is_first_load) {
            gSumListPerPage = 0;
        }

        // Scroll paging needs a landed first page. Example: after only a cached render the offset
        // is still 0, so a scroll to the end sends nothing until the network page-one result sets
        // it to 25.
        if (gSumListPerPage==0&&from.equals("onScroll")) {
            gIsLoadingMore = false;
            return;
        }


        Log.i(LOGCAT, "loadCampaign : gTabState" + gTabState + " gCurrentFilterMode:" + categoryCode);

        // Fills the shared URL pattern with the API base, the app id and CONFIG. The offset is
        // then added with "&", so the pattern is expected to already carry a query string.
        String url = String.format(MainGalaxyAppCenterPager.urlNoToken, AppSetting.API_URL_BUZZEBEES, AppSetting.APP_ID_FACEBOOK(getActivity()), CONFIG);
        if (gSumListPerPage > 0) {

        }
        // Example: after two non-empty pages the request ends with "&$skip=50".
        url += "&$skip=" + gSumListPerPage;
        // The first-load flag travels to the response through the gIsFirstLoad field, not through
        // the request.
        serviceApi(TAG_CAMPAIGN_DETAIL, url, HttpRequest.HttpMethod.GET, new HttpParams(), is_first_load);
    }

    /**
     * Builds the key under which a first-page response is cached and read back. Each branch sets a
     * non-empty name, so the result is never empty.
     */
    private String getCache_name() {
        String cache_name = "";
        if (gCurrentFilterMode.equals("free"))
            cache_name = "market_free";
        else if (gCurrentFilterMode.equals("draw"))
            cache_name = "market_draw";
        else if (gCurrentFilterMode.equals("deal"))
            cache_name = "market_deal";
        else if (gCurrentFilterMode.equals("hot"))
            cache_name = "market_all" + gCurrentFilterCategory;
        else
            cache_name = "reward_mkp";

        // The category is appended for every mode. For "hot" it is also part of the base name, so
        // mode "hot" with category "X" gives "market_allXX", and mode "free" with an empty
        // category gives "market_free".
        cache_name += gCurrentFilterCategory;

        // The three known page titles replace the whole key with a fixed name, so on those pages
        // the mode and category do not affect caching. Without an activity the key comes from the
        // mode alone.
        if (mActivity != null) {
            if (current_page.equals(mActivity.getString(R.string.galaxyappcenter_titles_mkp)))
                cache_name = "Rewards_Dashboard";
            else if (current_page.equals(mActivity.getString(R.string.galaxyappcenter_titles_topup)))
                cache_name = "Rewards_Topup";
            else if (current_page.equals(mActivity.getString(R.string.galaxyappcenter_titles_winner)))
                cache_name = "Winners";
        }

        return cache_name;
    }

    /**
     * Used by the tab clicks. It shows the spinner, then after 1000 ms renders the cached response
     * for the current key and requests page one. If a load is still running, loadCampaign refuses
     * and only the cached render happens.
     */
    public void loadData() {
        pbLoadingMarketPlace.setVisibility(View.VISIBLE);

        gHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                String cache_name = getCache_name();
                if (cache_name != null && !cache_name.equals("")) {
                    String catch_market = CacheLibs.getObject(mActivity, cache_name);

                    Log.i(LOGCAT, "catch_market, "+ cache_name+","+catch_market);

                    if (!catch_market.equals("")) {
                        ProcessJsonCampaignTask task = new ProcessJsonCampaignTask(catch_market, true, true);
                        task.execute(getCache_name());
                        loadCampaign(true, gCurrentFilterTextSearch, gCurrentFilterCategory, gCurrentFilterPoints, gCurrentFilterCenter,
                                gCurrentFilterMode, gCurrentFilterSponsor, gCurrentFilterPlace, ""); // load first
                    } else {
                        loadCampaign(true, gCurrentFilterTextSearch, gCurrentFilterCategory, gCurrentFilterPoints, gCurrentFilterCenter,
                                gCurrentFilterMode, gCurrentFilterSponsor, gCurrentFilterPlace, ""); // load first
                    }
                } else {
                    loadCampaign(true, gCurrentFilterTextSearch, gCurrentFilterCategory, gCurrentFilterPoints, gCurrentFilterCenter,
                            gCurrentFilterMode, gCurrentFilterSponsor, gCurrentFilterPlace, ""); // load first
                }
            }
        }, 1000);
    }

    /**
     * Each goto* method resets the search, points, center and place, sets one mode, and takes the
     * sponsor from AppSetting. The category filter is left as it was, so it carries over between
     * tabs.
     */
    public void gotoFreeListView() {
        gCurrentFilterTextSearch = "";
        gCurrentFilterPoints = -1;
        gCurrentFilterCenter = "";
        gCurrentFilterMode = "free";
        gCurrentFilterSponsor = AppSetting.SPONSOR_ID(getActivity());
        gCurrentFilterPlace = "";
    }

    /**
     * The filters are set before loadData, whose delayed runnable reads them when it fires.
     */
    public void doLoadFree(View view) {
        gotoFreeListView();
        loadData();
        doSelectedTab(view);
        // This text is seen only if the first page comes back as "[]", which makes tvComingSoon
        // visible.
        tvComingSoon.setText("Not available");
        contentFooter.setVisibility(View.GONE);
    }

    public void gotoDrawListView() {
        gCurrentFilterTextSearch = "";
        gCurrentFilterPoints = -1;
        gCurrentFilterCenter = "";
        gCurrentFilterMode = "draw";
        gCurrentFilterSponsor = AppSetting.SPONSOR_ID(getActivity());
        gCurrentFilterPlace = "";
    }

    /**
     * Unlike the other tab loaders it does not change the tab selection, since none of the three
     * tabs has the draw id.
     */
    public void doLoadDraw(View view) {
        gotoDrawListView();
        loadData();
        tvComingSoon.setText("Not available");
        contentFooter.setVisibility(View.GONE);
    }

    public void gotoDealListView() {
        gCurrentFilterTextSearch = "";
        gCurrentFilterPoints = -1;
        gCurrentFilterCenter = "";
        gCurrentFilterMode = "deal";
        gCurrentFilterSponsor = AppSetting.SPONSOR_ID(getActivity());
        gCurrentFilterPlace = "";
    }

    public void doLoadDeal(View view) {
        gotoDealListView();
        loadData();
        doSelectedTab(view);
        tvComingSoon.setText("Coming soon");
        contentFooter.setVisibility(View.GONE);
    }

    public void gotoAllListView() {
        gCurrentFilterTextSearch = "";
        gCurrentFilterPoints = -1;
        gCurrentFilterCenter = "";
        gCurrentFilterMode = "hot";
        gCurrentFilterSponsor = AppSetting.SPONSOR_ID(getActivity());
        gCurrentFilterPlace = "";
    }

    public void doLoadAll(View view) {
        gotoAllListView();
        loadData();
        doSelectedTab(view);
        tvComingSoon.setText("Not available");
        contentFooter.setVisibility(View.GONE);
    }

    /**
     * Only "nearby" is kept as a mode; anything else becomes "hot". A null mode throws on equals.
     * With "nearby", getCache_name falls to its default key, "reward_mkp" followed by the
     * category.
     */
    public void gotoAllWithFilterListView(String keyword, String cat, String latlon, String mode) {
        Log.i("OAT", "gotoAllWithFilterListView");
        gCurrentFilterTextSearch = keyword;
        gCurrentFilterCategory = cat;
        gCurrentFilterPoints = -1;
        gCurrentFilterCenter = latlon;

        if (mode.equals("nearby"))
            gCurrentFilterMode = mode;
        else
            gCurrentFilterMode = "hot";

        gCurrentFilterSponsor = AppSetting.SPONSOR_ID(getActivity());
        gCurrentFilterPlace = "";
    }

    /**
     * Clears all three tabs, then selects the one whose id matches. Any other view id leaves no
     * tab selected.
     */
    public void doSelectedTab(View v) {
        contentTabFilterFree.setSelected(false);
        contentTabFilterDeal.setSelected(false);
        contentTabFilterAll.setSelected(false);

        switch (v.getId()) {
            case R.id.contentTabFilterFree:
                contentTabFilterFree.setSelected(true);
                break;
            case R.id.contentTabFilterDeal:
                contentTabFilterDeal.setSelected(true);
                break;
            case R.id.contentTabFilterAll:
                contentTabFilterAll.setSelected(true);
                break;
        }
    }

    /**
     * Binds CampaignView items to grid cells, using the small application row in multi-column
     * pages and the market row otherwise. It keeps the list reference it is given rather than
     * copying it, and ProcessJsonCampaignTask replaces the adapter after each parsed page.
     */
    public class MarketPlace3Adapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflater = null;
        public ArrayList<CampaignView> data = new ArrayList<CampaignView>();
        /**
         * Whole-number grouping pattern. The cells use formatter_has_digi, which keeps up to two
         * decimals, rounds half-even and drops trailing zeros. Example: 1234.567 gives "1,234.57"
         * and 1500.0 gives "1,500" with comma grouping.
         */
        private NumberFormat formatter = new DecimalFormat("###,###,###");
        private NumberFormat formatter_has_digi = new DecimalFormat("###,###,###.##");

        public MarketPlace3Adapter(Context c, ArrayList<CampaignView> d) {
            mContext = c;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            data = d;
        }

        public int getCount() {
            return data.size();
        }

        /**
         * Returns null for an empty list. A position past the end of a non-empty list throws
         * IndexOutOfBoundsException, which the item-click handler catches.
         */
        public CampaignView getItem(int position) {
            CampaignView campaignView;
            if (data.size() == 0) {
                campaignView = null;
                System.out.println("list size is zero...");
            } else {
                campaignView = data.get(position);
            }

            return campaignView;
        }

        /**
         * The position doubles as the id, so ids are not stable across reloads.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every bind sends an analytics event for the rewards and top-up pages, so a card scrolled
         * back into view is reported again. The holder is not stored as a view tag, so each bind
         * looks its views up afresh.
         */
        @SuppressLint("SetTextI18n")
        public View getView(int position, View convertView, ViewGroup parent) {
            CampaignView campaignView = null;
            try {
                campaignView = data.get(position);
            } catch (Exception ex) {
                Log.e("OAT", "CampaignView Error : " + ex);
            }

            if (campaignView != null) {
                if (current_page.equals(getString(R.string.galaxyappcenter_titles_mkp)))
                    AnalyticsApp.sendAnalyticsEvent("Rewards Category", "View Campaign Banner", AnalyticScreen.setFormatPie(campaignView.ID, campaignView.Name));
                else if (current_page.equals(getString(R.string.galaxyappcenter_titles_topup)))
                    AnalyticsApp.sendAnalyticsEvent("Topup Category", "View", AnalyticScreen.setFormatPie(campaignView.ID, campaignView.Name));
            }

            // A recycled convertView is reused as is. Views are looked up from vi, so a recycled
            // row keeps whatever a previous item set on any field this bind does not overwrite.
            ViewHolderMarketPlaceRow viewHolder = new ViewHolderMarketPlaceRow();
            View vi = convertView;
            if (isMultiColumn) {
                if (convertView == null) {
                    vi = inflater.inflate(R.layout.application_fragment_pager_list_row_small, null);
                }
                viewHolder.contentApplication = (LinearLayout) vi.findViewById(R.id.contentApplication);
                viewHolder.contentAction = (LinearLayout) vi.findViewById(R.id.contentAction);
                viewHolder.imgApplication = (ImageView) vi.findViewById(R.id.imgApplication);
                viewHolder.btnAction = (LinearLayout) vi.findViewById(R.id.btnAction);
                viewHolder.tvAction = (TextView) vi.findViewById(R.id.tvAction);
                viewHolder.tvOriginal = (TextView) vi.findViewById(R.id.tvOriginal);
                viewHolder.tvName = (TextView) vi.findViewById(R.id.tvName);
                viewHolder.tvDetail = (TextView) vi.findViewById(R.id.tvDetail);
                viewHolder.tvCoins = (TextView) vi.findViewById(R.id.tvCoins);
                viewHolder.iconCoins = (TextView) vi.findViewById(R.id.iconCoins);
                viewHolder.tvTypeCoins = (TextView) vi.findViewById(R.id.tvTypeCoins);

                // Applies the shared cell size from onCreate or the multi-column square, and
                // clears the background to fully transparent.
                viewHolder.contentApplication.setLayoutParams(params);
                viewHolder.contentApplication.setBackgroundColor(Color.argb(0, 0, 0, 0));

                // Glide loads the large image with a cross-fade and shows the t1_1 placeholder
                // until it arrives.
                Glide.with(MarketPlace3PagerPullToRefresh.this.getActivity())
                        .load(campaignView.FullImageUrlLarge())
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.t1_1).into(viewHolder.imgApplication);

                viewHolder.tvName.setTypeface(fontBold);
                viewHolder.tvName.setText(Html.fromHtml(campaignView.Name));
            } else {
                if (convertView == null) {
                    vi = inflater.inflate(R.layout.market_place_3_fragment_pager_list_row, null);
                }
                viewHolder.contentMarketList = (RelativeLayout) vi.findViewById(R.id.contentMarketList);
                viewHolder.imgCampaign = (ImageView) vi.findViewById(R.id.imgCampaign);
                viewHolder.imgTypeAds = (ImageView) vi.findViewById(R.id.imgTypeAds);
                viewHolder.tvTypePoint = (TextView) vi.findViewById(R.id.tvTypePoint);
                viewHolder.tvType = (TextView) vi.findViewById(R.id.tvType);
                viewHolder.tvType2 = (TextView) vi.findViewById(R.id.tvType2);
                viewHolder.tvPriceDiscount = (TextView) vi.findViewById(R.id.tvPriceDiscount);
                viewHolder.tvPricePerUnit = (TextView) vi.findViewById(R.id.tvPricePerUnit);
                viewHolder.contentUnit = (LinearLayout) vi.findViewById(R.id.contentUnit);
                viewHolder.contentDeal = (LinearLayout) vi.findViewById(R.id.contentDeal);
                viewHolder.tvTypeUseGet = (TextView) vi.findViewById(R.id.tvTypeUseGet);
                viewHolder.contentCaption = (RelativeLayout) vi.findViewById(R.id.contentCaption);
                viewHolder.tvCaption = (TextView) vi.findViewById(R.id.tvCaption);
                viewHolder.imgRibbon = (ImageView) vi.findViewById(R.id.imgRibbon);

                // The market row gets the same shared size as every other cell.
                viewHolder.contentMarketList.setLayoutParams(params);
                // ArrayList prints "[]" only when it is empty, so this branch handles an empty
                // list by blanking the type text.
                if (data.toString().equals("[]")) {
                    viewHolder.tvType.setTypeface(fontBold);
                    viewHolder.tvType2.setTypeface(fontReg);
                    viewHolder.tvType.setText("");
                } else if (campaignView != null) {
                    Glide.with(MarketPlace3PagerPullToRefresh.this.getActivity())
                            .load(campaignView.FullImageUrlLarge())
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .placeholder(R.drawable.t1_1).into(viewHolder.imgCampaign);

                    viewHolder.tvTypeUseGet.setTypeface(fontBold);
                    viewHolder.tvType.setTypeface(fontBold);
                    viewHolder.tvType2.setTypeface(fontBold);
                    viewHolder.tvTypePoint.setTypeface(fontBold);
                    viewHolder.tvPricePerUnit.setTypeface(fontBold);

                    // The caption strip shows unless the caption is empty or "n/a" in any letter
                    // case.
                    if (!campaignView.Caption.equals("") && !campaignView.Caption.equalsIgnoreCase("n/a")) {
                        viewHolder.contentCaption.setVisibility(View.VISIBLE);
                        viewHolder.tvCaption.setVisibility(View.VISIBLE);
                        viewHolder.tvCaption.setText(campaignView.Caption);
                    } else {
                        viewHolder.contentCaption.setVisibility(View.GONE);
                        viewHolder.tvCaption.setVisibility(View.GONE);
                    }

                    // The card layout is chosen by the Type string: "0" draw, "1" free, "2" and
                    // "3" deal, "5" and "6" ads, and "8" depends on PointType. A type with no
                    // branch leaves the texts as the inflated or recycled view had them.
                    if (campaignView.Type.equals("0")) { // lucky draw
                        String type_free = getString(R.string.market_draw);
                        viewHolder.tvType.setText(type_free.toUpperCase());
                        viewHolder.tvTypePoint.setText(getString(R.string.point_box2));
                        viewHolder.contentDeal.setVisibility(View.GONE);
                        viewHolder.contentUnit.setVisibility(View.VISIBLE);
                        viewHolder.tvTypeUseGet.setText(getString(R.string.market_tv_use).toUpperCase() + " ");
                        viewHolder.tvType2.setText(formatter_has_digi.format(BBUtil.CTypeDouble(campaignView.PointPerUnit)));
                        viewHolder.imgTypeAds.setVisibility(View.GONE);
                    } else if (campaignView.Type.equals("1")) { // free
                        // For category id "1479" the free card blanks its type, point and price
                        // texts but still shows the unit area.
                        if (campaignView.CategoryID.equals("1479")) {
                            String type_free = getString(R.string.market_free);
                            viewHolder.tvType.setText("");
                            viewHolder.tvTypePoint.setText("");
                            viewHolder.contentDeal.setVisibility(View.GONE);
                            viewHolder.contentUnit.setVisibility(View.VISIBLE);
                            viewHolder.tvTypeUseGet.setText("");
                            viewHolder.tvType2.setText("");
                            viewHolder.imgTypeAds.setVisibility(View.GONE);
                        } else {
                            String type_free = getString(R.string.market_free);
                            viewHolder.tvType.setText(type_free.toUpperCase());
                            viewHolder.tvTypePoint.setText(getString(R.string.point_box2));
                            viewHolder.contentDeal.setVisibility(View.GONE);
                            viewHolder.contentUnit.setVisibility(View.VISIBLE);
                            viewHolder.tvTypeUseGet.setText(getString(R.string.market_tv_use).toUpperCase() + " ");
                            viewHolder.tvType2.setText(formatter_has_digi.format(BBUtil.CTypeDouble(campaignView.PointPerUnit)));
                            viewHolder.imgTypeAds.setVisibility(View.GONE);
                        }

                    } else if (campaignView.Type.equals("2")) { // deal
                        String type_deal = getString(R.string.market_deal);
                        // The discount string passes through ValidateUtils.autoValue with "0" as
                        // the fallback and is then parsed as a double. A value that is still not
                        // numeric makes parseDouble throw inside getView.
                        viewHolder.tvType.setText(FormatterUtils.formatter0Digit.format(Double.parseDouble(ValidateUtils.autoValue(campaignView.Discount, "0"))) + "%");
                        viewHolder.tvTypePoint.setText("฿");
                        viewHolder.contentDeal.setVisibility(View.VISIBLE);
                        viewHolder.contentUnit.setVisibility(View.GONE);
                        viewHolder.tvTypeUseGet.setText(getString(R.string.market_tv_use).toUpperCase() + " ");
                        viewHolder.tvPricePerUnit.setText("฿" + formatter_has_digi.format(BBUtil.CTypeDouble(campaignView.PricePerUnit)));
                        viewHolder.tvPriceDiscount.setText("฿" + formatter_has_digi.format(BBUtil.CTypeDouble(campaignView.OriginalPrice)));
                        // OR-ing the strike-through flag keeps the view's other paint flags, so
                        // the original price shows crossed out next to the unit price.
                        viewHolder.tvPriceDiscount.setPaintFlags(viewHolder.tvPriceDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        viewHolder.imgTypeAds.setVisibility(View.GONE);
                    } else if (campaignView.Type.equals("3")) { // deal
                        String type_deal = getString(R.string.market_deal);
                        // A custom caption replaces the computed discount percentage when one is
                        // present.
                        if (ValidateUtils.empty(campaignView.CustomCaption)) {
                            viewHolder.tvType.setText(FormatterUtils.formatter0Digit.format(Double.parseDouble(ValidateUtils.autoValue(campaignView.Discount, "0"))) + "%");
                        } else {
                            viewHolder.tvType.setText(campaignView.CustomCaption);
                        }
                        viewHolder.tvTypePoint.setText("฿");
                        viewHolder.contentDeal.setVisibility(View.VISIBLE);
                        viewHolder.contentUnit.setVisibility(View.GONE);
                        viewHolder.tvTypeUseGet.setText(getString(R.string.market_tv_use).toUpperCase() + " ");
                        viewHolder.tvPricePerUnit.setText("฿" + formatter_has_digi.format(BBUtil.CTypeDouble(campaignView.PricePerUnit)));
                        viewHolder.tvPriceDiscount.setText("฿" + formatter_has_digi.format(BBUtil.CTypeDouble(campaignView.OriginalPrice)));
                        viewHolder.tvPriceDiscount.setPaintFlags(viewHolder.tvPriceDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        viewHolder.imgTypeAds.setVisibility(View.GONE);
                    } else if (campaignView.Type.equals("5")) { // ads
                        String type_free = getString(R.string.market_ads);
                        viewHolder.tvType.setText(type_free.toUpperCase());
                        viewHolder.tvTypePoint.setText(getString(R.string.point_box2));
                        viewHolder.contentDeal.setVisibility(View.GONE);
                        viewHolder.contentUnit.setVisibility(View.VISIBLE);
                        viewHolder.tvTypeUseGet.setText(getString(R.string.market_tv_earn).toUpperCase() + " ");
                        viewHolder.tvType2.setText(formatter_has_digi.format(BBUtil.CTypeDouble(campaignView.PointPerUnit)));
                        viewHolder.imgTypeAds.setVisibility(View.GONE);
                    } else if (campaignView.Type.equals("6")) { // ads
                        String type_free = getString(R.string.market_ads);
                        viewHolder.tvType.setText(type_free.toUpperCase());
                        viewHolder.tvTypePoint.setText(getString(R.string.point_box2));
                        viewHolder.contentDeal.setVisibility(View.GONE);
                        viewHolder.contentUnit.setVisibility(View.VISIBLE);
                        viewHolder.tvTypeUseGet.setText(getString(R.string.market_tv_earn).toUpperCase() + " ");
                        viewHolder.tvType2.setText(formatter_has_digi.format(BBUtil.CTypeDouble(campaignView.PointPerUnit)));
                        viewHolder.imgTypeAds.setVisibility(View.GONE);
                    } else if (campaignView.Type.equals("8")) {
                        Log.d("OAT", "campaignView.PointType= " + campaignView.PointType);
                        // PointType "use" labels the card with the use text, and any other value,
                        // including null passed through ValidateUtils.value, labels it with the
                        // earn text. Both show the point amount.
                        if (ValidateUtils.value(campaignView.PointType).equals("use")) {
                            String type_free = getString(R.string.market_free);
                            viewHolder.tvType.setText(type_free.toUpperCase());
                            viewHolder.tvTypePoint.setText(getString(R.string.point_box2));
                            viewHolder.contentDeal.setVisibility(View.GONE);
                            viewHolder.contentUnit.setVisibility(View.VISIBLE);
                            viewHolder.tvTypeUseGet.setText(getString(R.string.market_tv_use).toUpperCase() + " ");
                            viewHolder.tvType2.setText(formatter_has_digi.format(BBUtil.CTypeDouble(campaignView.PointPerUnit)));
                            viewHolder.imgTypeAds.setVisibility(View.GONE);
                        } else {
                            String type_free = getString(R.string.market_free);
                            viewHolder.tvType.setText(type_free.toUpperCase());
                            viewHolder.tvTypePoint.setText(getString(R.string.point_box2));
                            viewHolder.contentDeal.setVisibility(View.GONE);
                            viewHolder.contentUnit.setVisibility(View.VISIBLE);
                            viewHolder.tvTypeUseGet.setText(getString(R.string.market_tv_earn).toUpperCase() + " ");
                            viewHolder.tvType2.setText(formatter_has_digi.format(BBUtil.CTypeDouble(campaignView.PointPerUnit)));
                            viewHolder.imgTypeAds.setVisibility(View.GONE);
                        }
                    }

                    double value_qty = campaignView.Qty;
                    // The ribbon is hidden on every bound market card.
                    viewHolder.imgRibbon.setVisibility(View.GONE);
                }
            }

            return vi;
        }

        /**
         * Holds the views of both row layouts. Each bind fills only the set that matches
         * isMultiColumn, and the holder is discarded after the call.
         */
        private class ViewHolderMarketPlaceRow {
            public ImageView imgRibbon, imgTypeAds;
            TextView tvType, tvTypePoint, tvType2, tvPriceDiscount, tvPricePerUnit, tvTypeUseGet, tvOriginal;
            TextView tvCaption;
            LinearLayout contentUnit, contentDeal;
            RelativeLayout contentCaption;
            LinearLayout contentApplication, btnAction, contentAction;
            ImageView imgApplication;
            TextView tvName, tvDetail, tvCoins, iconCoins, tvAction, tvTypeCoins;
            ImageView imgCampaign;
            RelativeLayout contentMarketList;
        }
    }

    /**
     * Converts dp to whole pixels, rounding to nearest. Example: 70 dp at density 3 is 70 × 3 +
     * 0.5 = 210.5, which truncates to 210. It needs an attached activity.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Posts through gHandler so it can be called from any thread. getActivity() is read when the
     * toast runs, not when it is requested.
     */
    public void showToast(final String msg) {
        gHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    private class GetCampaignListener extends AsyncHttpResponseHandler {
        private boolean gIsFirstLoad = false;
        private boolean gIsAll = false;

        public GetCampaignListener(boolean is_first_load, boolean pIsAll) {
            gIsFirstLoad = is_first_load;
            gIsAll = pIsAll;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            String response_text = (responseBody != null) ? new String(responseBody) : null;
            int response_code = statusCode;
            if (response_text != null && getActivity() != null && !getActivity().isFinishing()) {
                Log.i(LOGCAT, "GetCampaignListener|onComplete|response_code " + response_code + " | response_text " + response_text);
                if (response_code == 200) {
                    if (gIsFirstLoad) {
                        gCampaignViews = null;
                        if (response_text.equals("[]")) {
                            tvComingSoon.setVisibility(View.VISIBLE);
                        } else {
                            tvComingSoon.setVisibility(View.GONE);
                        }
                    }

                    ProcessJsonCampaignTask task = new ProcessJsonCampaignTask(response_text, false, gIsFirstLoad);
                    task.execute(getCache_name());

                    if (gIsFirstLoad) {
                        String cache_name = getCache_name();
                        Log.i(LOGCAT, "save : cache_name " + cache_name + " response_text := " + response_text);
                        CacheLibs.putObject(mActivity, cache_name, response_text);
                    }

                } else {
                    String err_message = "Error while load campaign...";
                    if (UserLogin.IS_ADMIN(getActivity().getApplicationContext())) {
                        err_message += "\r\n" + response_text;
                    }
                    showToast(err_message);
                }

                gHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPullRefreshGridView != null) {
                            mPullRefreshGridView.onRefreshComplete();
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();

            onSuccess(-500, headers, responseBody);

            gIsLoadingMore = false;
        }
    }

    /**
     * Parses a JSON array of campaigns in the background, then on the main thread updates the
     * grid. Cache mode replaces the list and leaves the paging counters alone. Network mode resets
     * or advances the offset, records whether data arrived, appends the items and restores the
     * scroll. Both modes clear gIsLoadingMore at the end.
     */
    private class ProcessJsonCampaignTask extends AsyncTask<Object, Void, ArrayList<CampaignView>> {
        String gResponse_text = null;
        boolean gIsLoadCache = false;
        boolean gIsLoadFirsh = false;

        public ProcessJsonCampaignTask(String response_text, boolean loadCache, boolean loadFirst) {
            gResponse_text = response_text;
            gIsLoadCache = loadCache;
            gIsLoadFirsh = loadFirst;
        }


        @Override
        protected ArrayList<CampaignView> doInBackground(Object... params) {

            // Items that fail on their own are skipped, and a body that is not a JSON array yields
            // an empty list. Example: [{…}, 5, {…}] gives two campaigns, because getJSONObject
            // throws for the 5.
            ArrayList<CampaignView> CampaignViewsArrayList = new ArrayList<CampaignView>();
            try {
                JSONArray jsonArray = new JSONArray(gResponse_text);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject json_dashboard = jsonArray.getJSONObject(i);
                        CampaignViewsArrayList.add(new CampaignView(json_dashboard));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } catch (Exception ex) {
                Log.i(LOGCAT, "(GetCampaignListener|onComplete|JSONException):" + ex.getMessage());
            }

            return CampaignViewsArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<CampaignView> CampaignViewsArrayList) {
            // The spinner that loadData shows is hidden by every finished task, cached or network.
            pbLoadingMarketPlace.setVisibility(View.GONE);

            // Cache mode copies the parsed items into a new list and binds a new adapter. An empty
            // result leaves the grid with no adapter.
            if (gIsLoadCache) {
                gCampaignViews = new ArrayList<CampaignView>();
                for (int i = 0; i < CampaignViewsArrayList.size(); i++) {
                    gCampaignViews.add(CampaignViewsArrayList.get(i));
                }

                if (getActivity() != null) {
                    gAdapter = new MarketPlace3Adapter(getActivity(), gCampaignViews);

                    if (gCampaignViews != null && gCampaignViews.size() > 0) {
                        gListAward.setVisibility(View.GONE);
                        gListAward.setAdapter(gAdapter);
                        gListAward.setVisibility(View.VISIBLE);
                    } else {
                        gListAward.setVisibility(View.GONE);
                        gListAward.setAdapter(null);
                        gListAward.setVisibility(View.VISIBLE);
                    }
                }


            } else {

                // A first page resets the adapter, the list and the offset, and sets the offset to
                // 25 even when the page is empty. gIsHasData below still stops paging in that
                // case.
                if (gIsLoadFirsh) {
                    gAdapter = null;
                    gCampaignViews = null;
                    gSumListPerPage = gListPerPage;
                }

                // With no adapter, a non-empty page sets the offset to 25. With an adapter from an
                // earlier page or a cached render, a non-empty page adds 25. Example: 25 then 50
                // then 75, while an empty page leaves the offset where it was.
                if (gAdapter == null) {
                    if (CampaignViewsArrayList.size() > 0) {
                        gSumListPerPage = gListPerPage;
                    }
                } else {
                    if (CampaignViewsArrayList.size() > 0) {
                        gSumListPerPage = (gSumListPerPage + gListPerPage);
                    }
                }

                // gIsHasData follows only this page. One empty page stops scroll paging until a
                // refresh or first load returns items.
                if (CampaignViewsArrayList.size() > 0) {
                    gIsHasData = true;
                } else {
                    gIsHasData = false;
                }

                // The list may have been cleared by a refresh or by handlerCampaignDetail, so it
                // is created again before the new items are appended.
                if (gCampaignViews == null) {
                    gCampaignViews = new ArrayList<CampaignView>();
                }

                if (gCampaignViews != null) {
                    for (int i = 0; i < CampaignViewsArrayList.size(); i++) {
                        gCampaignViews.add(CampaignViewsArrayList.get(i));
                    }
                }

                // Both branches bind a new adapter over the whole accumulated list. setAdapter
                // moves the grid back to the start, which is why the saved state is restored
                // afterwards.
                if (getActivity() != null) {
                    if (gAdapter == null) {
                        gAdapter = new MarketPlace3Adapter(getActivity(), gCampaignViews);

                        if (gCampaignViews != null && gCampaignViews.size() > 0) {
                            gListAward.setVisibility(View.GONE);
                            gListAward.setAdapter(gAdapter);
                            gListAward.setVisibility(View.VISIBLE);
                        } else {
                            gListAward.setVisibility(View.GONE);
                            gListAward.setAdapter(null);
                            gListAward.setVisibility(View.VISIBLE);
                        }
                    } else {
                        gAdapter = new MarketPlace3Adapter(getActivity(), gCampaignViews);

                        if (gCampaignViews != null && gCampaignViews.size() > 0) {
                            gListAward.setVisibility(View.GONE);
                            gListAward.setAdapter(gAdapter);
                            gListAward.setVisibility(View.VISIBLE);
                        } else {
                            gListAward.setVisibility(View.GONE);
                            gListAward.setAdapter(null);
                            gListAward.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Returns to the position saved by onScroll. When no load was running at the last
                // scroll event, mListPosition is 0 and this selects the top.
                if (gListAward != null) {
                    if (mListState != null) {
                        gListAward.onRestoreInstanceState(mListState);
                    }
                    gListAward.setSelection(mListPosition);
                }
            }

            // First pages always end at the top, whatever position the steps above restored.
            if (gIsLoadFirsh) {
                if (gListAward != null) {
                    gListAward.setSelection(0);
                }
            }

            // Cleared for every finished task. This includes cache renders started next to a
            // network request.
            gIsLoadingMore = false;
        }

        @Override
        protected void onCancelled(ArrayList<CampaignView> result) {
            // The one-argument onCancelled overload was added in API 11, so super is called only
            // from there on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                super.onCancelled(result);
            }
        }
    }

    private void checkSendAnalyticsViewsEvent(String eventCategory, String label, long value) {
    }

    private void checkSendAnalyticsScrollEvent() {
    }

    /**
     * Stores the first-load flag in a field that the response listener reads when the reply
     * arrives. A newer call therefore overwrites the value an older pending reply would see.
     */
    private void serviceApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, boolean is_first_load) {
        gIsFirstLoad = is_first_load;

        executeApi(TAG, url, method, params);
    }

    private void executeApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {

        // A fresh ConnectionDetector is made here and hides the cd field. It is built with
        // mActivity, so it relies on onCreateView having set that.
        final ConnectionDetector cd = new ConnectionDetector(mActivity);
        if (cd.isConnectingToInternet()) {
            HttpRequest.Builder builder;
            // Method and params are applied only when both are given; otherwise the request keeps
            // the builder's default method. The user's token goes in the header, and replies
            // arrive through the shared responseListener.
            if (method != null && params != null) {
                builder = new HttpRequest.Builder(mActivity, url).tag(TAG).method(method).params(params);
            } else {
                builder = new HttpRequest.Builder(mActivity, url).tag(TAG);
            }
            builder.tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity));
            builder.callback(responseListener);
            httpRequest = builder.build();
        } else {
            // Offline, no request is built. Only the loading flag is cleared, so a pull-to-refresh
            // spinner started for this load is not ended here.
            gIsLoadingMore = false;
        }
    }

    /**
     * Both success and failure send the campaign tag to handlerCampaignDetail with the HTTP code.
     * A failed call with a body therefore reaches its error branch, and replies with any other tag
     * are ignored.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void successfully(String tag, int code, Headers headers, String result) {
            switch (tag) {
                case TAG_CAMPAIGN_DETAIL:
                    handlerCampaignDetail(code, result, gIsFirstLoad);
                    break;
            }
        }

        @Override
        public void failure(String tag, int code, Headers headers, String result) {
            super.failure(tag, code, headers, result);
            switch (tag) {
                case TAG_CAMPAIGN_DETAIL:
                    handlerCampaignDetail(code, result, gIsFirstLoad);
                    break;
            }
        }
    };

    /**
     * Tags each campaign request so responseListener can route its reply to handlerCampaignDetail.
     */
    private final String TAG_CAMPAIGN_DETAIL = "@campaignDetail";

    /**
     * Written by serviceApi and read by responseListener. It holds the flag of the most recent
     * request.
     */
    private boolean gIsFirstLoad = false;

    /**
     * The parameter shadows the field of the same name. On a first load the list is cleared and
     * the coming-soon text shows only for an exact "[]" body. Only the first page's raw text is
     * cached. A null result only clears the loading flag, without ending the refresh spinner.
     */
    private void handlerCampaignDetail(int code, String result, boolean gIsFirstLoad) {
        if (result != null) {
            // Only code 200 is parsed. On 200 the loading flag stays set until
            // ProcessJsonCampaignTask finishes, while other codes clear it at once after a toast.
            if (code == 200) {
                if (gIsFirstLoad) {
                    // Dropping the list here makes the scroll listener skip paging until the
                    // parsed page is bound.
                    gCampaignViews = null;
                    if (result.equals("[]")) {
                        tvComingSoon.setVisibility(View.VISIBLE);
                    } else {
                        tvComingSoon.setVisibility(View.GONE);
                    }
                }

                ProcessJsonCampaignTask task = new ProcessJsonCampaignTask(result, false, gIsFirstLoad);
                // The task gets the raw body in network mode, and the first-load flag decides
                // whether it resets or appends.
                task.execute(getCache_name());

                // The key is computed now, after the request has returned, so a filter change made
                // while the request ran changes the key the page is stored under.
                if (gIsFirstLoad) {
                    String cache_name = getCache_name();
                    CacheLibs.putObject(mActivity, cache_name, result);
                }

            } else {
                String err_message = "Error while load campaign...";
                showToast(err_message);
                gIsLoadingMore = false;
            }

            // The pull-to-refresh spinner ends for both success and error codes whenever a body
            // arrived.
            if (gHandler != null) {
                gHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPullRefreshGridView != null) {
                            mPullRefreshGridView.onRefreshComplete();
                        }
                    }
                });
            }
        } else {
            gIsLoadingMore = false;
        }
    }

}
