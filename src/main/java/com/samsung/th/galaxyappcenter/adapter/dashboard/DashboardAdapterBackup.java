/*
 * Feeds a RecyclerView with dashboard rows and routes taps on dashboard entries to a matching
 * screen or action. Each position gets its own view type, and the row's first DashboardModel picks
 * the holder. When it has sub campaign details the row gets a ViewHolderPager with an image pager.
 * Otherwise it gets a ViewHolderItemCustom whose LinearLayout is refilled with one inflated row
 * per DashboardModel. Pagers auto-advance on a Timer that starts once per first sub campaign id.
 * Taps go through the static nextToMarketPlaceDetail overloads, which read the fragment the
 * constructor stores statically and, for campaigns, fetch details over HTTP before opening a
 * detail screen, a web view, a code dialog or a sent-by-post dialog.
 */
package com.samsung.th.galaxyappcenter.adapter.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.dialog.showcode.CallServiceShowCode;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.MarketPlaceDetail;
import com.samsung.th.galaxyappcenter.activity.ProfileSettingActivity;
import com.samsung.th.galaxyappcenter.activity.WebViewBuyPointActivity;
import com.samsung.th.galaxyappcenter.activity.pager.ApplicationAllPagerPullToRefresh;
import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.adapter.dashboard.pager.PagerContainer;
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.models.dashboard.DashboardDataModel;
import com.pelleren.sdk.action.model.dashboard.DashboardModel;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Headers;

public class DashboardAdapterBackup extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Size keys matched against DashboardModel.getSize(). Binding compares them ignoring case,
     * while getHeight compares them exactly.
     */
    public static final String typeBig = "big";
    public static final String typeMedium = "medium";
    public static final String typeSmall = "small";
    /**
     * Static, so all instances share it: each constructor call overwrites it, and the static tap
     * handler checks it for the ads type.
     */
    private static Fragment fragment;
    /**
     * Holds only the pager adapter created by the most recent pager bind, because each bind
     * replaces it.
     */
    public DashboardImagePagerAdapter dashboardImagePagerAdapter;
    private ArrayList<DashboardDataModel> listDashboardData;
    private Activity activity;
    private RecyclerView recyclerView;
    private final LayoutInflater mLayoutInflater;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ViewGroup parent;
    /**
     * Ids of first sub campaigns whose pager timer has already started, each followed by ", ". See
     * the check in onBindViewHolder.
     */
    private String autoScroll = "";
    /**
     * Running total written by getHeight and reset to 0 on each call.
     */
    int heightList = 0;

    /**
     * A null list becomes an empty one, so getItemCount returns 0. A non-null list is kept by
     * reference, so changes the caller makes to it show up after a notify.
     */
    public DashboardAdapterBackup(Activity activity, ArrayList<DashboardDataModel> listDashboardData, Fragment fragment) {
        if (listDashboardData == null) {
            this.listDashboardData = new ArrayList<DashboardDataModel>();
        } else {
            this.listDashboardData = listDashboardData;
        }
        DashboardAdapterBackup.fragment = fragment;
        this.activity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
    }


    /**
     * Unlike the constructor, this method does not replace null, and getItemCount calls size on
     * the list, so callers must pass a non-null list. notifyDataSetChanged makes the RecyclerView
     * rebind every row.
     */
    public void setListDataNotify(ArrayList<DashboardDataModel> listDashboardData, RecyclerView recyclerView) {
        this.listDashboardData = listDashboardData;
        this.recyclerView = recyclerView;
        notifyDataSetChanged();
    }

    public void setSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. That lets onCreateViewHolder
        // treat viewType as an index into the list, and a holder is only reused for the same
        // position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the position (see getItemViewType). Only the row's first DashboardModel is
        // checked, so every row needs at least one entry or get(0) throws.
        DashboardDataModel item = DashboardAdapterBackup.this.getItem(viewType);
        this.parent = parent;
        // Non-null sub campaign details, even an empty list, select the pager layout; null selects
        // the grouped-row layout.
        if (item.getListDashboard().get(0).getSubcampaigndetails() != null) {
            return new ViewHolderPager(mLayoutInflater.inflate(R.layout.fragment_dashboard_custom_item_viewpager, parent, false));
        } else {
            return new ViewHolderItemCustom(mLayoutInflater.inflate(R.layout.fragment_dashboard_custom_item_rows_viewpager, parent, false));
        }
    }

    private ViewHolderPager getHolderPager(RecyclerView.ViewHolder holder) {
        return (ViewHolderPager) holder;
    }

    private ViewHolderItemCustom getHolderCustom(RecyclerView.ViewHolder holder) {
        return (ViewHolderItemCustom) holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The branch depends on the holder type that onCreateViewHolder chose for this same
        // position.
        final DashboardDataModel item = DashboardAdapterBackup.this.getItem(position);
        if (holder instanceof ViewHolderPager) {
            if (item.getListDashboard().get(0).getSubcampaigndetails() != null) {
                FrameLayout.LayoutParams param;
                // Pager size comes from the first entry's size. For example, with
                // ScreenUtils.ScreenWidth 1080, small gives 540x360, medium gives 1080x540, and
                // big or any other value gives 1080x720.
                String size = item.getListDashboard().get(0).getSize();
                if (size.equalsIgnoreCase(typeSmall)) {
                    param = new FrameLayout.LayoutParams(ScreenUtils.ScreenWidth / 2, (ScreenUtils.ScreenWidth / 3));
                } else if (size.equalsIgnoreCase(typeMedium)) {
                    param = new FrameLayout.LayoutParams(ScreenUtils.ScreenWidth, (ScreenUtils.ScreenWidth / 2));
                } else {
                    param = new FrameLayout.LayoutParams(ScreenUtils.ScreenWidth, ((ScreenUtils.ScreenWidth * 2) / 3));
                }
                // A new pager adapter is built on each bind, from the row's first entry and its
                // size string.
                dashboardImagePagerAdapter = new DashboardImagePagerAdapter(activity, item.getListDashboard().get(0), size);
                getHolderPager(holder).viewPager.setLayoutParams(param);
                getHolderPager(holder).viewPager.setAdapter(dashboardImagePagerAdapter);
                // Keeps up to 10 pages on each side of the current one alive, and turning off
                // child clipping lets pages draw outside the pager's bounds.
                getHolderPager(holder).viewPager.setOffscreenPageLimit(10);
                getHolderPager(holder).viewPager.setClipChildren(false);

                // Start auto scrolling only once per pager, keyed by its first sub campaign id
                if (!item.getListDashboard().get(0).getSubcampaigndetails().isEmpty() && !(", " + autoScroll).contains(", " + item.getListDashboard().get(0).getSubcampaigndetails().get(0).getId() + ", ")) {
                    autoScroll += item.getListDashboard().get(0).getSubcampaigndetails().get(0).getId() + ", ";
                    // Advances the pager every 3000 ms. The timer keeps a reference to the
                    // ViewPager of this particular bind.
                    setInterval(3000, getHolderPager(holder).viewPager);
                }
            }
        } else if (holder instanceof ViewHolderItemCustom) {
            // Row building is posted through runOnUiThread, which runs it at once when bind is
            // already on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing first keeps a rebind of the same holder from stacking a second set
                    // of rows under the first.
                    getHolderCustom(holder).contentLayout.removeAllViews();
                    for (int i = 0; i < item.getListDashboard().size(); i++) {
                        // Inflated with no parent, so the row's own XML layout params are dropped;
                        // the params built below are set explicitly instead.
                        View rowView = mLayoutInflater.inflate(R.layout.fragment_dashboard_custom_item_row, null);
                        ViewHolderItem holderItem = new ViewHolderItem(rowView);
                        LinearLayout.LayoutParams params;
                        // The first entry's size sets the height for every row in the group. With
                        // ScreenWidth 1080, small gives 540x360 with weight 1, medium gives full
                        // width by (int)(1080*0.28) = 302, and any other value gives full width by
                        // 720. Both small branches build the same params.
                        if (item.getListDashboard().get(0).getSize().equalsIgnoreCase(typeSmall)) {
                            if (ScreenUtils.getScreenType(activity) != 1) {
                                params = new LinearLayout.LayoutParams(ScreenUtils.ScreenWidth / 2, ScreenUtils.ScreenWidth / 3,
                                        1.0f);
                            } else {
                                params = new LinearLayout.LayoutParams(ScreenUtils.ScreenWidth / 2, ScreenUtils.ScreenWidth / 3,
                                        1.0f);
                            }
                        } else if (item.getListDashboard().get(0).getSize().equalsIgnoreCase(typeMedium)) {
                            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    (int) (ScreenUtils.ScreenWidth * 0.28));
                        } else {
                            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    ((ScreenUtils.ScreenWidth * 2) / 3));
                        }

                        String url = item.getListDashboard().get(i).getImage_url();

                        // An empty line1 hides the label but keeps its space, because INVISIBLE is
                        // used rather than GONE. The text is still set on the next line.
                        if (item.getListDashboard().get(i).getLine1().isEmpty()) {
                            holderItem.textViewLine.setVisibility(View.INVISIBLE);
                        }
                        holderItem.textViewLine.setText(listDashboardData.get(position).getListDashboard().get(i).getLine1());
                        // Glide loads the entry's image with a cross-fade, center crop and full
                        // disk caching, and shows the t1_1 placeholder while loading.
                        Glide.with(activity)
                                .load(url)
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.t1_1)
                                .into(holderItem.imageViewCover);

                        // The same params object goes on the row's clickable container and on the
                        // outer contentLayout, so the outer layout is sized like a single row.
                        holderItem.contentViewpager.setLayoutParams(params);
                        getHolderCustom(holder).contentLayout.setLayoutParams(params);

                        // Captured for each iteration, so every row's click opens its own entry.
                        final DashboardModel finalItem = item.getListDashboard().get(i);
                        holderItem.contentViewpager.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nextToMarketPlaceDetail(activity, finalItem);
                            }
                        });
                        getHolderCustom(holder).contentLayout.addView(rowView);
                    }
                }
            });
        }
    }

    /**
     * Runs on a java.util.Timer thread: the first tick fires at once (delay 0), then one fires
     * every i milliseconds at a fixed rate. The timer is cancelled only when a tick finds the
     * activity finishing.
     */
    private void setInterval(long i, final ViewPager viewPager) {
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    timer.cancel();
                    return;
                }
                // ViewPager calls are posted to the UI thread because views must be changed there,
                // not on the timer thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Steps forward one page and wraps to 0 when the current item reaches the
                        // last attached child view. For example, with 3 children the items go 0,
                        // 1, 2, 0.
                        if (viewPager.getCurrentItem() < viewPager.getChildCount() - 1) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    }
                });
            }
        }, 0, i);
    }

    private DashboardDataModel getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return listDashboardData.get(position);
    }

    @Override
    public int getItemCount() {
        return listDashboardData.size();
    }

    /**
     * Sums a height for each row from its first entry's size, compared case-sensitively. big adds
     * 2/3 of ScreenWidth, medium and small each add 1/3, and any other value adds nothing. With
     * ScreenWidth 1080 and rows big, medium and small, the result is 720 + 360 + 360 = 1440.
     */
    public int getHeight() {
        heightList = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getListDashboard().get(0).getSize().equals(typeBig)) {
                heightList += (((ScreenUtils.ScreenWidth * 2) / 3));
            } else if (getItem(i).getListDashboard().get(0).getSize().equals(typeMedium)) {
                heightList += (ScreenUtils.ScreenWidth / 3);
            } else if (getItem(i).getListDashboard().get(0).getSize().equals(typeSmall)) {
                heightList += ((ScreenUtils.ScreenWidth / 3));
            }
        }
        return heightList;
    }

    /**
     * Routes a tap on one dashboard entry by its type, which is lowercased before each comparison.
     * Nothing happens for a null item or when the BBUtil device check returns false.
     */
    public static void nextToMarketPlaceDetail(final Activity mActivity, final DashboardModel item) {
        if (item != null) {
            if (BBUtil.IsSamsungMobile()) {
                // campaign and bzbs_campaign both fetch the campaign by id through the String
                // overload below.
                if (item.getType().toLowerCase().equals("campaign") || item.getType().toLowerCase().equals("bzbs_campaign")) {
                    nextToMarketPlaceDetail(mActivity, item.getId());
                } else if (item.getType().toLowerCase().equals("ads")) {
                    // The ads type only acts while the static fragment is an
                    // ApplicationAllPagerPullToRefresh; otherwise the tap does nothing.
                    if (fragment instanceof ApplicationAllPagerPullToRefresh) {
                        ((ApplicationAllPagerPullToRefresh) fragment).getCampaign(item.getId(), null, null);
                    }
                } else if (item.getType().toLowerCase().equals("cat")) {
                    // For cat, the entry's category code picks a page of the static main pager,
                    // which must already exist. 129 goes to page 1 and 135 goes to page 2.
                    if (MainGalaxyAppCenterPager.mPager != null) {
                        switch (item.getCat().toLowerCase()) {
                            case "129":
                                int current = 1;
                                MainGalaxyAppCenterPager.mPager.setCurrentItem(current);
                                break;

                            case "135":
                                current = 2;
                                MainGalaxyAppCenterPager.mPager.setCurrentItem(current);
                                break;

                            case "136":
                                // When the showScreen text is exactly "Normal screen : MDPI" or
                                // contains "Small screen", 136 leaves the pager where it is and
                                // 1461 goes to page 3 instead of page 4. 1479 and unlisted codes
                                // do nothing.
                                if (MainGalaxyAppCenterPager.showScreen(mActivity).equals("Normal screen : MDPI")
                                        || MainGalaxyAppCenterPager.showScreen(mActivity).contains("Small screen")) {

                                } else {
                                    current = 3;
                                    MainGalaxyAppCenterPager.mPager.setCurrentItem(current);
                                }
                                break;

                            case "1461":
                                if (MainGalaxyAppCenterPager.showScreen(mActivity).equals("Normal screen : MDPI")
                                        || MainGalaxyAppCenterPager.showScreen(mActivity).contains("Small screen")) {
                                    current = 3;
                                    MainGalaxyAppCenterPager.mPager.setCurrentItem(current);
                                } else {
                                    current = 4;
                                    MainGalaxyAppCenterPager.mPager.setCurrentItem(current);
                                }
                                break;

                            case "1479":

                                break;

                        }
                    }
                } else if (!item.getType().toLowerCase().equals("none")) {
                    // Type none and any type not listed below do nothing.
                    if (item.getType().toLowerCase().equals("link")) {
                        // link hands the entry's url to whichever app handles ACTION_VIEW for it.
                        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                        mActivity.startActivity(openUrlIntent);
                    } else if (item.getType().toLowerCase().equals("openapp")) {
                        // openapp launches the package named by getAnd_ns(). If that throws, it
                        // tries the market: scheme details page, and if no app handles that, the
                        // store's web page for the same package.
                        try {
                            Intent LaunchApp = mActivity.getPackageManager().getLaunchIntentForPackage(item.getAnd_ns());
                            mActivity.startActivity(LaunchApp);
                        } catch (Exception e) {
                            try {
                                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.getAnd_ns())));
                            } catch (ActivityNotFoundException anfe) {
                                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + item.getAnd_ns())));
                            }
                        }
                    } else if (item.getType().toLowerCase().equals("menu")) {
                        // Among the menu values only my_profile acts, by opening
                        // ProfileSettingActivity. The other listed menus, and the highlight,
                        // hashtag and campaign_all types, do nothing.
                        if (item.getMenu().toLowerCase().equals("newsfeeds")) {

                        } else if (item.getMenu().toLowerCase().equals("activities")) {

                        } else if (item.getMenu().toLowerCase().equals("friends")) {

                        } else if (item.getMenu().toLowerCase().equals("bzbs_fanpage")) {

                        } else if (item.getMenu().toLowerCase().equals("badges")) {

                        } else if (item.getMenu().toLowerCase().equals("marketplace")) {

                        } else if (item.getMenu().toLowerCase().equals("checkins")) {

                        } else if (item.getMenu().toLowerCase().equals("my_profile")) {
                            Intent intent = new Intent(mActivity, ProfileSettingActivity.class);
                            mActivity.startActivity(intent);
                        }
                    } else if (item.getType().toLowerCase().equals("highlight_campaign")) {

                    } else if (item.getType().toLowerCase().equals("highlight_cat")) {

                    } else if (item.getType().toLowerCase().equals("highlight_event")) {

                    } else if (item.getType().toLowerCase().equals("hashtag")) {

                    } else if (item.getType().toLowerCase().equals("campaign_all")) {

                    }
                }
            }
        }
    }

    /**
     * Fetches full campaign details as JSON from the AppSetting API base, then picks the next
     * screen from the campaign's type and interface display. The cancelable progress dialog is
     * dismissed when the first response arrives. It is shown again only for the api branch, where
     * it stays up through the second request.
     */
    public static void nextToMarketPlaceDetail(final Activity mActivity, String campaign_id) {
        final ProgressDialog gDialog = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.please_wait), true, true);
        gDialog.show();
        // Built as base + "api/campaign/" + id + "?format=json&type=full", with the id appended
        // exactly as given.
        String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + campaign_id + "?format=json&type=full";
        new HttpRequest.Builder()
                .with(mActivity)
                .load(url)
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        gDialog.dismiss();
                        // Gson maps the body onto MarketPlaceDetailModel. A null result skips all
                        // branches below, so the only effect is the dismissed dialog.
                        final MarketPlaceDetailModel itemMarketDetail = new Gson().fromJson(result, MarketPlaceDetailModel.class);
                        if (ValidateUtils.notNull(itemMarketDetail)) {
                            // Type 8 with interface display api POSTs to the campaign's website
                            // with the user's token header, then acts on the point type.
                            if (ValidateUtils.autoValue(itemMarketDetail.getType()).equals("8")
                                    && ValidateUtils.autoValue(itemMarketDetail.getInterfaceDisplay()).equals("api")) {
                                gDialog.show();
                                String url = ValidateUtils.autoValue(itemMarketDetail.getWebsite());
                                final String pointType = ValidateUtils.autoValue(itemMarketDetail.getPointType());
                                new HttpRequest.Builder()
                                        .with(mActivity)
                                        .load(url)
                                        .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                                        .method(HttpRequest.HttpMethod.POST)
                                        .callback(new ResponseListener() {
                                            @Override
                                            public void successfully(String tag, int code, Headers headers, String result) {
                                                // Only the success of the POST matters, since its
                                                // body is not read. A point type of get, in any
                                                // case, just closes the progress dialog.
                                                if (!pointType.equalsIgnoreCase("get")) {
                                                    // Delivered campaigns show the sent-by-post dialog.
                                                    // Others go to CallServiceShowCode, whose callbacks
                                                    // close the progress dialog when its own dialog
                                                    // closes, shows or fails.
                                                    if (itemMarketDetail.isDelivered()) {
                                                        gDialog.dismiss();
                                                        showDialogSentByPost(mActivity, itemMarketDetail);
                                                    } else {
                                                        CallServiceShowCode.callForActivityNoProgress(
                                                                mActivity,
                                                                AppSetting.API_URL_BUZZEBEES,
                                                                UserLogin.GetTokenBuzzeBees(mActivity),
                                                                itemMarketDetail.getID(),
                                                                itemMarketDetail.getName(),
                                                                itemMarketDetail.getBarcode(),
                                                                new EventDialog() {
                                                                    @Override
                                                                    public void close() {
                                                                        if (gDialog != null) {
                                                                            gDialog.dismiss();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void show() {
                                                                        super.show();
                                                                        if (gDialog != null) {
                                                                            gDialog.dismiss();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void failure(String tag, int code,
                                                                            Headers headers, String result) {
                                                                        super.failure(tag, code, headers, result);
                                                                        if (gDialog != null) {
                                                                            gDialog.dismiss();
                                                                        }
                                                                    }
                                                                }
                                                        );
                                                    }
                                                } else {
                                                    gDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void failure(String tag, int code, Headers headers, String result) {
                                                super.failure(tag, code, headers, result);
                                                gDialog.dismiss();
                                            }
                                        })
                                        .build();
                            } else if (ValidateUtils.autoValue(itemMarketDetail.getType()).equals("8")
                                    && ValidateUtils.autoValue(itemMarketDetail.getInterfaceDisplay()).equals("web")) {
                                openWebsite(mActivity, itemMarketDetail);
                            } else {
                                // Any other campaign opens MarketPlaceDetail with a CampaignView
                                // that carries only the id, campaign_id set to -1 and request code
                                // 10, so the result comes back through the activity's
                                // onActivityResult.
                                CampaignView campaign = new CampaignView();
                                campaign.ID = campaign_id;
                                Intent intent = new Intent(mActivity, MarketPlaceDetail.class);
                                intent.putExtra("campaign", campaign);
                                intent.putExtra("campaign_id", -1);
                                mActivity.startActivityForResult(intent, 10);
                            }
                        }
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        // The inherited failure handling runs first, and then the progress dialog
                        // closes.
                        super.failure(tag, code, headers, result);
                        gDialog.dismiss();
                    }
                })
                .build();

    }

    /**
     * Builds the buy-point URL from the campaign website and opens it in WebViewBuyPointActivity
     * with request code 21. An empty website does nothing, and any exception while building the
     * URL or starting the activity is swallowed, so the tap then has no visible effect.
     */
    private static void openWebsite(Activity mActivity, MarketPlaceDetailModel itemMarketDetail) {
        if (itemMarketDetail != null) {
            try {
                if (!ValidateUtils.autoValue(itemMarketDetail.getWebsite()).equals("")) {
                    String url = itemMarketDetail.getWebsite();
                    try {
                        // The <uid> and <deviceId> placeholders are replaced with values from
                        // UserLogin. If either lookup throws, the URL keeps whatever placeholder
                        // was not yet replaced.
                        url = url.replaceAll("<uid>", UserLogin.GetFacebookUID(mActivity));
                        url = url.replaceAll("<deviceId>", UserLogin.getDeviceId(mActivity));
                    } catch (Exception ex) {
                    }
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    // token and return_url follow ? when the URL has no query yet and & otherwise,
                    // and locale is always appended last with &. return_url is the app scheme plus
                    // //views/index with the campaign ID and header=false.
                    if (url.contains("?")) {
                        url += "&token=" + UserLogin.GetTokenBuzzeBeesForBuyPoint(mActivity)
                                + "&return_url=" + WebViewBuyPointActivity.getAppScheme() + "//views/index?id=" + itemMarketDetail.getID() + "&header=false";
                    } else {
                        url += "?token=" + UserLogin.GetTokenBuzzeBeesForBuyPoint(mActivity)
                                + "&return_url=" + WebViewBuyPointActivity.getAppScheme() + "//views/index?id=" + itemMarketDetail.getID() + "&header=false";
                    }
                    url += "&locale=" + UserLogin.GetLocale(mActivity);
                    Intent intent = new Intent(mActivity, WebViewBuyPointActivity.class);
                    intent.putExtra("url", url);
                    mActivity.startActivityForResult(intent, 21);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Shows the dialog_new_sent_by_post layout as a title-less dialog that the back key cannot
     * dismiss, so its close button is the only way out.
     */
    private static void showDialogSentByPost(Activity mActivity, MarketPlaceDetailModel itemMarketDetail) {
        final Dialog dialogSerial = new Dialog(mActivity);
        dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSerial.setContentView(R.layout.dialog_new_sent_by_post);
        dialogSerial.setCancelable(false);

        // Large, xlarge, normal and any other unmatched screen size get 90% of the display width
        // and 70% of its height, for example 972x1344 on a 1080x1920 display. Small screens get
        // the full display size.
        if (((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) || ((mActivity.getResources()
                .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
            Window window = dialogSerial.getWindow();
            window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9), (int) (window.getWindowManager()
                    .getDefaultDisplay()
                    .getHeight() * 0.7));
        } else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration
                .SCREENLAYOUT_SIZE_NORMAL) {
            Window window = dialogSerial.getWindow();
            window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9), (int) (window.getWindowManager()
                    .getDefaultDisplay()
                    .getHeight() * 0.7));
        } else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration
                .SCREENLAYOUT_SIZE_SMALL) {
            Window window = dialogSerial.getWindow();
            window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth() * 1, window.getWindowManager().getDefaultDisplay()
                    .getHeight() * 1);
        } else {
            Window window = dialogSerial.getWindow();
            window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9), (int) (window.getWindowManager()
                    .getDefaultDisplay()
                    .getHeight() * 0.7));
        }

        // Show the current time as the redeem time
        TextView tvShowTimeRedeem = (TextView) dialogSerial.findViewById(R.id.tvShowTimeRedeem);
        // The time is formatted as dd MMM yyyy HH:mm in the device's default locale and time zone,
        // and follows the redeemed-on string.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String currentDateandTime = sdf.format(new Date());
        tvShowTimeRedeem.setText(mActivity.getString(R.string.dialog_new_serial_show_redeemed_on) + " " + currentDateandTime);

        ImageView imgCampaign = (ImageView) dialogSerial.findViewById(R.id.imgCampaign);
        TextView tvCampaignDesc = (TextView) dialogSerial.findViewById(R.id.tvCampaignDesc);
        Button btnClose = (Button) dialogSerial.findViewById(R.id.btnClose);

        // One font from the assets is loaded on each call and applied to the description, time,
        // close button and the four draw labels.
        Typeface fonts = Typeface.createFromAsset(mActivity.getAssets(), "fonts/kit55p.ttf");
        tvCampaignDesc.setTypeface(fonts);
        tvShowTimeRedeem.setTypeface(fonts);
        btnClose.setTypeface(fonts);

        TextView textView;
        textView = (TextView) dialogSerial.findViewById(R.id.tvDraws1);
        textView.setTypeface(fonts);
        textView = (TextView) dialogSerial.findViewById(R.id.tvDraws2);
        textView.setTypeface(fonts);
        textView = (TextView) dialogSerial.findViewById(R.id.tvDraws3);
        textView.setTypeface(fonts);
        textView = (TextView) dialogSerial.findViewById(R.id.tvDraws4);
        textView.setTypeface(fonts);

        Glide
                .with(mActivity)
                .load(itemMarketDetail.getFullImageUrl())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.t1_1)
                .into(imgCampaign);
        // The tvCampaignDesc view shows the agency name.
        tvCampaignDesc.setText(itemMarketDetail.getAgencyName());
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSerial.dismiss();
            }
        });
        dialogSerial.show();
    }

    private void nextActivityMarketPlaceDetail(DashboardModel item) {
    }


    private void nextActivity(Intent i) {
        activity.startActivity(i);
    }

    private void showToast(String Msg) {
        Toast.makeText(activity, Msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Holder for rows whose first entry has sub campaign details. ButterKnife.bind fills viewPager
     * and pagerContainer from the inflated view through the matching ViewBinder.
     */
    class ViewHolderPager extends RecyclerView.ViewHolder {

        @Bind(R.id.view_pager)
        ViewPager viewPager;
        @Bind(R.id.pager_container)
        PagerContainer pagerContainer;

        ViewHolderPager(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Plain wrapper rather than a RecyclerView holder, made fresh for each row inflated into a
     * ViewHolderItemCustom. It binds the row's clickable container, cover image and line text.
     */
    class ViewHolderItem {
        @Bind(R.id.contentViewpager)
        RelativeLayout contentViewpager;
        @Bind(R.id.imageViewCover)
        ImageView imageViewCover;
        @Bind(R.id.textViewLine)
        TextView textViewLine;

        ViewHolderItem(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for grouped rows: its contentLayout is cleared and refilled with row views on each
     * bind.
     */
    class ViewHolderItemCustom extends RecyclerView.ViewHolder {
        @Bind(R.id.contentLayout)
        LinearLayout contentLayout;

        ViewHolderItemCustom(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
