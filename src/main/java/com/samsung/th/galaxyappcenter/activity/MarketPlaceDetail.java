/*
 * Shows one reward campaign and runs its redemption. The campaign arrives as a serialized
 * CampaignView extra or is fetched by id, and its fields fill the header, gallery pager, price,
 * point and info views. Requests made here go through serviceApi or serviceApiCache to executeApi,
 * which builds an HttpRequest whose results all return to the single responseListener. That
 * listener routes each response by its tag string through setApi to a handler method. Handlers
 * replace the shared paramCampaign, update stored user data through UserLogin, and chain further
 * calls, such as deal-get then use, or profile check then redeem. A CountDownTimer advances the
 * gallery, and a background thread waits for a login token before requesting the point balance;
 * onResume restarts both and onPause stops both.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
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
import com.pelleren.libs.dialog.showcode.ShowCodeDialogForActivity;
import com.pelleren.libs.utils.ShareUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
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
import com.samsung.th.galaxyappcenter.activity.pager.ApplicationAllPagerPullToRefresh;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.bean.MarketGalleryView;
import com.samsung.th.galaxyappcenter.control.roundedlayout.RoundedTransformationBuilder;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;
import com.samsung.th.galaxyappcenter.util.AnimationPoint;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.ResumeUtil;
import com.squareup.picasso.Transformation;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * The activity keeps one campaign in paramCampaign, and nearly every view update, handler and
 * redemption step reads that field, so it must be set before setData_Campaign, the click handlers
 * or any response handler run. Public methods taking a View can serve as click handlers; several
 * of them are also called directly with null.
 */
public class MarketPlaceDetail extends FragmentActivity {

	private static final String IMAGE_CACHE_DIR = "cache_market";
	private static String TAG = MarketPlaceDetail.class.getName();
	/**
	 * Kept as an Activity reference so anonymous listeners and executeApi can pass this screen as
	 * a Context without qualifying MarketPlaceDetail.this.
	 */
	private Activity mActivity = this;

	/**
	 * Created in onCreate on the main thread, so runnables posted here (toasts, point animations)
	 * run on the UI thread whichever thread posts them.
	 */
	private Handler mHandler;
	/**
	 * The campaign being shown. It starts as the intent extra and is replaced wholesale by each
	 * successful fetch in handlerGetCampaign; processLikeAction also changes its like flag and
	 * PeopleLike in place.
	 */
	private CampaignView paramCampaign;
	private Typeface fonts;
	/**
	 * Wallet card id from the KEY_WALLET_CARD_ID extra. When it is non-null, the campaign URL and
	 * the inline redeem and use URLs get walletcard and redeem_media=stamp parameters, and the
	 * type 8 submit body gets the same two parts.
	 */
	private String cardId;

	// =====================================
	// Control
	// =====================================
	TextView tvTitle;
	/**
	 * Header point balance. onResume shows the locally stored value, handlerGetPoint overwrites it
	 * when the point request returns, and animationZoom counts it up after a like that earns
	 * points.
	 */
	TextView tvPoint;
	private TextView tvDescription;
	private ImageView imgLike;
	private TextView tvLike;
	private ImageView imgComment;
	private TextView tvComment;
	private TextView tvDiscount;
	private TextView tvPrice;
	private TextView tvPoints;
	private TextView tvDiscountValue;
	private ImageView imgCampaign;
	private TextView tvPriceValue;
	private TextView tvPointsValue;
	TextView tvIcCoin;
	private TextView tvQtyValue;
	private TextView tvConditionDetail;
	private TextView tvDescriptionDetail;
	private ViewPager pagerCampaign;
	/**
	 * Only the most recent timer is held. cancelTimer must run before countDownTimer creates a new
	 * one; otherwise the earlier timer keeps running without a reference and fires its own page
	 * advance.
	 */
	private CountDownTimer gCountDownTimer;
	/**
	 * Background thread started by getPoints. It is held so that a new call or onPause can
	 * interrupt the previous thread, which ends its wait loop.
	 */
	private Thread gPointsThread;
	private TextView btnBuy;
	private TextView tvDayleft;
	private TextView tvDelivery;
	private TextView tvTel;
	private TextView tvLocation;
	private TextView tvWebSite;
	private LinearLayout contentShare;
	RelativeLayout contentAction;
	LinearLayout contentDiscount;
	LinearLayout contentPrivilege;
	ProgressDialog gDialog;

	// =====================================
	// Param
	// =====================================
	private NumberFormat formatter = new DecimalFormat("###,###,###");
	private NumberFormat formatterHasDigi = new DecimalFormat("###,###,###.##");

	/**
	 * Value of the 'page' extra. It picks the header title in setData_Campaign, and 'topup' hides
	 * the privilege section.
	 */
	private String title;
	private int RC_WEBVIEW_CUSTOMINPUT = 10;
	/**
	 * Request code used when opening the buy web view. onActivityResult does not branch on it and
	 * only forwards results to ShareUtils.
	 */
	private int RC_WEBVIEW_BUY_POINT = 21;
	private int RC_WEBVIEW_SHOPPING_BASKET = 25;

	// popup my point
	private int gScreenHeight;
	/**
	 * Screen size in pixels, read in onCreate before initialParam so that setUI_Campaign can size
	 * the image area from the width.
	 */
	private int gScreenWidth;
	/**
	 * Pivot for the point popup's scale animations. doMyPoint sets it to the display centre before
	 * either animation is built.
	 */
	private float gCenterX;
	private float gCenterY;
	/**
	 * Spinner over the campaign image. getCampaign shows it and handlerGetCampaign hides it once
	 * any non-null response arrives.
	 */
	private ProgressBar pbLoadingCampaign;

	Transformation mTransformation;

	// =====================================
	// Imageloader
	// =====================================
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * One listener is shared by the header image and every gallery page, so the fade-in rule in
	 * AnimateFirstDisplayListener applies across all of them.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	// =====================================
	// Http service
	// =====================================
	private final String TAG_LIKE = "@like";
	/**
	 * These tags name each request kind, and setApi switches on them to pick a handler. They must
	 * stay final and be initialised with literals, because Java accepts only constant strings as
	 * switch case labels; two equal values would not compile as cases.
	 */
	private final String TAG_GET_PROFILE = "@getProfile";
	private final String TAG_GET_POINT = "@getPoint";
	private final String TAG_GET_CAMPAIGN = "@getCampaign";
	private final String TAG_POST_DRAW = "@postDraw";
	private final String TAG_POST_USED = "@postUsed";
	private final String TAG_POST_DEAL_GET = "@postDealGet";
	private final String TAG_POST_SUBMIT = "@postSubmit";
	private final String TAG_ADDRESS_BEFORE_REDEEM = "@addressBeforeRedeem";
	/**
	 * Holds the most recently built request; each executeApi call replaces it.
	 */
	private HttpRequest httpRequest;
	/**
	 * Single callback for all requests. Success and failure both dismiss any progress dialog and
	 * pass the HTTP code and body to setApi, so each handler decides what a non-200 code means.
	 */
	private ResponseListener responseListener = new ResponseListener() {
		@Override
		public void successfully(String tag, int code, Headers headers, String response) {
			if (gDialog != null) {
				gDialog.dismiss();
			}
			setApi(tag, code, response);
		}

		@Override
		public void failure(String tag, int code, Headers headers, String response) {
			super.failure(tag, code, headers, response);
			if (gDialog != null) {
				gDialog.dismiss();
			}
			setApi(tag, code, response);
		}

		@Override
		public void cache(String tag, String response) {
			super.cache(tag, response);
			// A cached body is routed as if the server had returned 200, so handlerGetCampaign
			// fills the screen from cache the same way it does from a live response.
			setApi(tag, 200, response);
		}
	};

	// =====================================
	// Activity
	// =====================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marketplace_detail);
		// Custom enter transition; onPause sets the matching exit pair.
		overridePendingTransition(R.anim.animation_enter_from_right, R.anim.zoom_out);

		// -------------------------------------

		LanguageSetting.SetLanguage(getApplicationContext());

		mHandler = new Handler();
		// Loaded before initialParam because setUI_Campaign applies this typeface to every label
		// and would otherwise pass null.
		fonts = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");

		mTransformation = new RoundedTransformationBuilder().borderColor(Color.parseColor("#50000000")).borderWidthDp(1)
				.cornerRadiusDp(getApplicationContext(), 0).oval(false).build();

		// -------------------------------------

		// Get screen Measurement
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		gScreenHeight = displayMetrics.heightPixels;
		gScreenWidth = displayMetrics.widthPixels;

		int screenSize = gScreenWidth;
		@SuppressWarnings("unused")
		int middleScreenSize = gScreenHeight;

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		gScreenHeight = displayMetrics.heightPixels;
		gScreenWidth = displayMetrics.widthPixels;

		// -------------------------------------
		// ImageLoader
		// -------------------------------------
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// These options turn on memory and disk caching and use a zero corner radius, so images
		// appear square. The same options serve the header image and every gallery page.
		options = new DisplayImageOptions.Builder().showStubImage(0).showImageForEmptyUri(0).showImageOnFail(0)
				.cacheInMemory().cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(GetPixelFromDips(0))).build();

		// The header title and point views are found here because setData_Campaign writes the
		// title and onResume writes the points; setUI_Campaign does not look them up.
		tvTitle = (TextView) findViewById(R.id.tvPageHeader);
		tvPoint = (TextView) findViewById(R.id.tvPoint);

		// -------------------------------------

		initialParam();

	}

	@Override
	protected void onPause() {
		// Stops the gallery auto-advance and ends the point-wait thread so neither keeps working
		// while the screen is not in front; onResume restarts both.
		super.onPause();
		overridePendingTransition(R.anim.zoom_in, R.anim.animation_leave_right);
		cancelTimer();
		if (gPointsThread != null) {
			gPointsThread.interrupt();
		}
	}

	@Override
	public void onResume() {
		// Each resume shows the stored point balance at once and then requests a fresh one. It
		// also restarts the gallery timer, refetches the campaign so counts and redeem state are
		// current, and requests the profile so that redeem sees an up-to-date stored name and
		// address.
		super.onResume();

		ResumeUtil.callResume(getApplicationContext(), this, false, false);

		DecimalFormat formatter = new DecimalFormat("#,###,###");
		final String strPoints = formatter.format(UserLogin.GetPoints(getApplicationContext()));
		if (tvPoint == null) {
			tvPoint = (TextView) findViewById(R.id.tvPoint);
		}

		// onResume runs on the UI thread, so runOnUiThread executes this runnable immediately.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tvPoint.setText(strPoints);
			}
		});
		getPoints();
		cancelTimer();
		countDownTimer();

		// paramCampaign can still be null if the screen was opened with only campaign_id and no
		// fetch has finished yet; in that case no refetch is made here.
		if (paramCampaign != null) {
			getCampaign(paramCampaign.ID);
		}

		IsHasAddress();

	}

	/**
	 * Requests the user profile. handlerProfile stores the shipping name and address when the
	 * response carries a non-empty address.
	 */
	private void IsHasAddress() {
		serviceApi(TAG_GET_PROFILE, Url.profile(AppSetting.API_URL_BUZZEBEES), HttpRequest.HttpMethod.GET,
				new HttpParams());
	}

	// =====================================
	// Method
	// =====================================
	private void initialParam() {
		// There are two entry paths. With a non-zero campaign_id the screen waits for the server
		// copy. Otherwise the serialized 'campaign' extra fills the UI immediately and is then
		// refreshed by id. When campaign_id is 0 the 'campaign' extra has to be present, because
		// paramCampaign.ID is read at once.
		Intent intent = getIntent();
		paramCampaign = (CampaignView) intent.getSerializableExtra("campaign");
		int campaignID = intent.getIntExtra("campaign_id", 0);

		// Views must be bound before setData_Campaign or getCampaign touch them.
		setUI_Campaign();

		cardId = intent.getStringExtra(KEY_WALLET_CARD_ID);
		if (cardId != null) {
			AnalyticsUtils.sendAnalyticsScreen(AnalyticsConstant.scrRedeem_Details);
		}

		// Reads the extras bundle directly, so the intent must carry extras; either entry path
		// provides them.
		title = getIntent().getExtras().getString("page");

		if (title != null) {

			if (title.equals("topup")) {
				contentPrivilege.setVisibility(View.GONE);
			}
		}

		if (campaignID == 0) {
			setData_Campaign();

			getCampaign(paramCampaign.ID);
		} else {
			getCampaign(campaignID + "");
		}
	}

	/**
	 * Intent extra key for the wallet card id read in initialParam. It is public so callers can
	 * start this screen with it.
	 */
	public static final String KEY_WALLET_CARD_ID = "@:walletCardId";

	private void setUI_Campaign() {
		Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");

		RelativeLayout contentDisplay = (RelativeLayout) findViewById(R.id.contentDisplay);
		pbLoadingCampaign = (ProgressBar) findViewById(R.id.pbLoadingCampaign);

		imgCampaign = (ImageView) findViewById(R.id.imgCampaign);

		tvDescription = (TextView) findViewById(R.id.tvDescription);
		imgLike = (ImageView) findViewById(R.id.imgLike);
		tvLike = (TextView) findViewById(R.id.tvLike);
		imgComment = (ImageView) findViewById(R.id.imgComment);
		tvComment = (TextView) findViewById(R.id.tvComment);
		tvDiscount = (TextView) findViewById(R.id.tvDiscount);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvPoints = (TextView) findViewById(R.id.tvPoints);
		TextView tvQty = (TextView) findViewById(R.id.tvQty);
		TextView tvShare = (TextView) findViewById(R.id.tvShare);
		TextView tvMap = (TextView) findViewById(R.id.tvMap);
		tvDiscountValue = (TextView) findViewById(R.id.tvDiscountValue);
		tvPriceValue = (TextView) findViewById(R.id.tvPriceValue);
		tvPointsValue = (TextView) findViewById(R.id.tvPointsValue);
		tvIcCoin = (TextView) findViewById(R.id.tv_ic_coin);
		tvQtyValue = (TextView) findViewById(R.id.tvQtyValue);
		TextView tvConditionHeader = (TextView) findViewById(R.id.tvConditionHeader);
		tvDescriptionDetail = (TextView) findViewById(R.id.tvDescriptionDetail);
		tvConditionDetail = (TextView) findViewById(R.id.tvConditionDetail);
		pagerCampaign = (ViewPager) findViewById(R.id.pagerCampaign);
		btnBuy = (TextView) findViewById(R.id.btnBuy);
		tvDayleft = (TextView) findViewById(R.id.tvDayleft);
		TextView tvInfoHeader = (TextView) findViewById(R.id.tvInfoHeader);
		tvDelivery = (TextView) findViewById(R.id.tvDelivery);
		tvTel = (TextView) findViewById(R.id.tvTel);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvWebSite = (TextView) findViewById(R.id.tvWebSite);
		contentAction = (RelativeLayout) findViewById(R.id.contentAction);
		contentDiscount = (LinearLayout) findViewById(R.id.contentDiscount);
		contentPrivilege = (LinearLayout) findViewById(R.id.contentPrivilege);

		TextView tvDeliveryLabel = (TextView) findViewById(R.id.tvDeliveryLabel);
		TextView tvTelLabel = (TextView) findViewById(R.id.tvTelLabel);
		TextView tvLocationLabel = (TextView) findViewById(R.id.tvLocationLabel);
		TextView tvWebSiteLabel = (TextView) findViewById(R.id.tvWebSiteLabel);
		tvDelivery = (TextView) findViewById(R.id.tvDelivery);
		tvTel = (TextView) findViewById(R.id.tvTel);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvWebSite = (TextView) findViewById(R.id.tvWebSite);

		contentShare = (LinearLayout) ButterKnife.findById(this, R.id.content_share);

		tvDescription.setTypeface(fonts);
		tvLike.setTypeface(fonts);
		tvComment.setTypeface(fonts);
		tvDiscount.setTypeface(fonts);
		tvPrice.setTypeface(fonts);
		tvPoints.setTypeface(fonts);
		tvQty.setTypeface(fonts);
		tvShare.setTypeface(fonts);
		tvMap.setTypeface(fonts);
		tvConditionHeader.setTypeface(fonts);
		tvDescriptionDetail.setTypeface(fonts);
		tvConditionDetail.setTypeface(fonts);
		tvInfoHeader.setTypeface(fonts);
		tvDeliveryLabel.setTypeface(fonts);
		tvTelLabel.setTypeface(fonts);
		tvLocationLabel.setTypeface(fonts);
		tvWebSiteLabel.setTypeface(fonts);
		tvDelivery.setTypeface(fonts);
		tvTel.setTypeface(fonts);
		tvLocation.setTypeface(fonts);
		tvWebSite.setTypeface(fonts);

		// The image area is two-thirds as tall as the screen is wide; for example, a
		// 1080-pixel-wide screen gives a 720-pixel-tall area. gScreenWidth must already be set,
		// which onCreate does before it calls initialParam.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(gScreenWidth * 2) / 3);
		contentDisplay.setLayoutParams(params);

		// Reads paramCampaign at click time, so the share sheet uses whichever campaign copy the
		// latest fetch stored.
		contentShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplicationAllPagerPullToRefresh.dialogBottom(mActivity, paramCampaign.ID, paramCampaign.Name,
						paramCampaign.description, paramCampaign.FullImageUrlLarge(),
						AnalyticsConstant.catCampaign_Details);
			}
		});

	}

	// =====================================
	// Method
	// =====================================

	private void setData_Campaign() {

		// Fills every detail view from paramCampaign. It runs once from initialParam when a
		// serialized campaign was passed, and again on the UI thread after each successful fetch.
		AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catCampaign_Details,
				AnalyticsConstant.eventView + "Campaign", paramCampaign.ID + "|" + paramCampaign.Name);

		// The spinner is hidden here for the immediate-display path; after a fetch,
		// handlerGetCampaign hides it as well.
		pbLoadingCampaign.setVisibility(View.GONE);
		imageLoader.displayImage(paramCampaign.FullImageUrlLarge(), imgCampaign, options, animateFirstListener);

		// With at least one gallery entry the pager replaces the single image; with an empty or
		// null list only the large campaign image is shown.
		if (paramCampaign.MarketGalleryView != null && paramCampaign.MarketGalleryView.size() > 0) {
			ImageAdapter adapter = new ImageAdapter(MarketPlaceDetail.this, paramCampaign.MarketGalleryView);
			pagerCampaign.setAdapter(adapter);
			pagerCampaign.setOffscreenPageLimit(paramCampaign.MarketGalleryView.size());
			imgCampaign.setVisibility(View.GONE);
		} else {
			imgCampaign.setVisibility(View.VISIBLE);
		}

		// The default title is set first. A 'page' extra of topup, survey, suggest or reward
		// overrides it, and any other value keeps the default.
		tvTitle.setText(getString(R.string.galaxyappcenter_titles_mkp));

		if (title != null) {

			switch (title) {
			case "topup":
				tvTitle.setText(R.string.galaxyappcenter_titles_topup);
				break;

			case "survey":
				tvTitle.setText(R.string.galaxyappcenter_titles_survey);
				break;

			case "suggest":
				tvTitle.setText(R.string.galaxyappcenter_titles_app);
				break;

			case "reward":
				tvTitle.setText(R.string.galaxyappcenter_titles_mkp);
				break;
			}

		}

		tvDescription.setText(paramCampaign.Name);
		// Whole-number grouping format; for example, 12345 shows as 12,345. DecimalFormat rounds
		// fractional values, so 99.5 shows as 100. processLikeAction later redraws this count
		// through BBUtil.formatK instead.
		tvLike.setText(formatter.format(paramCampaign.PeopleLike));
		tvComment.setText(formatter.format(paramCampaign.Buzz));

		tvDiscountValue.setText(paramCampaign.Discount + "%");
		// Only deal (2) and buy (3) campaigns show the original price struck through next to the
		// selling price.
		if (paramCampaign.Type.equals("2") || paramCampaign.Type.equals("3")) {
			tvPrice.setText("฿" + formatter.format(BBUtil.CTypeDouble(paramCampaign.OriginalPrice)));
			tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}

		// Price and points arrive as strings and are converted with BBUtil.CTypeDouble before
		// formatting.
		tvPriceValue.setText("฿" + formatter.format(BBUtil.CTypeDouble(paramCampaign.PricePerUnit)));

		tvPointsValue.setText(formatter.format(BBUtil.CTypeDouble(paramCampaign.PointPerUnit)));

		tvQtyValue.setText(formatter.format(paramCampaign.Qty));
		tvDescriptionDetail.setText(paramCampaign.Detail);
		tvConditionDetail.setText(paramCampaign.Condition);

		// -------------------------------------
		// check category condition
		// -------------------------------------
		if (paramCampaign.CategoryID != null) {

			// The category decides whether the privilege section shows. Categories other than
			// these three leave its visibility unchanged; for a 'topup' page, initialParam has
			// already hidden it.
			if (paramCampaign.CategoryID.equals(AppSetting.CAT_REWARDS_ID_THAI)) {
				findViewById(R.id.contentPrivilege).setVisibility(View.VISIBLE);
			} else if (paramCampaign.CategoryID.equals(AppSetting.CAT_TOPUP_ID_THAI)) {
				findViewById(R.id.contentPrivilege).setVisibility(View.GONE);
			} else if (paramCampaign.CategoryID.equals(AppSetting.CAT_WINNER_ID_THAI)) {
				findViewById(R.id.contentPrivilege).setVisibility(View.GONE);
			}
		}

		// Only the exact string 'true' selects delivery by post; null or any other value selects
		// collection at the shop.
		if (paramCampaign.Delivered != null && paramCampaign.Delivered.equals("true")) {
			tvDelivery.setText(R.string.mk_detail_info_tab_delivery_by_post);
		} else
			tvDelivery.setText(R.string.mk_detail_info_tab_delivery_at_shop);

		if (paramCampaign.Location == null || !paramCampaign.Location.equals("")) {
			tvLocation.setText(
					paramCampaign.AgencyAddress + " " + paramCampaign.AgencyCity + " " + paramCampaign.AgencyCountry);
		}

		if (paramCampaign.AgencyTel == null || !paramCampaign.AgencyTel.equals(""))
			tvTel.setText(paramCampaign.AgencyTel);

		if (paramCampaign.AgencyWebsite == null || !paramCampaign.AgencyWebsite.equals(""))
			tvWebSite.setText(paramCampaign.AgencyWebsite);

		// The singular form is used only for exactly '1'; for example, '5' gives '5 DAYS LEFT'.
		// DayRemain must be non-null here.
		if (paramCampaign.DayRemain.equals("1")) {
			tvDayleft.setText(paramCampaign.DayRemain + " DAY LEFT");
		} else {
			tvDayleft.setText(paramCampaign.DayRemain + " DAYS LEFT");
		}

		if (paramCampaign.IsLike) {
			imgLike.setImageResource(R.drawable.like_48);
		} else {
			imgLike.setImageResource(R.drawable.ic_like);
		}

		// 0 = Lucky Draw
		// 1 = Free
		// 2 = Deal
		// 3 = Buy

		if (paramCampaign.Type.equals("0")) {
			// For each type, a non-blank CustomCaption overrides the button label; otherwise a
			// type-specific default is used. Types 0 and 1 hide the original price and the
			// discount block, and show the draw or free label where the price would be.
			if (paramCampaign.CustomCaption.toString().trim().length() != 0) {
				btnBuy.setText(paramCampaign.CustomCaption);
			} else {
				btnBuy.setText("REDEEM");
			}
			tvPrice.setVisibility(View.GONE);
			tvPriceValue.setText(getString(R.string.market_draw).toUpperCase());
			contentDiscount.setVisibility(View.GONE);

			tvPoints.setText(getString(R.string.market_tv_use) + " " + getString(R.string.market_tv_coin));

		} else if (paramCampaign.Type.equals("1")) {
			if (paramCampaign.CustomCaption.toString().trim().length() != 0) {
				btnBuy.setText(paramCampaign.CustomCaption);
			} else {
				btnBuy.setText("REDEEM");
			}
			tvPrice.setVisibility(View.GONE);
			tvPriceValue.setText(getString(R.string.market_free).toUpperCase());
			contentDiscount.setVisibility(View.GONE);

			tvPoints.setText(getString(R.string.market_tv_use) + " " + getString(R.string.market_tv_coin));

		} else if (paramCampaign.Type.equals("2")) {
			if (paramCampaign.CustomCaption.toString().trim().length() != 0) {
				btnBuy.setText(paramCampaign.CustomCaption);

			} else {
				btnBuy.setText(getString(R.string.market_deal).toUpperCase());

			}

			tvPoints.setText(getString(R.string.market_tv_use) + " " + getString(R.string.market_tv_coin));

		} else if (paramCampaign.Type.equals("3")) {
			if (paramCampaign.CustomCaption.toString().trim().length() != 0) {
				btnBuy.setText(paramCampaign.CustomCaption);

			} else {
				btnBuy.setText(getString(R.string.market_tv_buy).toUpperCase());

			}

			tvPoints.setText(getString(R.string.market_tv_use) + " " + getString(R.string.market_tv_coin));

		} else if (paramCampaign.Type.equals("8")) {

			// Type 8 has no default label. PointType 'use' labels the points as spent, and any
			// other value labels them as earned.
			if (paramCampaign.CustomCaption.toString().trim().length() != 0) {
				btnBuy.setText(paramCampaign.CustomCaption);

			} else {
				btnBuy.setText("");
			}

			if (paramCampaign.PointType.equals("use")) {

				tvPoints.setText(getString(R.string.market_tv_use) + " " + getString(R.string.market_tv_coin));

			} else {
				tvPoints.setText(getString(R.string.market_tv_earn) + " " + getString(R.string.market_tv_coin));

			}

		} else {
			// Any type not matched above is treated as an ad-watch campaign that earns points.
			tvPoints.setText(getString(R.string.market_tv_earn) + " " + getString(R.string.market_tv_coin));
			btnBuy.setText("WATCH ADS");

		}

		// RedeemMedia 32 overrides the points label set above with the stamps text and hides the
		// coin icon.
		if (paramCampaign.RedeemMedia == 32) {

			tvPoints.setText(getString(R.string.txt_stamps));
			ViewUtils.gone(tvIcCoin);

		}

		// Asking the parent not to intercept lets horizontal swipes reach the pager instead of an
		// enclosing scroll container. Returning false leaves the event to the pager's own
		// handling.
		pagerCampaign.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);

				int currentIndex = pagerCampaign.getCurrentItem();
				int maxIndex = 0;
				if (paramCampaign != null && paramCampaign.MarketGalleryView != null) {
					maxIndex = paramCampaign.MarketGalleryView.size() - 1;
				}

				if (currentIndex <= 0) {

				} else if (currentIndex >= maxIndex) {

				}
				return false;
			}
		});

		pagerCampaign.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int pos) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Every scroll, including the auto-advance itself, restarts the five-second timer.
				// A manual swipe therefore postpones the next automatic move, and each automatic
				// move schedules the following one.
				pagerCampaign.getParent().requestDisallowInterceptTouchEvent(true);
				cancelTimer();
				countDownTimer();
			}

			@Override
			public void onPageSelected(int position) {
				int currentIndex = position;
				int maxIndex = 0;
				if (paramCampaign != null && paramCampaign.MarketGalleryView != null) {
					maxIndex = paramCampaign.MarketGalleryView.size() - 1;
				}

				if (currentIndex <= 0) {

				} else if (currentIndex >= maxIndex) {

				}

			}
		});

		// Starts the auto-advance cycle for this campaign copy, replacing any timer from an
		// earlier run.
		cancelTimer();
		countDownTimer();

	}

	/**
	 * Shows the spinner and requests the full campaign by id through the cached path; the result
	 * reaches handlerGetCampaign via setApi.
	 */
	private void getCampaign(String id) {
		pbLoadingCampaign.setVisibility(View.VISIBLE);

		// For example, id 123 without a card gives
		// api/campaign/123?token=<token>&format=json&type=full after the base URL; with a card,
		// &walletcard=<id>&redeem_media=stamp is appended.
		String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + id + "?token="
				+ UserLogin.GetTokenBuzzeBees(getApplicationContext()) + "&format=json&type=full";

		if (cardId != null) {
			url += "&walletcard=" + cardId + "&redeem_media=stamp";
		}
		serviceApiCache(TAG_GET_CAMPAIGN, url, HttpRequest.HttpMethod.GET, new HttpParams());
	}

	/**
	 * A five-second countdown with one-second log ticks that moves the gallery one page when it
	 * finishes. With three pages, index 0 goes to 1, 1 goes to 2 and 2 wraps to 0. A missing
	 * adapter or a gallery of one page is never moved. The timer does not restart itself; the
	 * pager's onPageScrolled callback starts the next one.
	 */
	private void countDownTimer() {
		gCountDownTimer = new CountDownTimer(5000, 1000) {

			public void onTick(long millisUntilFinished) {
				Log.i(TAG, "seconds remaining: " + millisUntilFinished / 1000);
			}

			public void onFinish() {
				Log.i(TAG, "done!");
				if (pagerCampaign != null && pagerCampaign.getAdapter() != null
						&& pagerCampaign.getAdapter().getCount() > 1) {
					if (pagerCampaign.getCurrentItem() == pagerCampaign.getAdapter().getCount() - 1) {
						// Reset to first item
						pagerCampaign.setCurrentItem(0, true);
					} else {
						// Scroll to next item
						pagerCampaign.setCurrentItem(pagerCampaign.getCurrentItem() + 1, true);
					}
				}
			}

		}.start();

	}

	/**
	 * Does nothing before the first timer is created.
	 */
	private void cancelTimer() {
		if (gCountDownTimer != null) {
			gCountDownTimer.cancel();
		}
	}

	/**
	 * Pager adapter over the gallery list. Each page is the inflated view itself, which is also
	 * the key object ViewPager uses to match views to positions.
	 */
	public class ImageAdapter extends PagerAdapter {
		ArrayList<MarketGalleryView> galImages;
		LayoutInflater inflater;
		Context context;
		View imageLayout;

		ImageAdapter(Context context, ArrayList<MarketGalleryView> galImages) {
			this.context = context;
			this.galImages = galImages;
			// Uses the enclosing activity's inflater rather than one obtained from the passed
			// context.
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return galImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view, so identity with that object identifies the
			// page.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			MarketGalleryView marketGalleryView = galImages.get(position);
			imageLayout = inflater.inflate(R.layout.campagin_gallery, container, false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imgCampaign);

			String img_url = null;
			// Picks the image size from the screen size class: small screens get the middle-size
			// URL, and the other three classes get the large one. ModifyDate is appended to the
			// URL, so the loader's URL-keyed caches treat a changed ModifyDate as a new image. An
			// undefined size class leaves img_url null.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				img_url = marketGalleryView.FullImageUrlLarge() + paramCampaign.ModifyDate;
			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				img_url = marketGalleryView.FullImageUrlLarge() + paramCampaign.ModifyDate;
			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				img_url = marketGalleryView.FullImageUrlLarge() + paramCampaign.ModifyDate;
			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
				img_url = marketGalleryView.FullImageUrlMiddle() + paramCampaign.ModifyDate;
			}

			imageLoader.displayImage(img_url, imageView, options, animateFirstListener);

			((ViewPager) container).addView(imageLayout, 0);

			return imageLayout;
		}

		/**
		 * Pages are never removed. With the offscreen limit set to the page count in
		 * setData_Campaign, ViewPager keeps every page alive and does not ask to remove any.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

	}

	/**
	 * Fades an image in the first time its URI loads and sets it directly on later loads, so
	 * repeat displays do not flash.
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so one seen-URI list is shared by every screen that uses this
		 * listener and accepts callbacks from several threads. Nothing here ever clears it.
		 */
		public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// contains on a linked list scans every stored URI, so each check costs more as
				// more distinct images are shown in the process.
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

	public void onBackDetail(View v) {
		finish();
	}

	/**
	 * Opens the review list with the current campaign copy as a serializable extra.
	 */
	public void doComment(View v) {
		Intent intent = new Intent(getBaseContext(), MarketReviewList2Activity.class);
		intent.putExtra("campaign", paramCampaign);
		startActivity(intent);

	}

	/**
	 * Sends the like state to the server using the flag that processLikeAction has already
	 * flipped: a now-liked campaign is sent as POST, a now-unliked one as DELETE. Nothing is sent
	 * when there is no token.
	 */
	public void doLike(View v) {

		runOnUiThread(new Runnable() {
			public void run() {
				String token = UserLogin.GetTokenBuzzeBees(getApplicationContext());
				if (token != null && !token.equals("")) {
					String url = "";
					HttpRequest.HttpMethod method = null;
					if (!paramCampaign.IsLike) {
						url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + paramCampaign.ID + "/likes?token="
								+ token;
						method = HttpRequest.HttpMethod.DELETE;
					} else {
						url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + paramCampaign.ID + "/likes?token="
								+ token;
						method = HttpRequest.HttpMethod.POST;
					}
					HttpParams params = new HttpParams();
					serviceApi(TAG_LIKE, url, method, params);
				}

			}
		});
	}

	/**
	 * Like-toggle entry point, allowed only on Samsung devices. Liking plays a two-step animation,
	 * with the count updated and the request sent between the steps; unliking updates and sends at
	 * once. processLikeAction must run before doLike, because doLike chooses POST or DELETE from
	 * the already flipped flag.
	 */
	public void doLikeAnimation(final View v) {
		try {
			if (BBUtil.IsSamsungMobile()) {

				if (!paramCampaign.IsLike) {
					final LinearLayout layoutLike = (LinearLayout) findViewById(R.id.contentLike);

					Animation likeClickAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.like_gplus_step_1);
					likeClickAnimation1.setFillEnabled(true);
					likeClickAnimation1.setFillAfter(true);
					likeClickAnimation1.setDuration(400);

					layoutLike.startAnimation(likeClickAnimation1);

					likeClickAnimation1.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
							// The like area is disabled from the start of the first step until the
							// second step ends, so taps during the animation cannot toggle twice.
							layoutLike.setEnabled(false);
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							// Both calls use runOnUiThread from this UI-thread callback, so they
							// run immediately and in this order.
							processLikeAction();
							doLike(null);

							Animation likeClickAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.like_gplus_step_2);
							likeClickAnimation2.setFillEnabled(true);
							likeClickAnimation2.setFillAfter(true);
							likeClickAnimation2.setDuration(200);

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
					processLikeAction();
					doLike(null);
				}
			} else {
				showToast(getString(R.string.campaign_redeem_error_samsung));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Optimistically flips the like flag, moves PeopleLike by one and clamps it at zero, then
	 * redraws the count and icon. After a failed request handlerLike calls it again, which flips
	 * the state back.
	 */
	private void processLikeAction() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (paramCampaign.IsLike) {
					paramCampaign.PeopleLike--;
					paramCampaign.IsLike = false;
				} else {
					paramCampaign.PeopleLike++;
					paramCampaign.IsLike = true;
				}

				// For example, an unlike at a count of 0 would give -1 and is clamped back to 0.
				if (paramCampaign.PeopleLike < 0) {
					paramCampaign.PeopleLike = 0;
				}

				TextView tvLike = (TextView) findViewById(R.id.tvLike);
				tvLike.setText(BBUtil.formatK(paramCampaign.PeopleLike));

				ImageView imgLike = (ImageView) findViewById(R.id.imgLike);
				if (paramCampaign.IsLike) {
					imgLike.setImageResource(R.drawable.like_48);
				} else {
					imgLike.setImageResource(R.drawable.ic_like);
				}
			}
		});

	}

	/**
	 * Starts a thread that checks once a second for a login token and, once one exists, issues a
	 * single point request and exits. Any earlier wait thread is interrupted first so only one is
	 * active; an interrupt during the sleep ends the thread at once.
	 */
	private void getPoints() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				boolean isGetPoints = false;
				// The loop also ends if the thread is interrupted between sleeps.
				while (!isGetPoints && !Thread.currentThread().isInterrupted()) {
					try {
						String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(getApplicationContext());
						if (strTokenBuzzeBees != null && !strTokenBuzzeBees.equals("")) {
							// The flag is set before the call, so even if serviceApi throws, the
							// loop ends after this pass.
							isGetPoints = true;

							serviceApi(TAG_GET_POINT, Url.point(AppSetting.API_URL_BUZZEBEES), HttpRequest.HttpMethod.GET, new HttpParams());
						}
					} catch (Exception ex) {
						Log.w(TAG, "(Exception|getPoints):" + ex.getMessage());
					}
					try {
						// The sleep also follows a successful request, so the thread ends about
						// one second after sending.
						Thread.sleep(1000);
					} catch (InterruptedException ie) {
						Log.w(TAG, "(InterruptedException|getPoints):" + ie.getMessage());
						return;
					}
				}
			}
		};
		if (gPointsThread != null) {
			gPointsThread.interrupt();
		}
		Thread thread = new Thread(runnable);
		gPointsThread = thread;
		thread.start();
	}

	public void doMarketPlaceLocation(View v) {
	}

	public void doShareCampaign(View v) {
		// Share parameters are prepared but not sent anywhere
		Bundle params = new Bundle();
		params.putString("app_id", AppSetting.APP_ID_FACEBOOK(getApplicationContext()));
		params.putString("to", UserLogin.GetFacebookUID(getApplicationContext()));
		params.putString("name", paramCampaign.Name);
		params.putString("caption", paramCampaign.AgencyName);
		params.putString("picture", AppSetting.API_URL_BZBS_BLOB + "campaigns/" + paramCampaign.ID);
		params.putString("link", AppSetting.API_URL_BUZZEBEES + "og/campaign/" + paramCampaign.ID + "?appId="
				+ AppSetting.APP_ID_FACEBOOK(getApplicationContext()));

		String strDetail = paramCampaign.Detail;
		String[] arrDetail = paramCampaign.Detail.split("\r\n", 2);
		if (arrDetail.length == 2) {
			strDetail = arrDetail[0];
		}
		params.putString("description", strDetail);
	}

	/**
	 * For example, 8 dp at density 2.0 gives 8 × 2 + 0.5 = 16.5, which truncates to 16; adding 0.5
	 * makes the truncation round to the nearest pixel.
	 */
	public int GetPixelFromDips(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	/**
	 * Posts through mHandler, so it can be called from any thread and still shows the toast on the
	 * UI thread.
	 */
	private void showToast(final String msg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(MarketPlaceDetail.this, msg, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	public void doBuy(View v) {
		goBuyMarketPlace(paramCampaign);
	}

	/**
	 * Opens the campaign's Website in the buy web view, with placeholders filled and the token,
	 * return URL and locale appended. A blank Website does nothing.
	 */
	private void goBuyMarketPlace(CampaignView pCampain) {
		if (pCampain != null) {
			Boolean IsRedeemLink = (BBUtil.CtypeString(pCampain.Website).equals("")) ? true : false;
			try {

				if (!IsRedeemLink) {

					String url = BBUtil.CtypeString(pCampain.Website);
					try {
						// The <uid>, <deviceId> and <walletcard> placeholders are replaced in
						// order. If any lookup throws, the exception is ignored and the remaining
						// placeholders stay in the URL.
						url = url.replaceAll("<uid>", UserLogin.GetFacebookUID(getApplicationContext()));
						url = url.replaceAll("<deviceId>", UserLogin.getDeviceId(mActivity));
						url = url.replaceAll("<walletcard>", UserLogin.getWalletCardId(mActivity));
					} catch (Exception ex) {

					}

					if (!url.startsWith("https://") && !url.startsWith("http://")) {
						url = "http://" + url;
					}

					// The token starts the query string with '?' unless the URL already has one,
					// in which case '&' joins it. The return_url is built from the app scheme,
					// points back to this campaign id and carries header=false.
					if (url.contains("?")) {
						url += "&token=" + UserLogin.GetTokenBuzzeBeesForBuyPoint(getApplicationContext())
								+ "&return_url=" + WebViewBuyPointActivity.getAppScheme() + "//views/index?id="
								+ paramCampaign.ID + "&header=false";
					} else {
						url += "?token=" + UserLogin.GetTokenBuzzeBeesForBuyPoint(getApplicationContext())
								+ "&return_url=" + WebViewBuyPointActivity.getAppScheme() + "//views/index?id="
								+ paramCampaign.ID + "&header=false";
					}

					// The locale is appended last, always with '&', because a query string exists
					// by this point.
					url += "&locale=" + UserLogin.GetLocale(getApplicationContext());

					Intent intent = new Intent(getApplicationContext(), WebViewBuyPointActivity.class);
					intent.putExtra("url", url);
					startActivityForResult(intent, RC_WEBVIEW_BUY_POINT);

				}
			} catch (Exception ex) {
				ex.printStackTrace();

			}

		}

	}

	public void doBuyPoint() {
	}

	/**
	 * Dialog offering to buy points; OK dismisses it and calls doBuyPoint, and Close only
	 * dismisses it.
	 */
	private void showDialogBuyPoint() {

		// Skipped while finishing, since showing a dialog on a finishing activity can fail with a
		// window error.
		if (!isFinishing()) {
			final Dialog dialogSerial = new Dialog(this);
			dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogSerial.setContentView(R.layout.dialog_new_show_buy_point);
			// Not cancelable, so the dialog closes only through its buttons.
			dialogSerial.setCancelable(false);

			// Sizing rule shared by all the custom dialogs here: small screens get the full
			// display, and every other size class, including undefined, gets 90% of the width and
			// 70% of the height. For example, 1080 × 1920 gives 972 × 1344.
			if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));

			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

				Window window = dialogSerial.getWindow();
				int widthalll = window.getWindowManager().getDefaultDisplay().getWidth() * 1;
				int height = window.getWindowManager().getDefaultDisplay().getHeight() * 1;

				window.setLayout(widthalll, height);

			} else {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			}

			Button btnOK = (Button) dialogSerial.findViewById(R.id.btnOK);
			Button btnClose = (Button) dialogSerial.findViewById(R.id.btnClose);

			btnOK.setTypeface(fonts);
			btnClose.setTypeface(fonts);

			((TextView) dialogSerial.findViewById(R.id.tvDealsGet1)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDealsGet2)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDealsGet3)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDealsGet4)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDealsGet5)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDealsGet6)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDealsGet7)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDealsGet9)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDealsGet8)).setTypeface(fonts);

			btnClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialogSerial.dismiss();
				}
			});

			btnOK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialogSerial.dismiss();
					doBuyPoint();

				}
			});

			dialogSerial.show();
		}

	}

	/**
	 * Confirmation after a successful lucky-draw redemption. It shows the redemption time, the
	 * campaign image and agency, and the voucher expiry appended to the layout's existing label
	 * text.
	 */
	private void showDialogDraws() {

		if (!isFinishing()) {
			final Dialog dialogSerial = new Dialog(this);
			dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogSerial.setContentView(R.layout.dialog_new_draws);
			dialogSerial.setCancelable(false);

			if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));

			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

				Window window = dialogSerial.getWindow();
				int widthalll = window.getWindowManager().getDefaultDisplay().getWidth() * 1;
				int height = window.getWindowManager().getDefaultDisplay().getHeight() * 1;

				window.setLayout(widthalll, height);

			} else {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			}

			TextView tvShowTimeRedeem = (TextView) dialogSerial.findViewById(R.id.tvShowTimeRedeem);
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
			String currentDateandTime = sdf.format(new Date());
			tvShowTimeRedeem.setText(
					getString(R.string.dialog_new_serial_show_redeemed_on) + " " + currentDateandTime);

			ImageView imgCampaign = (ImageView) dialogSerial.findViewById(R.id.imgCampaign);
			TextView tvCampaignDesc = (TextView) dialogSerial.findViewById(R.id.tvCampaignDesc);
			TextView tvSerial5 = (TextView) dialogSerial.findViewById(R.id.tvDraws5);
			Button btnClose = (Button) dialogSerial.findViewById(R.id.btnClose);

			tvCampaignDesc.setTypeface(fonts);
			tvShowTimeRedeem.setTypeface(fonts);
			tvSerial5.setTypeface(fonts);
			btnClose.setTypeface(fonts);

			((TextView) dialogSerial.findViewById(R.id.tvDraws1)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDraws2)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDraws3)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDraws4)).setTypeface(fonts);

			// Glide ties the load to this activity's lifecycle and shows the t1_1 placeholder
			// until the small image arrives.
			Glide.with(this).load(paramCampaign.FullImageUrlSmall()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
					.placeholder(R.drawable.t1_1).into(imgCampaign);

			tvCampaignDesc.setText(paramCampaign.AgencyName);

			String strPreText = tvSerial5.getText().toString();
			SimpleDateFormat dateFormatTh = new SimpleDateFormat("dd MMM yyyy");
			// VoucherExpireDate is in seconds; multiplying by 1000L converts it to the
			// milliseconds that Date expects and keeps the product in long range.
			String dateHuman = dateFormatTh.format(new Date(paramCampaign.VoucherExpireDate * 1000L));
			tvSerial5.setText(strPreText + " " + dateHuman);

			// Closing refreshes the campaign and the point balance, and sets RESULT_OK so the
			// calling screen receives a result when this one finishes.
			btnClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialogSerial.dismiss();

					getCampaign(paramCampaign.ID);

					getPoints();

					Uri uri = Uri.parse("content://someURI");
					Intent intent = new Intent(null, uri);
					setResult(RESULT_OK, intent);

				}
			});

			dialogSerial.show();
		}

	}

	/**
	 * Confirmation for redemptions delivered by post. It first closes any progress dialog so the
	 * two do not overlap, and closing it refreshes the campaign.
	 */
	private void showDialogSentByPost() {
		if (!isFinishing()) {
			if (gDialog != null) {
				gDialog.dismiss();
			}

			final Dialog dialogSerial = new Dialog(this);
			dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogSerial.setContentView(R.layout.dialog_new_sent_by_post);
			dialogSerial.setCancelable(false);

			if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));

			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

				Window window = dialogSerial.getWindow();
				int widthalll = window.getWindowManager().getDefaultDisplay().getWidth() * 1;
				int height = window.getWindowManager().getDefaultDisplay().getHeight() * 1;

				window.setLayout(widthalll, height);

			} else {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			}

			TextView tvShowTimeRedeem = (TextView) dialogSerial.findViewById(R.id.tvShowTimeRedeem);
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
			String currentDateandTime = sdf.format(new Date());
			tvShowTimeRedeem.setText(
					getString(R.string.dialog_new_serial_show_redeemed_on) + " " + currentDateandTime);

			ImageView imgCampaign = (ImageView) dialogSerial.findViewById(R.id.imgCampaign);
			TextView tvCampaignDesc = (TextView) dialogSerial.findViewById(R.id.tvCampaignDesc);

			Button btnClose = (Button) dialogSerial.findViewById(R.id.btnClose);

			tvCampaignDesc.setTypeface(fonts);
			tvShowTimeRedeem.setTypeface(fonts);
			btnClose.setTypeface(fonts);

			((TextView) dialogSerial.findViewById(R.id.tvDraws1)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDraws2)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDraws3)).setTypeface(fonts);
			((TextView) dialogSerial.findViewById(R.id.tvDraws4)).setTypeface(fonts);

			Glide.with(this).load(paramCampaign.FullImageUrlSmall()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
					.placeholder(R.drawable.t1_1).into(imgCampaign);

			tvCampaignDesc.setText(paramCampaign.AgencyName);

			btnClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialogSerial.dismiss();

					getCampaign(paramCampaign.ID);

				}
			});

			dialogSerial.show();
		}

	}

	private void showCustominput() {
		String url = paramCampaign.CustomInput;
		url = url.replace("{campaign_id}", BBUtil.CtypeString(paramCampaign.ID));

		String token = UserLogin.GetTokenBuzzeBeesForBuyPoint(getApplicationContext());

		url = url.replace("{token}", token).replace("{return_url}", "bzbs_return_url")
				.replace("{cancel_url}", "bzbs_cancel_url");

		String locale = UserLogin.GetLocale(getApplicationContext());
		url = url.replace("{locale}", locale);
		String uid = UserLogin.GetUserId(getApplicationContext());
		url = url.replace("{user_id}", uid);
	}

	/**
	 * Shows an error message; pIsShowCampaign decides whether the campaign image and agency header
	 * appear. Closing sets RESULT_OK, just as a successful draw does.
	 */
	private void showDialogError(String pError, boolean pIsShowCampaign) {
		if (!isFinishing()) {
			final Dialog dialogSerial = new Dialog(this);
			dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogSerial.setContentView(R.layout.dialog_new_error);
			dialogSerial.setCancelable(false);

			if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));

			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			} else if ((getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

				Window window = dialogSerial.getWindow();
				int widthalll = window.getWindowManager().getDefaultDisplay().getWidth() * 1;
				int height = window.getWindowManager().getDefaultDisplay().getHeight() * 1;

				window.setLayout(widthalll, height);

			} else {
				Window window = dialogSerial.getWindow();
				window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
			}

			RelativeLayout LayoutHeader = (RelativeLayout) dialogSerial.findViewById(R.id.LayoutHeader);
			ImageView imgCampaign = (ImageView) dialogSerial.findViewById(R.id.imgCampaign);
			TextView tvCampaignDesc = (TextView) dialogSerial.findViewById(R.id.tvCampaignDesc);
			TextView tvError = (TextView) dialogSerial.findViewById(R.id.tvError);

			Button btnClose = (Button) dialogSerial.findViewById(R.id.btnClose);

			tvCampaignDesc.setTypeface(fonts);
			tvError.setTypeface(fonts);
			btnClose.setTypeface(fonts);

			if (pIsShowCampaign) {
				LayoutHeader.setVisibility(View.VISIBLE);
			} else {
				LayoutHeader.setVisibility(View.GONE);
			}

			Glide.with(this).load(paramCampaign.FullImageUrlSmall()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
					.placeholder(R.drawable.t1_1).into(imgCampaign);

			tvCampaignDesc.setText(paramCampaign.AgencyName);

			tvError.setText(pError);

			btnClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialogSerial.dismiss();

					Uri uri = Uri.parse("content://someURI");
					Intent intent = new Intent(null, uri);
					setResult(RESULT_OK, intent);
				}
			});

			dialogSerial.show();
		}

	}

	/**
	 * Plain alert with a single Close button. The Holo theme is set on the activity before the
	 * builder reads it.
	 */
	private void showDialogAlert(String header, String message) {
		this.setTheme(android.R.style.Theme_Holo);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(header);
		builder.setMessage(message).setCancelable(false)

				.setNegativeButton("Close", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface p_dialog, int id) {
						p_dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Redeem button entry. It stops without showing anything when checkRedeemError reports a
	 * problem (the same message handlerGetCampaign shows in btnError), when there is no campaign,
	 * for type 5, or when IsConditionPass is false. Otherwise it compares the balance with
	 * PointPerUnit and either shows the buy-point dialog or calls redeem.
	 */
	public void doAction(final View v) {
		this.setTheme(android.R.style.Theme_Holo);

		if (!BBUtil.IsSamsungMobile()) {
			// Make sure all redeem are from Samsung Device Only
			showDialogAlert(getString(R.string.app_fullname), mActivity.getString(R.string.alert_is_samsung));
			return;
		}

		String strRedeemError = checkRedeemError();

		if (strRedeemError != null && !strRedeemError.equals("")) {
			return;
		}

		if (paramCampaign == null) {
			return;
		}

		if (paramCampaign.Type.equals("5")) {
			return;
		}

		if (!paramCampaign.IsConditionPass) {
			return;
		}

		if (getApplicationContext() == null) {
			return;
		}

		long lgPoints = UserLogin.GetPoints(getApplicationContext());

		// Type 8 with PointType 'get' goes straight to redeem without any balance comparison.
		if (paramCampaign.Type.equals("8")) {

			if (paramCampaign.PointType.equals("get")) {

				redeem(v);

			} else {

				if (BBUtil.CTypeDouble(paramCampaign.PointPerUnit) > 0
						&& (lgPoints < BBUtil.CTypeDouble(paramCampaign.PointPerUnit))) {
					showDialogBuyPoint();
				} else {
					redeem(v);
				}
			}

		} else {
			if (BBUtil.CTypeDouble(paramCampaign.PointPerUnit) > 0
					&& (lgPoints < BBUtil.CTypeDouble(paramCampaign.PointPerUnit))) {
				showDialogBuyPoint();
			} else {
				redeem(v);
			}

		}

	}

	/**
	 * Requires a stored, non-blank first name, last name and address; if any is missing, the user
	 * is offered the profile screen and nothing is redeemed. With a complete profile it dispatches
	 * by type: non-draw campaigns delivered by post first confirm the address with the server,
	 * type 8 posts to or opens its Website, type 3 opens the buy page, custom-input campaigns call
	 * showCustominput, and the rest redeem through the wallet URL.
	 */
	private void redeem(final View v) {
		AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catCampaign_Details,
				AnalyticsConstant.eventClick + "Redeem", paramCampaign.ID + "|" + paramCampaign.Name);

		Boolean IsGotoProfile;

		// These values come from handlerProfile, which onResume triggers, so a profile edited on
		// the profile screen is picked up after returning once that request completes.
		if (UserLogin.GetFirstName(getApplicationContext()) != null
				&& (!UserLogin.GetFirstName(getApplicationContext()).trim().equals(""))
				&& (UserLogin.GetLastName(getApplicationContext()) != null
						&& (!UserLogin.GetLastName(getApplicationContext()).trim().equals("")))
				&& (UserLogin.GetAddress(getApplicationContext()) != null
						&& (!UserLogin.GetAddress(getApplicationContext()).trim().equals("")))) {

			IsGotoProfile = false;

		} else {
			IsGotoProfile = true;

		}

		if (IsGotoProfile == true) {

			AlertDialog.Builder builder = new AlertDialog.Builder(MarketPlaceDetail.this);
			builder.setTitle(getString(R.string.purchasing_deal_free_command_4))
					.setMessage(getString(R.string.dialog_msg_address))

					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface p_dialog, int id) {
							p_dialog.cancel();
							Intent intent = new Intent(getApplicationContext(), ProfileSettingActivity.class);
							startActivity(intent);

						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface p_dialog, int id) {
							p_dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();

		} else {

			if (!paramCampaign.Type.equals("0")) {

				// Checked before the type branches, so any non-draw campaign delivered by post
				// goes through handlerAddressBeforeRedeem, which repeats a type dispatch once the
				// address is confirmed.
				if (BBUtil.CtypeBoolean(paramCampaign.Delivered)) {
					checkAddressBeforeRedeem(paramCampaign);
				} else if (paramCampaign.Type.equals("8") && paramCampaign.InterfaceDisplay.equals("api")) {

					// The progress dialog is cancelable, and responseListener dismisses it when
					// the response arrives.
					gDialog = ProgressDialog.show(MarketPlaceDetail.this, "", getString(R.string.please_wait),
							true, true);

					Log.i("DEBUG", "ApiPointType= " + paramCampaign.PointType);

					String url = paramCampaign.Website;
					HttpParams params = new HttpParams();
					// The token goes in the POST body here, while the inline redeem and use URLs
					// carry it in the query. executeApi also sends it as a header on every
					// request.
					params.addPart("token", UserLogin.GetTokenBuzzeBees(getApplicationContext()));

					Log.i("DEBUG", "url= " + url);

					if (cardId != null) {
						params.addPart("walletcard", cardId);
						params.addPart("redeem_media", "stamp");

					}

					// PointType 'get' routes the reply to handlerPostSubmit, which shows the
					// points earned; any other value routes it to handlerPostDealGet, which
					// continues to the use step.
					if (paramCampaign.PointType.equals("get")) {
						serviceApi(TAG_POST_SUBMIT, url, HttpRequest.HttpMethod.POST, params);

					} else {

						serviceApi(TAG_POST_DEAL_GET, url, HttpRequest.HttpMethod.POST, params);

					}
				} else if (paramCampaign.Type.equals("8") && paramCampaign.InterfaceDisplay.equals("web")) {
					doBuy(v);
				} else if (paramCampaign.Type.equals("3")) {
					doBuy(v);

				} else if (paramCampaign.Type.equals("0")) {

					gDialog = ProgressDialog.show(MarketPlaceDetail.this, "", getString(R.string.please_wait), true,
							true);
					// Draw redemption; the reply goes to handlerPostDraw, which shows the draw
					// confirmation dialog on 200.
					String url = Url.redeemWallet(AppSetting.API_URL_BUZZEBEES, paramCampaign.ID, cardId);

					serviceApi(TAG_POST_DRAW, url, HttpRequest.HttpMethod.POST, new HttpParams());

				} else if (paramCampaign.CustomInput != null && !paramCampaign.CustomInput.equals("")) {
					Uri uri = Uri.parse("content://someURI");
					Intent intent = new Intent(null, uri);
					setResult(RESULT_OK, intent);
					showCustominput();
				} else {
					// Generic redemption; handlerPostDealGet then either shows the by-post dialog
					// or calls the use endpoint to obtain the serial.
					gDialog = ProgressDialog.show(MarketPlaceDetail.this, "", getString(R.string.please_wait),
							true, true);
					String url = Url.redeemWallet(AppSetting.API_URL_BUZZEBEES, paramCampaign.ID, cardId);

					serviceApi(TAG_POST_DEAL_GET, url, HttpRequest.HttpMethod.POST, new HttpParams());

				}

			}

			else if (paramCampaign.Type.equals("3")) {
				doBuy(v);
			} else if (paramCampaign.Type.equals("0")) {
				// Type 0 campaigns skip the address check even when they are delivered by post,
				// and redeem directly as a draw.
				gDialog = ProgressDialog.show(MarketPlaceDetail.this, "", getString(R.string.please_wait), true, true);

				String url = Url.redeemWallet(AppSetting.API_URL_BUZZEBEES, paramCampaign.ID, cardId);

				serviceApi(TAG_POST_DRAW, url, HttpRequest.HttpMethod.POST, new HttpParams());

			} else if (paramCampaign.CustomInput != null && !paramCampaign.CustomInput.equals("")) {
				Uri uri = Uri.parse("content://someURI");
				Intent intent = new Intent(null, uri);
				setResult(RESULT_OK, intent);
				showCustominput();
			} else {
				gDialog = ProgressDialog.show(MarketPlaceDetail.this, "", getString(R.string.please_wait), true, true);
				String url = Url.redeemWallet(AppSetting.API_URL_BUZZEBEES, paramCampaign.ID, cardId);

				serviceApi(TAG_POST_DEAL_GET, url, HttpRequest.HttpMethod.POST, new HttpParams());
			}
		}
	}

	/**
	 * Fetches the profile under its own tag so the reply reaches handlerAddressBeforeRedeem
	 * instead of handlerProfile; the redemption continues there.
	 */
	private void checkAddressBeforeRedeem(CampaignView pCampaign) {
		gDialog = ProgressDialog.show(this, "", getString(R.string.profile_setting_checking_address), true, true);

		HttpParams param = new HttpParams();
		String url = Url.profile(AppSetting.API_URL_BUZZEBEES);
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
		serviceApi(TAG_ADDRESS_BEFORE_REDEEM, url, method, param);

	}

	/**
	 * Shows the point popup by scaling its image up from the screen centre over 500 ms, then
	 * reveals its buttons when the animation ends.
	 */
	public void doMyPoint(View v) {
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);

		int height = display.heightPixels;
		int width = display.widthPixels;

		// For example, a 1080 × 1920 display gives a pivot of (540, 960). The pivot values are
		// pixel offsets from the image's own top-left corner.
		gCenterX = width / 2.0f;
		gCenterY = height / 2.0f;

		final RelativeLayout layoutPopupMyPoint = (RelativeLayout) findViewById(R.id.layoutPopupMyPoint);
		final ImageView imagePopupMyPoint = (ImageView) findViewById(R.id.imagePopupMyPoint);
		final LinearLayout layoutButton = (LinearLayout) findViewById(R.id.layoutButton);

		// Consuming every touch stops taps from reaching the detail screen beneath the popup.
		layoutPopupMyPoint.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Locale code '1054' selects the _th image; any other locale gets _en.
		if (UserLogin.GetLocale(getApplicationContext()).equals("1054")) {
			imagePopupMyPoint.setImageResource(R.drawable.popupmypoint_th);
		} else {
			imagePopupMyPoint.setImageResource(R.drawable.popupmypoint_en);
		}

		Animation smallToBig1 = smallToBig1Animation();
		smallToBig1.setFillEnabled(true);
		smallToBig1.setFillAfter(true);
		smallToBig1.setDuration(500);

		imagePopupMyPoint.startAnimation(smallToBig1);
		layoutPopupMyPoint.setVisibility(View.VISIBLE);

		smallToBig1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imagePopupMyPoint.setVisibility(View.VISIBLE);
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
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
	 * Reverses the popup: the buttons hide as the 250 ms shrink starts, and the container and
	 * image hide when it ends.
	 */
	public void doMyPointClose(View v) {
		final RelativeLayout layoutPopupMyPoint = (RelativeLayout) findViewById(R.id.layoutPopupMyPoint);
		final ImageView imagePopupMyPoint = (ImageView) findViewById(R.id.imagePopupMyPoint);
		final LinearLayout layoutButton = (LinearLayout) findViewById(R.id.layoutButton);

		Animation bigToSmall = bigToSmallAnimation();
		bigToSmall.setFillEnabled(true);
		// With fill-after off, the image returns to full size at the end, so the next open starts
		// from a fresh state.
		bigToSmall.setFillAfter(false);
		bigToSmall.setDuration(250);

		imagePopupMyPoint.startAnimation(bigToSmall);

		bigToSmall.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						layoutButton.setVisibility(View.GONE);
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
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
	 * Scales both axes from 0 to 1 about gCenterX and gCenterY. doMyPoint then sets the same 500
	 * ms duration again.
	 */
	private Animation smallToBig1Animation() {
		Animation smallToBig = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, gCenterX, gCenterY);
		smallToBig.setDuration(500);
		smallToBig.setInterpolator(new AccelerateInterpolator());

		return smallToBig;
	}

	private Animation bigToSmallAnimation() {
		Animation bigToSmall = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, gCenterX, gCenterY);
		bigToSmall.setDuration(250);
		bigToSmall.setInterpolator(new AccelerateInterpolator());

		return bigToSmall;
	}

	/**
	 * Returns the first reason the campaign cannot be redeemed, or an empty string. The checks run
	 * in this order: non-Samsung device for non-admins, next-redeem time not yet reached,
	 * per-person limit reached, points below PointPerUnit, sold out. An exception in the date,
	 * limit or sold-out check is logged and treated as passing.
	 */
	private String checkRedeemError() {

		String errorMsg = "";
		if (!UserLogin.IS_ADMIN(getApplicationContext()) && !BBUtil.IsSamsungMobile()) {
			// Make sure all redeem are from Samsung Device Only
			errorMsg = getString(R.string.campaign_redeem_error_samsung);
			return errorMsg;
		}

		try {
			// NextRedeemDate
			if (paramCampaign.NextRedeemDate > 0) {
				// NextRedeemDate is in seconds. 7 × 60 × 60 = 25,200 seconds is subtracted before
				// converting to milliseconds; for example, 1,000,025,200 becomes 1,000,000,000
				// seconds, then 1,000,000,000,000 ms, and redeeming stays blocked until that
				// moment has passed.
				Date nextRedeemDate = new Date((paramCampaign.NextRedeemDate - (7 * 60 * 60)) * 1000L);
				Date currentDate = new Date();

				if (currentDate.after(nextRedeemDate)) {
					// OK. Next redeem date has passed.
				} else {
					String str_nextredeemdate = this.getString(R.string.campaign_detail_nextredeemdate);
					String strNextRedeemDate = new SimpleDateFormat("dd MMM yyyy HH:mm",
							LanguageSetting.GetLocale(getApplicationContext())).format(
									new Date((paramCampaign.NextRedeemDate - (7 * 60 * 60)) * 1000L));

					errorMsg = str_nextredeemdate + " " + strNextRedeemDate;

					return errorMsg;
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, "(Exception|checkRedeemError|paramCampaign.NextRedeemDate > 0)");
		}

		// compare RedeemCount vs per session
		try {
			// A zero or negative RedeemMostPerPerson means no per-person limit. Otherwise, for
			// example, a limit of 2 with a RedeemCount of 2 blocks redemption.
			if (paramCampaign.RedeemMostPerPerson > 0) {
				if (paramCampaign.RedeemCount >= paramCampaign.RedeemMostPerPerson) {
					errorMsg = this.getString(R.string.campaign_redeem_error_maxcount);
					return errorMsg;
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, "(Exception|checkRedeemError|paramCampaign.RedeemCount >= paramCampaign.RedeemMostPerPerson)");
		}

		// compare points
		long lgPoints = UserLogin.GetPoints(getApplicationContext());

		if (paramCampaign.Type.equals("8") && paramCampaign.PointType.equals("get")) {

			// Type 8 with PointType 'get' skips the balance check and relabels the buy button, so
			// calling this check also changes the view.
			btnBuy.setText("REDEEM");

		} else {

			// Only a positive PointPerUnit above the stored balance blocks; for example, a balance
			// of 300 against '500' blocks, while '0' never does.
			if (BBUtil.CTypeDouble(paramCampaign.PointPerUnit) > 0
					&& (lgPoints < BBUtil.CTypeDouble(paramCampaign.PointPerUnit))) {
				errorMsg = this.getString(R.string.campaign_redeem_error_point_not_enough);
				return errorMsg;
			}

		}

		try {
			// sold out
			if (paramCampaign.ItemCountSold >= paramCampaign.Quantity) {
				// Sold out when ItemCountSold reaches Quantity; for example, 100 sold out of 100
				// blocks redemption.
				errorMsg = this.getString(R.string.campaign_redeem_error_soldout);
				return errorMsg;
			}
		} catch (Exception ex) {
			Log.e(TAG, "(Exception|checkRedeemError|paramCampaign.ItemCountSold >= paramCampaign.Quantity)");
		}

		return errorMsg;
	}

	/**
	 * Pulses the point view and adds the earned points to the number currently displayed. After 2
	 * seconds it plays the second step and then re-enables the view.
	 */
	private void animationZoom(final TextView v, final int points) {
		Animation likeClickAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.point_gplus_step_1);
		likeClickAnimation1.setFillEnabled(true);
		likeClickAnimation1.setFillAfter(true);
		likeClickAnimation1.setDuration(400);

		v.startAnimation(likeClickAnimation1);

		likeClickAnimation1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				v.setEnabled(false);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Commas are stripped before parsing, so '1,200' plus 50 becomes 1250 and shows as
				// '1,250'. The text must be a plain grouped integer, or parseInt throws.
				int sum_point = (Integer.parseInt(v.getText().toString().replace(",", ""))) + points;

				DecimalFormat formatter = new DecimalFormat("#,###,###");
				String strPoints = formatter.format(sum_point);
				v.setText(strPoints);

				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Animation likeClickAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(),
								R.anim.point_gplus_step_2);
						likeClickAnimation2.setFillEnabled(true);
						likeClickAnimation2.setFillAfter(true);
						likeClickAnimation2.setDuration(200);

						v.startAnimation(likeClickAnimation2);

						likeClickAnimation2.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation arg0) {
							}

							@Override
							public void onAnimationRepeat(Animation arg0) {
							}

							@Override
							public void onAnimationEnd(Animation arg0) {
								v.setEnabled(true);
							}
						});
					}
				}, 2000);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every activity result, including the buy web view's, is passed only to ShareUtils.
		ShareUtils.initialFacebook(requestCode, resultCode, data);
	}

	/**
	 * Uncached request path; serviceApiCache differs only in passing true for the cache flag.
	 */
	private void serviceApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
		executeApi(TAG, url, method, params);
	}

	private void serviceApiCache(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
		executeApi(TAG, url, method, params, true);
	}

	private void executeApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
		executeApi(TAG, url, method, params, false);
	}

	/**
	 * Builds a request only when ConnectionDetector reports a connection; offline, nothing is
	 * built and no handler runs.
	 */
	private void executeApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, boolean cache) {
		ConnectionDetector cd = new ConnectionDetector(mActivity);
		if (cd.isConnectingToInternet()) {
			HttpRequest.Builder builder;
			// The full builder needs both a method and params; if either is null, only the url and
			// tag are set.
			if (method != null && params != null) {
				builder = new HttpRequest.Builder(mActivity, url).tag(TAG).method(method).params(params);
			} else {
				builder = new HttpRequest.Builder(mActivity, url).tag(TAG);
			}

			// The login token is sent as a header on every request, in addition to any token in
			// the URL or body.
			builder.tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity));
			builder.callback(responseListener);

			// The built request is kept in httpRequest, and its responses come back through
			// responseListener under the given tag.
			httpRequest = builder.build();
		}
	}

	/**
	 * Dismisses any progress dialog and dispatches to the handler for the tag; an unknown tag is
	 * ignored.
	 */
	private void setApi(String tag, int code, String response) {
		if (gDialog != null) {
			gDialog.dismiss();
		}

		switch (tag) {
		case TAG_GET_PROFILE:
			handlerProfile(code, response);
			break;
		case TAG_LIKE:
			handlerLike(code, response);
			break;
		case TAG_GET_POINT:
			handlerGetPoint(code, response);
			break;
		case TAG_GET_CAMPAIGN:
			handlerGetCampaign(code, response);
			break;
		case TAG_POST_DRAW:
			handlerPostDraw(code, response);
			break;
		case TAG_POST_USED:
			handlerPostUsed(code, response);
			break;
		case TAG_POST_SUBMIT:
			handlerPostSubmit(code, response);
			break;
		case TAG_POST_DEAL_GET:
			handlerPostDealGet(code, response);
			break;
		case TAG_ADDRESS_BEFORE_REDEEM:
			handlerAddressBeforeRedeem(code, response);
			break;

		}
	}

	/**
	 * On 200 it stores the returned address. A non-empty address resumes redemption by type (the
	 * buy page for type 3, custom input, or the deal-get request), and an empty one asks whether
	 * to open the profile screen. A non-200 code or an unparsable body shows an error toast; a
	 * null body does nothing.
	 */
	private void handlerAddressBeforeRedeem(int code, String response) {
		if (response != null) {
			if (code == 200) {
				try {
					JSONObject jsonRoot = new JSONObject(response);

					String strAddress = JsonUtil.getString(jsonRoot, "Address");

					UserLogin.SetAddress(getApplicationContext(), strAddress);

					if (strAddress != null && !strAddress.equals("")) {
						if (paramCampaign.Type.equals("3")) {
							doBuy(null);
						} else if (paramCampaign.Type.equals("0")) {
							gDialog = ProgressDialog.show(MarketPlaceDetail.this, "",
									getString(R.string.please_wait), true, true);
							// This redeem URL is built inline with the token as a query parameter,
							// plus the card parameters when a card id exists.
							String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + paramCampaign.ID
									+ "/redeem?token="
									+ UserLogin.GetTokenBuzzeBees(getApplicationContext());
							if (cardId != null) {
								url += "&walletcard=" + cardId + "&redeem_media=stamp";
							}
							serviceApi(TAG_POST_DRAW, url, HttpRequest.HttpMethod.POST, new HttpParams());

						} else if (paramCampaign.CustomInput != null && !paramCampaign.CustomInput.equals("")) {
							Uri uri = Uri.parse("content://someURI");
							Intent intent = new Intent(null, uri);
							setResult(RESULT_OK, intent);
							showCustominput();

						} else {
							this.setTheme(android.R.style.Theme_Holo);
							gDialog = ProgressDialog.show(MarketPlaceDetail.this, "",
									getString(R.string.please_wait), true, true);
							String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + paramCampaign.ID
									+ "/redeem?token="
									+ UserLogin.GetTokenBuzzeBees(getApplicationContext());

							if (cardId != null) {
								url += "&walletcard=" + cardId + "&redeem_media=stamp";
							}

							serviceApi(TAG_POST_DEAL_GET, url, HttpRequest.HttpMethod.POST, new HttpParams());
						}
					} else {
						this.setTheme(android.R.style.Theme_Holo);
						AlertDialog.Builder builder = new AlertDialog.Builder(MarketPlaceDetail.this);
						builder.setTitle(getString(R.string.app_name))
								.setMessage(getString(R.string.profile_setting_alert_address))

								.setCancelable(false)
								.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface p_dialog, int id) {
										p_dialog.cancel();
										Intent intent = new Intent(getApplicationContext(),
												ProfileSettingActivity.class);
										intent.putExtra("fromWhere", "MarketPlaceDetail");
										startActivity(intent);

									}
								}).setNegativeButton("No", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface p_dialog, int id) {
										p_dialog.cancel();
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}

				} catch (Exception ex) {
					showToast(getString(R.string.profile_setting_checking_address_error));

				}
			} else {
				showToast(getString(R.string.profile_setting_checking_address_error));

			}
		}

	}

	/**
	 * Second step of a generic redemption. On 200, postal campaigns end with the sent-by-post
	 * dialog, and all others call the use endpoint, whose reply carries the serial. On failure the
	 * server's error.message is shown in the error dialog.
	 */
	private void handlerPostDealGet(int code, String response) {
		if (response != null) {
			if (code == 200) {
				if (BBUtil.CtypeBoolean(paramCampaign.Delivered)) {
					showDialogSentByPost();
				} else {
					String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + paramCampaign.ID + "/use?token="
							+ UserLogin.GetTokenBuzzeBees(getApplicationContext());

					if (cardId != null) {
						url += "&walletcard=" + cardId + "&redeem_media=stamp";
					}

					serviceApi(TAG_POST_USED, url, HttpRequest.HttpMethod.POST, new HttpParams());
				}
			} else {
				String message = "";
				try {
					JSONObject json_result = new JSONObject(response);
					JSONObject json_error = json_result.getJSONObject("error");
					message = JsonUtil.getString(json_error, "message");
				} catch (Exception ex) {

				}

				// An unparsable body or a missing message leaves the empty string, so the full
				// response text is shown instead.
				if (message.equals("")) {
					message = response;
				}
				showDialogError(message, true);
			}
		}
	}

	/**
	 * Applies a fetched campaign: it builds a new CampaignView, replaces paramCampaign, reports an
	 * analytics screen, then refills the views on the UI thread, shows or hides the action area
	 * and paints any redeem error. An exception during parsing or analytics shows a toast. The
	 * spinner is hidden for any non-null response, including errors; a null body leaves it
	 * showing.
	 */
	private void handlerGetCampaign(int code, String response) {

		if (response != null) {
			if (code == 200) {
				try {
					JSONObject jsonRoot = new JSONObject(response);

					CampaignView campaign = new CampaignView(jsonRoot);
					paramCampaign = campaign;

					// Analytics screen choice: the top-up category first, then rewards when
					// CustomCaption is not 'N/A', and winners otherwise.
					if (paramCampaign.CategoryID.equals(AppSetting.CAT_TOPUP_ID_THAI)) {
						AnalyticsApp.sendAnalyticsScreen(mActivity, getString(R.string.analytics_view_topup_detail));
					} else {
						if (!paramCampaign.CustomCaption.equals("N/A")) {
							AnalyticsApp.sendAnalyticsScreen(mActivity,
									getString(R.string.analytics_view_rewards_detail));
						} else {
							AnalyticsApp.sendAnalyticsScreen(mActivity,
									getString(R.string.analytics_view_winners_detail));
						}
					}

					// runOnUiThread runs at once on the UI thread and posts otherwise, so the view
					// refresh works whichever thread delivers the HTTP callback.
					runOnUiThread(new Runnable() {
						public void run() {
							setData_Campaign();

							// A caption of 'N/A' hides the whole action area, so such campaigns
							// cannot be redeemed from this screen.
							if (paramCampaign.CustomCaption.trim().equals("N/A")) {
								contentAction.setVisibility(View.GONE);
							} else {
								contentAction.setVisibility(View.VISIBLE);
							}

							// -------------------------------------
							// check category condition
							// -------------------------------------
							if (paramCampaign.CategoryID.equals(AppSetting.CAT_REWARDS_ID_THAI)) {
								findViewById(R.id.contentPrivilege).setVisibility(View.VISIBLE);
							} else if (paramCampaign.CategoryID.equals(AppSetting.CAT_TOPUP_ID_THAI)) {
								findViewById(R.id.contentPrivilege).setVisibility(View.GONE);
							} else if (paramCampaign.CategoryID.equals(AppSetting.CAT_WINNER_ID_THAI)) {
								findViewById(R.id.contentPrivilege).setVisibility(View.GONE);
							}

							TextView btnError = (TextView) findViewById(R.id.btnError);

							// When redemption is blocked, the action area turns red, the buy
							// button and days-left text are hidden, and btnError shows the reason.
							String strRedeemError = checkRedeemError();
							if (strRedeemError.trim().length() > 0) {

								MarketPlaceDetail.this.contentAction.setBackgroundColor(Color.RED);
								btnBuy.setVisibility(View.GONE);
								tvDayleft.setVisibility(View.GONE);

								btnError.setVisibility(View.VISIBLE);
								btnError.setText(strRedeemError);

							} else {
								MarketPlaceDetail.this.contentAction
										.setBackgroundResource(R.drawable.button_application_install);

							}

						}
					});
				} catch (Exception ex) {
					showToast("Invalid campaign data format!");

				}
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pbLoadingCampaign.setVisibility(View.GONE);
				}
			});

		}

	}

	/**
	 * Stores the shipping name and address only when the address is non-empty, so a profile
	 * without an address leaves the earlier stored values in place. Failures show a toast.
	 */
	private void handlerProfile(int code, String response) {
		if (code == 200) {
			try {
				JSONObject jsonRoot = new JSONObject(response);
				String ShippingFirstName = JsonUtil.getString(jsonRoot, "ShippingFirstName");
				String ShippingLastName = JsonUtil.getString(jsonRoot, "ShippingLastName");
				String strAddress = JsonUtil.getString(jsonRoot, "Address");

				if (strAddress != null && !strAddress.equals("")) {
					UserLogin.SetAddress(getApplicationContext(), strAddress);
					UserLogin.SetFirstName(getApplicationContext(), ShippingFirstName);
					UserLogin.SetLastName(getApplicationContext(), ShippingLastName);
				}

			} catch (Exception ex) {
				showToast("Error while load profile data.");
			}
		} else {
			showToast("Can not load check address profile data.");

		}

	}

	/**
	 * On 200, an optional 'buzzebees' object with positive points triggers the earned-points toast
	 * and counts the header balance up. A non-200 code or an unparsable body shows an error and
	 * calls processLikeAction to undo the optimistic toggle. In every case the balance is then
	 * refreshed.
	 */
	private void handlerLike(int code, String response) {
		if (code == 200) {

			try {
				JSONObject jsonRoot = new JSONObject(response);
				JsonUtil.getInt(jsonRoot, "Like");

				try {
					JSONObject json_buzzebees = jsonRoot.getJSONObject("buzzebees");
					int points = JsonUtil.getInt(json_buzzebees, "points");
					String pointsDesc = JsonUtil.getString(json_buzzebees, "description");

					if (points > 0) {

						AnimationPoint.showToastPointsGalaxyAppCenter(points, mHandler, this, pointsDesc);
						final int point = points;

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								animationZoom(tvPoint, point);
							}
						});
					}
				} catch (Exception ex) {
					Log.w(TAG, "ExceptionLike= " + ex);
				}

			} catch (Exception ex) {
				showToast("Like campaign error!");
				processLikeAction();
			}
		} else {
			showToast("Like campaign error!");
			processLikeAction();
		}
		getPoints();
	}

	/**
	 * The point endpoint's body is a bare number; for example, '1500' is stored and shown as
	 * '1,500'. A non-200 code or a non-numeric body leaves the stored and displayed balance
	 * unchanged.
	 */
	private void handlerGetPoint(int code, String response) {

		if (code == 200) {
			try {
				long points = Long.parseLong(response);
				UserLogin.SetPoints(getApplicationContext(), points);

				DecimalFormat formatter = new DecimalFormat("#,###,###");
				String strPoints = formatter.format(points);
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
	 * Draw reply: 200 shows the draw confirmation; otherwise the server's error message, or the
	 * raw body, is shown in the error dialog.
	 */
	private void handlerPostDraw(int code, String response) {
		if (response != null) {
			if (code == 200) {
				showDialogDraws();
			} else {
				String message = "";
				try {
					JSONObject json_result = new JSONObject(response);
					JSONObject json_error = json_result.getJSONObject("error");
					message = JsonUtil.getString(json_error, "message");
				} catch (Exception ex) {

				}

				if (message.equals("")) {
					message = response;
				}
				showDialogError(message, true);
			}
		}
	}

	/**
	 * Final step of a generic redemption. On 200 it stores ExpireIn. If ReferenceCode contains
	 * '{serial}', it dials that code with the serial inserted; otherwise it shows the code dialog
	 * with the serial and message. The campaign and points are then refreshed. A parsing error
	 * shows its exception message in the error dialog.
	 */
	private void handlerPostUsed(int code, String response) {
		if (response != null) {
			if (code == 200) {
				try {
					JSONObject jsonRoot = new JSONObject(response);

					String privilegeMessage = JsonUtil.getString(jsonRoot, "PrivilegeMessage");
					String serial = JsonUtil.getString(jsonRoot, "Serial");

					paramCampaign.ExpireIn = JsonUtil.getLongs(jsonRoot, "ExpireIn");
					int num = paramCampaign.ReferenceCode.indexOf("{serial}");
					Log.i("DEBUG", "RefNum= " + num);
					if (num > -1) {

						// '#' must be encoded as %23 in a tel: URI, or it is read as a fragment
						// and cut off; for example, '*123*{serial}#' with serial 456 becomes
						// '*123*456%23'.
						String encodedHash = Uri.encode("#");
						String ussd = paramCampaign.ReferenceCode.replace("#", encodedHash).replace("{serial}", serial);

						Log.i("DEBUG", "ReferenceCode= " + paramCampaign.ReferenceCode + ", ussd= " + ussd);
						// ACTION_CALL places the call directly and needs the call-phone
						// permission. Request code 1 gets no handling in onActivityResult beyond
						// the ShareUtils forward.
						Intent startIntent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + ussd));
						startActivityForResult(startIntent, 1);

					} else {

						// Both times come from the same Date, so the dialog receives equal server
						// and local times.
						Date dateNow = new Date();
						long server_time = dateNow.getTime() / 1000;
						long local_time = dateNow.getTime() / 1000;

						// HTML line breaks in the message are turned into carriage returns for
						// plain-text display.
						privilegeMessage = privilegeMessage.replace("<br/>", "\r").replace("<br>", "\r")
								.replace("<br\\>", "\r");
						ShowCodeDialogForActivity.show(this, AppSetting.API_URL_BUZZEBEES,
								Integer.parseInt(paramCampaign.ID), paramCampaign.Name, paramCampaign.ExpireIn,
								serial, privilegeMessage, server_time, local_time, paramCampaign.Barcode, null);
					}
					getCampaign(paramCampaign.ID);
					getPoints();
				} catch (Exception ex) {
					String error_message = ex.getMessage();
					showDialogError(error_message, true);
					Log.w("DEBUG", "error_message= " + ex);
				}

			} else {
				String message = "";
				try {
					JSONObject json_result = new JSONObject(response);
					JSONObject json_error = json_result.getJSONObject("error");
					message = JsonUtil.getString(json_error, "message");
				} catch (Exception ex) {

				}

				if (message.equals("")) {
					message = response;
				}
				showDialogError(message, true);
			}
		}
	}

	/**
	 * Reply to a type 8 'get' submission. On 200, a positive buzzebees.points value shows the
	 * earned-points toast, and the campaign and balance are refreshed. On failure the server's
	 * error message, or a generic survey-failure text, is shown as a toast.
	 */
	private void handlerPostSubmit(int code, String response) {

		if (response != null) {
			if (code == 200) {
				long points = 0;
				try {
					JSONObject json_result = new JSONObject(response);
					JSONObject json_buzzebees = json_result.getJSONObject("buzzebees");
					// A missing object or field leaves points at 0, so no toast appears.
					points = JsonUtil.getLong(json_buzzebees, "points");
				} catch (Exception ex) {

				}

				if (points > 0) {
					AnimationPoint.showToastPoints((int) points, mHandler, MarketPlaceDetail.this);
				}

				String AdsMessage = "";
				try {
					JSONObject json_result = new JSONObject(response);
					AdsMessage = JsonUtil.getString(json_result, "AdsMessage");
				} catch (Exception ex) {

				}

				getCampaign(paramCampaign.ID);
				getPoints();

			} else {
				String message = "";
				try {
					JSONObject json_result = new JSONObject(response);
					JSONObject json_error = json_result.getJSONObject("error");
					message = JsonUtil.getString(json_error, "message");
				} catch (Exception ex) {
					message = getString(R.string.survey_submit_fail);
				}

				// A parsed but empty message also falls back to the generic failure text, so the
				// toast is never blank.
				if (message.equals("")) {
					message = getString(R.string.survey_submit_fail);
				}
				showToast(message);

			}
		}
	}

}
