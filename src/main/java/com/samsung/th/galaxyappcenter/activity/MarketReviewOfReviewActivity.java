/*
 * Shows one review with its replies, lets the user post a reply and like or unlike, and returns
 * the updated review to the caller when the back key is pressed after a post. onCreate takes the
 * review from the intent, or first fetches it by key. initialLayout then builds the list headers
 * and the reply box, and replies load in pages, with older pages inserted above the rows already
 * shown. Post and load requests go through executeApi to the shared responseListener, which
 * dismisses any dialog and lets setApi choose a handler by request tag; like requests carry their
 * own listener. The reply list, the gLoading guard, and the loadMore and like fields set just
 * before a request are state that the handlers read when a response arrives.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelleren.libs.v2.http.CacheLibs;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.HttpRequest.Builder;
import com.pelleren.libs.v2.http.okhttp.HttpRequest.HttpMethod;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.facebook.android.PostEvents;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.bean.MarketReview;
import com.samsung.th.galaxyappcenter.bean.Sticker;
import com.samsung.th.galaxyappcenter.bean.TagLikeMarketReview;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.AnimationPoint;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.StickerUtil;
import com.samsung.th.galaxyappcenter.util.ValidateUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one review as a header row, its replies in a list below it, and a reply box pinned in
 * layoutReply. Replies and older pages go through the one responseListener, keyed by the
 * TAG_* strings.
 */
public class MarketReviewOfReviewActivity extends FragmentActivity {
	/**
	 * Log tag. The service methods below declare a parameter of the same name, and there it
	 * carries the request tag, not this value.
	 */
	private String TAG = MarketReviewOfReviewActivity.class.getName();
	/**
	 * Checked before a reply load and before a post, so an offline device gets a toast instead of
	 * a request.
	 */
	private ConnectionDetector cd;
	/**
	 * Progress dialog shown only while a reply is being posted. responseListener, setApi and
	 * handlerPostReview each dismiss it.
	 */
	private ProgressDialog gDialog;
	/**
	 * Holds the most recently built request; each executeApi call overwrites it, so onDestroy can
	 * disconnect only that last one.
	 */
	private HttpRequest httpRequest;

	private TextView gTvPageHeader;
	private ProgressBar gPbLoadingReview;
	private ListView gListMarketReview;
	private View footerListView;
	/**
	 * Inflated in initialLayout but not attached there; setLayoutByReview adds it to the list when
	 * there are no replies and removes or hides it once rows exist.
	 */
	private View header_no_review_ListView;

	private Button gBtnPostComment;
	private TextView gTxtPostComment;
	private MarketReviewOfReviewAdapter gAdapter;
	/**
	 * Replies in display order, oldest at the top: older pages are inserted at the front and a new
	 * post is appended at the end. The adapter keeps a reference to this list, so when a
	 * first-page load replaces the list object, a new adapter has to be made.
	 */
	private ArrayList<MarketReview> gMarketReviews = new ArrayList<MarketReview>();
	private boolean gIsLoadFromPost = false;
	/**
	 * Set only after a reply is posted successfully, and kept across a restore; when true, the
	 * back key returns the review with RESULT_OK.
	 */
	private boolean gIsChanged = false;

	/**
	 * Pixel size of the default display, read in onCreate.
	 */
	private int gScreenHeight, gScreenWidth;
	private boolean isResumed = false;
	private int gENUM_PAGE_MODE_MARKETPLACE_REVIEW = 0;
	private Handler gHandler;
	private Typeface gFontDefault;

	protected ImageLoader imageLoader;

	DisplayImageOptions options;

	private static final int REAUTH_ACTIVITY_CODE = 100;

	/**
	 * The review shown in the header row. It must be set before initialLayout runs, because the
	 * header reads its fields; its CommentCount decides whether the previous-page header exists
	 * and rises by one after each post.
	 */
	private MarketReview paramMarketReview;

	private static final String IMAGE_CACHE_DIR = "cache_review";

	/**
	 * Bundle keys for the list scroll state, the first visible position and that row's pixel
	 * offset.
	 */
	private static final String LIST_STATE_KEY = "listState";
	private static final String LIST_POSITION_KEY = "listPosition";
	private static final String ITEM_POSITION_KEY = "itemPosition";

	/**
	 * Views of the previous-page header. They stay null when CommentCount is 2 or less because
	 * that header is never inflated, which is why every use checks for null.
	 */
	private TextView gTvPreviousReview;
	private RelativeLayout gLayoutRootPrevious;
	private ImageView gIvLoadingPrevious;
	private ProgressBar gPbLoadingPrevious;
	/**
	 * Comment count in the header row, refreshed after a successful post.
	 */
	private TextView gTvCommentCount;
	/**
	 * Tag of the latest like request, read by setApi's like branch together with the like field.
	 */
	private TagLikeMarketReview gTagLike;

	/**
	 * True when the last reply load returned at least one row; it decides whether the
	 * previous-page header stays visible.
	 */
	private boolean gIsHaveMoreData;
	/**
	 * Fades in each image URI the first time it loads and sets the bitmap directly after that.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private static final List<String> PERMISSIONS_READ_WALL = AppSetting.Permissons_BzBs_Read_List;
	private static final List<String> PERMISSIONS_PUBLISH_WALL = AppSetting.Permissons_BzBs_Read_List;

	private Activity mActivity = this;
	/**
	 * Scroll state kept from onScroll and onSaveInstanceState, and reapplied in onResume and after
	 * an older page loads.
	 */
	@SuppressWarnings("unused")
	private Parcelable mListState = null;
	private int mListPosition = 0;
	private int mItemPosition = 0;

	@SuppressWarnings("unused")
	private boolean gLoading = false;

	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			Log.i(TAG, "public void onCreate(Bundle savedInstanceState != null) {");
		} else {
			Log.i(TAG, "public void onCreate(Bundle savedInstanceState == null) {");
		}

		// A window feature has to be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.market_review_of_review_list);
		overridePendingTransition(R.anim.animation_enter_from_right, R.anim.zoom_out);
		cd = new ConnectionDetector(getApplicationContext());
		gHandler = new Handler();
		// Font loaded once for the header row and reply box; the adapter loads its own copy for
		// each row.
		gFontDefault = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		gScreenHeight = metrics.heightPixels;
		gScreenWidth = metrics.widthPixels;

		int imageWidth = gScreenWidth;
		int imageHeight = gScreenHeight;

		// One process-wide loader. options shows the default profile drawable while loading, for
		// an empty URI and on failure, and caches results in memory and on disk.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading().delayBeforeLoading(0).showStubImage(R.drawable.image_profile_fb_m).showImageForEmptyUri(R.drawable.image_profile_fb_m).showImageOnFail(R.drawable.image_profile_fb_m).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();

		// The review comes as a Serializable extra. Without it, the "BuzzKey" extra is used to
		// fetch the review, and the layout is built only when that response arrives in
		// handlerLoadReviewBuzzKey, so the cache read is skipped on this path.
		paramMarketReview = (MarketReview) getIntent().getSerializableExtra("MarketReview");
		if (paramMarketReview == null) {
			String paramBuzzKey = getIntent().getStringExtra("BuzzKey");
			loadReviewByBuzzKey(paramBuzzKey);
		} else {
			// Builds the header views from paramMarketReview, so it must come after that field is
			// set.
			initialLayout();
			// On a fresh start, cached replies are read and then a network load follows. On a
			// restore, the saved bundle is used and the replies are loaded again.
			if (savedInstanceState == null) {
				setLayoutByCatch();
			} else {
				restoreInstanceState(savedInstanceState);
				loadReviewOfReview(false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the back key finishes here, handled stays false and the review, now holding the
			// raised CommentCount, goes back under the key "review".
			if (gIsChanged) {
				// create uri
				Uri data = Uri.parse("content://someURI");
				// create intent
				Intent result = new Intent(null, data);
				// add data to intent
				result.putExtra("review", paramMarketReview);
				// return intent (RESULT_OK status)
				setResult(RESULT_OK, result);
				// close activity
				this.finish();
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "public void onStart() {");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "public void onResume() {");
		isResumed = true;

		// Reapplies the saved scroll position. The catch also covers a list that is still null, as
		// when the review is being fetched by key and initialLayout has not run.
		try {
			if (this.mListState != null) {
				this.gListMarketReview.onRestoreInstanceState(mListState);
			}
			this.gListMarketReview.setSelectionFromTop(mListPosition, mItemPosition);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
		PostEvents.clearPostListener();
		// Exit transition paired with the enter transition set in onCreate.
		overridePendingTransition(R.anim.zoom_in, R.anim.animation_leave_right);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the last request built by executeApi is held, so only that one is disconnected.
		if (httpRequest != null)
			httpRequest.disconnect();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		Log.i(TAG, "public void onSaveInstanceState(Bundle savedInstanceState) {");
		// Marker key that restoreInstanceState looks for before it reads the other values.
		savedInstanceState.putBoolean("onSaveInstanceState", true);
		savedInstanceState.putSerializable("paramMarketReview", paramMarketReview);
		savedInstanceState.putBoolean("gIsChanged", gIsChanged);

		// getChildAt(0).getTop() gives the pixel offset of the first visible row, which
		// setSelectionFromTop later uses to restore the exact scroll. The try covers a list that
		// was never created.
		try {
			mListState = gListMarketReview.onSaveInstanceState();
			savedInstanceState.putParcelable(LIST_STATE_KEY, mListState);
			mListPosition = this.gListMarketReview.getFirstVisiblePosition();
			savedInstanceState.putInt(LIST_POSITION_KEY, mListPosition);

			View v = this.gListMarketReview.getChildAt(0);
			mItemPosition = (v == null) ? 0 : v.getTop();
			savedInstanceState.putInt(ITEM_POSITION_KEY, mItemPosition);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Logs only; the real restore runs from onCreate through restoreInstanceState so that it
		// happens after initialLayout.
		super.onRestoreInstanceState(savedInstanceState);
		Log.i(TAG, "public void onRestoreInstanceState(Bundle savedInstanceState) {");
	}

	private void restoreInstanceState(Bundle savedInstanceState) {
		Log.i(TAG, "private void restoreInstanceState(Bundle savedInstanceState) {");
		// Only bundles written by onSaveInstanceState carry this marker; any other bundle leaves
		// the state as it is.
		if (savedInstanceState.containsKey("onSaveInstanceState")) {
			paramMarketReview = (MarketReview) savedInstanceState.getSerializable("paramMarketReview");
			gIsChanged = savedInstanceState.getBoolean("gIsChanged");

			// The reply list is still empty at this point, so this installs an empty adapter and
			// the no-review header until loadReviewOfReview brings rows.
			setLayoutByReview(false);

			try {
				this.mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
				this.mListPosition = savedInstanceState.getInt(LIST_POSITION_KEY);
				this.mItemPosition = savedInstanceState.getInt(ITEM_POSITION_KEY);
			} catch (Exception ex) {
			}
		}
	}

	private void initialLayout() {
		// Finds the list views and builds the headers and reply box; both headers must be added
		// before any adapter is set.
		gTvPageHeader = (TextView) findViewById(R.id.tvPageHeader);
		gTvPageHeader.setText(getString(R.string.market_review_of_review_header));

		gPbLoadingReview = (ProgressBar) findViewById(R.id.pbLoadingReview);
		gListMarketReview = (ListView) findViewById(R.id.listMarketReview);

		// Tapping the title finishes the screen without the RESULT_OK result that the back key
		// sends after a post.
		findViewById(R.id.contentTitle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MarketReviewOfReviewActivity.this.finish();
			}
		});

		gListMarketReview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@SuppressWarnings("unused")
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (gMarketReviews.size() > 0) {
					mListState = gListMarketReview.onSaveInstanceState();
					mListPosition = gListMarketReview.getFirstVisiblePosition();
					View v = gListMarketReview.getChildAt(0);
					mItemPosition = (v == null) ? 0 : v.getTop();
				}
			}
		});

		// Runs before any adapter is set. Before API 19, ListView throws when addHeaderView is
		// called after setAdapter, which is why the later header adds in setLayoutByReview fall
		// back to toggling visibility in their catch blocks.
		addHeaderAndFooter();

		// header shown when there is no review (header_no_review.xml)
		header_no_review_ListView = getLayoutInflater().inflate(R.layout.header_no_review, null);
		// footer (loading ...)
		footerListView = getLayoutInflater().inflate(R.layout.wall_list_footer, null);
	}

	private void addHeaderAndFooter() {
		// The header row uses the same layout as the adapter's reply rows, so the review looks
		// like the first reply.
		View headerView = getLayoutInflater().inflate(R.layout.market_review_of_review_row, null);

		ImageView imgProfile = (ImageView) headerView.findViewById(R.id.imgProfile);
		TextView tvDisplayName = (TextView) headerView.findViewById(R.id.tvDisplayName);
		ImageView imgPhotoSmart = (ImageView) headerView.findViewById(R.id.imgPhotoSmart);
		TextView tvCreateTime = (TextView) headerView.findViewById(R.id.tvCreateTime);
		TextView tvStatus = (TextView) headerView.findViewById(R.id.tvStatus);
		TextView layoutSeeMore = (TextView) headerView.findViewById(R.id.tvSeeMore);
		LinearLayout layoutLike = (LinearLayout) headerView.findViewById(R.id.contentLike);
		ImageView imgLike = (ImageView) headerView.findViewById(R.id.imgLike);
		TextView tvLike = (TextView) headerView.findViewById(R.id.tvLike);
		ProgressBar progressBarLoadingIcon = (ProgressBar) headerView.findViewById(R.id.progressBarLoadingIcon);
		ImageView imgCommentIcon = (ImageView) headerView.findViewById(R.id.imgCommentIcon);
		gTvCommentCount = (TextView) headerView.findViewById(R.id.tvComment);

		tvDisplayName.setTypeface(gFontDefault);
		tvCreateTime.setTypeface(gFontDefault);
		tvStatus.setTypeface(gFontDefault);
		tvLike.setTypeface(gFontDefault);
		gTvCommentCount.setTypeface(gFontDefault);

		boolean isPhotoLayout = false;
		// ImageUrl and Message must not be null here; an empty string means there is no photo or
		// no text.
		if (!paramMarketReview.ImageUrl.equals("")) {
			isPhotoLayout = true;
		}

		if (isPhotoLayout) {
			headerView.findViewById(R.id.contentPhotoSmart).setVisibility(View.VISIBLE);
		} else {
			headerView.findViewById(R.id.contentPhotoSmart).setVisibility(View.GONE);
		}

		// Load Profile Image
		if (UserLogin.GetTokenBuzzeBees(getApplicationContext()) != null) {
			// Profile picture URL built from the reviewer's user id, asking for the large size.
			String profile_src = AppSetting.API_URL_BUZZEBEES + "api/profile/" + paramMarketReview.UserId + "/picture?type=large";
			imageLoader.displayImage(profile_src, imgProfile, options, animateFirstListener);
		} else {
			String profile_src = AppSetting.API_URL_BUZZEBEES + "api/profile/" + paramMarketReview.UserId + "/picture?type=large";
			imageLoader.displayImage(profile_src, imgProfile, options, animateFirstListener);
		}

		// Load Name
		tvDisplayName.setText(paramMarketReview.Name);

		// Load photosmart
		if (isPhotoLayout) {
			// Loaded with Glide using a cross-fade and a placeholder; tapping opens
			// PhotoViewerActivity with the original URL.
			Glide.with(MarketReviewOfReviewActivity.this).load(paramMarketReview.ImageUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.t1_1).into(imgPhotoSmart);

			final String strImageUrl = paramMarketReview.ImageUrl;
			imgPhotoSmart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doViewPhotoSmart(strImageUrl);
				}
			});
		} else {
			imgPhotoSmart.setImageDrawable(null);
		}

		// Load CreateTime
		tvCreateTime.setText(BBUtil.CDateToTime(paramMarketReview.CreatedTime));

		// Load Status
		if (!paramMarketReview.Message.equals("")) {
			paramMarketReview.text_show_all = paramMarketReview.Message;
			if (paramMarketReview.Message.length() > 100) {
				paramMarketReview.text_show_trim = paramMarketReview.Message;
				paramMarketReview.is_text_show_all = true;
			} else {
				paramMarketReview.text_show_trim = paramMarketReview.Message;
				paramMarketReview.is_text_show_all = true;
			}
			if (paramMarketReview.is_text_show_all) {
				tvStatus.setText(paramMarketReview.text_show_all);
				layoutSeeMore.setVisibility(View.INVISIBLE);
			} else {
				tvStatus.setText(paramMarketReview.text_show_trim);
				layoutSeeMore.setVisibility(View.VISIBLE);
			}
			tvStatus.setVisibility(View.VISIBLE);
		} else {
			paramMarketReview.text_show_all = "";
			paramMarketReview.text_show_trim = "";
			tvStatus.setText("");
			tvStatus.setVisibility(View.GONE);
			layoutSeeMore.setVisibility(View.INVISIBLE);
		}

		// Load CommentCount
		gTvCommentCount.setText(BBUtil.formatK(paramMarketReview.CommentCount));

		// Load Likes
		tvLike.setText(BBUtil.formatK(paramMarketReview.Likes));

		// Load like button (active color)
		if (!paramMarketReview.IsLiked) {
			layoutLike.setEnabled(true);
			BBUtil.setImageResource(imgLike, R.drawable.like_b_48, getApplicationContext());
		} else {
			layoutLike.setEnabled(true);
			BBUtil.setImageResource(imgLike, R.drawable.like_48, getApplicationContext());
		}

		// Load Sticker Text
		setMessageIcon(paramMarketReview.Sticker, progressBarLoadingIcon, imgCommentIcon);

		// Bundles the review with its like views so the like handlers can update the header from
		// the view tag alone; unlike adapter rows, this tag has no viewRoot.
		TagLikeMarketReview tagLike = new TagLikeMarketReview();
		tagLike.marketReview = paramMarketReview;
		tagLike.layoutLike = layoutLike;
		tagLike.imgLike = imgLike;
		tagLike.tvLike = tvLike;
		layoutLike.setTag(tagLike);

		gListMarketReview.addHeaderView(headerView);

		// ///////////////////// Add Header (Loading Previous [more than 2
		// comments])
		if (paramMarketReview.CommentCount > 2) {
			// header_previous
			View headerViewPrevious = getLayoutInflater().inflate(R.layout.market_review_of_review_previous, null);

			gLayoutRootPrevious = (RelativeLayout) headerViewPrevious.findViewById(R.id.layoutRootPrevious);
			gIvLoadingPrevious = (ImageView) headerViewPrevious.findViewById(R.id.ivLoadingPrevious);
			gPbLoadingPrevious = (ProgressBar) headerViewPrevious.findViewById(R.id.pbLoadingPrevious);
			gTvPreviousReview = (TextView) headerViewPrevious.findViewById(R.id.tvPreviousReview);
			gTvPreviousReview.setTypeface(gFontDefault);
			gTvPreviousReview.setText(" " + getString(R.string.market_review_of_review_previous) + " ");

			gLayoutRootPrevious.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Loads the page before the oldest shown reply, keyed by its RowKey.
					loadReviewOfReview(true);
				}
			});

			gListMarketReview.addHeaderView(headerViewPrevious);
		}

		// The post box goes into layoutReply rather than into the list, so it stays on screen
		// while the replies scroll.
		View footerViewReview = getLayoutInflater().inflate(R.layout.market_review_of_review_post, null);
		gTxtPostComment = (TextView) footerViewReview.findViewById(R.id.txtPostComment);
		gBtnPostComment = (Button) footerViewReview.findViewById(R.id.btnPostComment);
		gTxtPostComment.setTypeface(gFontDefault);
		gBtnPostComment.setTypeface(gFontDefault);
		// The post button is visible only while the box holds text; spaces alone still show it,
		// and the click handler rejects them after trimming.
		gTxtPostComment.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().equals("")) {
					gBtnPostComment.setVisibility(View.GONE);
				} else {
					gBtnPostComment.setVisibility(View.VISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		gBtnPostComment.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				setTheme(android.R.style.Theme_Holo);
				// Checks run in this order: empty after trim, then text that looks like a URL,
				// then connectivity. Only when all three pass are the box and button disabled and
				// the POST sent; handlerPostReview enables them again.
				String txt = gTxtPostComment.getText().toString().trim();
				if (txt.length() == 0) {
					showToast(getString(R.string.post_require_text));
				} else if (ValidateUrl.isUrlAddress(txt)) {
					showToast(getString(R.string.post_alert_valid_url));
				} else if (!cd.isConnectingToInternet()) {
					showToast("Connection Error!");
				} else {
					gDialog = ProgressDialog.show(MarketReviewOfReviewActivity.this, "", getString(R.string.please_wait), true);

					gTxtPostComment.setEnabled(false);
					gBtnPostComment.setEnabled(false);

					HttpParams params = new HttpParams();
					params.addPart("message", txt);
					// The "@post" tag sends the response through setApi to handlerPostReview.
					serviceApiPost("@post", Url.postReviewOfReview(AppSetting.API_URL_BUZZEBEES, paramMarketReview.BuzzKey), HttpMethod.POST, params, null);
					// Hides the soft keyboard while the post is in flight.
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				}
			}
		});

		((RelativeLayout) findViewById(R.id.layoutReply)).addView(footerViewReview);
	}

	/**
	 * Returns true only when the message is a key in the sticker mapping and that sticker's Text
	 * matches it exactly. On a match the icon is loaded and shown, and the progress bar is left as
	 * it is; otherwise both are hidden.
	 */
	public boolean setMessageIcon(String message, ProgressBar progressBarLoadingIcon, ImageView imgReviewIcon) {
		boolean result = false;
		Sticker obj = (Sticker) StickerUtil.STICKERS_MAPPING(getApplicationContext()).get(message);
		if (obj != null) {
			if (message.equals(obj.Text)) {
				Glide.with(MarketReviewOfReviewActivity.this).load(obj.PictureUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.t1_1).into(imgReviewIcon);
				imgReviewIcon.setVisibility(View.VISIBLE);
				result = true;
			} else {
				progressBarLoadingIcon.setVisibility(View.GONE);
				imgReviewIcon.setVisibility(View.GONE);
			}
		} else {
			progressBarLoadingIcon.setVisibility(View.GONE);
			imgReviewIcon.setVisibility(View.GONE);
		}
		return result;
	}

	@SuppressWarnings("deprecation")
	private void doViewPhotoSmart(String photo_src) {
		try {
			Intent intent3 = new Intent(getBaseContext(), PhotoViewerActivity.class);
			intent3.putExtra("image", photo_src);
			startActivity(intent3);

		} catch (Exception ex) {
			Log.i(TAG, "(Exception|doViewPhotoSmart):" + ex.getMessage());
		}
	}

	////////////////////////////////////// On Click ///////////////////////////////////////
	public void doRefresh(View v) {
		loadReviewOfReview(false);
	}

	/**
	 * The view's tag must be a TagLikeMarketReview; a wrong or missing tag is logged and nothing
	 * is sent.
	 */
	public void doLike(View v) {
		try {
			TagLikeMarketReview tagLike = (TagLikeMarketReview) v.getTag();
			doLike(tagLike);
		} catch (Exception ex) {
			Log.i(TAG, "(Exception|doLike):" + ex.getMessage());
		}
	}

	public void doLike(final TagLikeMarketReview tagLike) {
		// Runs 100 ms later on the header view's queue. By then processLikeAction has already
		// flipped IsLiked, so true means the user has just liked and a POST is sent, and false
		// sends a DELETE. For example, an unliked review becomes IsLiked true with Likes + 1, then
		// POST.
		gTvPageHeader.postDelayed(new Runnable() {
			public void run() {

				if (tagLike.marketReview.IsLiked) {
					Log.i("OAT", "LIKE");

					actionLike(true, tagLike);

				} else {
					Log.i("OAT", "DISLIKE");

					actionLike(false, tagLike);
				}
			}
		}, (long) 100);
	}

	/**
	 * POST likes and DELETE unlikes. The flag and tag go with the request so handlerLike can act on
	 * them when the response arrives.
	 */
	private void actionLike(boolean isLike, TagLikeMarketReview tagLike) {
		HttpMethod method;
		if (isLike) {
			method = HttpMethod.POST;
		} else {
			method = HttpMethod.DELETE;
		}
		HttpParams params = new HttpParams();
		// The like URL is built from the review's BuzzKey; the request has no body parameters.
		serviceApiLike("@like", Url.like(AppSetting.API_URL_BUZZEBEES, tagLike.marketReview.BuzzKey), method, params, isLike, tagLike);
	}

	public void doLikeAnimation(View v) {

		boolean isSamsungMobile = BBUtil.IsSamsungMobile();
		// Liking is allowed only when BBUtil's device check passes or the user is an admin;
		// otherwise a toast is shown and no state changes.
		if (isSamsungMobile || UserLogin.IS_ADMIN(getApplicationContext())) {
			// nothing to do
		} else {
			showToast(getString(R.string.campaign_redeem_error_samsung));
			return;
		}

		final TagLikeMarketReview tagLike = (TagLikeMarketReview) v.getTag();
		boolean changeLike = false;
		if (!tagLike.marketReview.IsLiked) {
			changeLike = true;
		}
		changeLike = true;
		if (changeLike) {
			// Liking plays two animation steps of 400 ms and 100 ms. The button is disabled during
			// the first, the count is flipped and the request sent at its end, and the button is
			// enabled again after the second. Unliking flips and sends at once, with no animation.
			if (!tagLike.marketReview.IsLiked) {
				final LinearLayout layoutLike = tagLike.layoutLike;

				Animation likeClickAnimation1 = null;
				likeClickAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.like_review_step_1);
				likeClickAnimation1.setFillEnabled(true);
				likeClickAnimation1.setFillAfter(true);
				likeClickAnimation1.setDuration(400);
				layoutLike.startAnimation(likeClickAnimation1);
				likeClickAnimation1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
						// Disable button
						layoutLike.setEnabled(false);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						// Call API
						processLikeAction(tagLike);
						// Must follow processLikeAction, because doLike reads the flipped IsLiked
						// to choose between POST and DELETE.
						doLike(tagLike);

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
							public void onAnimationEnd(Animation arg0) {
								// Enable Button
								layoutLike.setEnabled(true);
							}

							@Override
							public void onAnimationRepeat(Animation arg0) {
							}
						});
					}
				});
			} else {
				// Call API
				processLikeAction(tagLike);
				// Same order as in the animated path: flip first, then send.
				doLike(tagLike);
			}
		}
	}

	private void processLikeAction(final TagLikeMarketReview pTagLike) {
		// Toggles IsLiked, moves Likes by one and clamps it at 0, then redraws the count and icon.
		// It is used both before a request, to show the change at once, and after a failed
		// request, to undo it. For example, Likes 0 with IsLiked true becomes -1 and is clamped to
		// 0.
		runOnUiThread(new Runnable() {
			public void run() {
				if (pTagLike.marketReview.IsLiked) {
					pTagLike.marketReview.Likes = pTagLike.marketReview.Likes - 1;
					pTagLike.marketReview.IsLiked = false;

				} else {
					pTagLike.marketReview.Likes = pTagLike.marketReview.Likes + 1;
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

	private void setLayoutByCatch() {
		// Cache key is "ReviewOfReview_" plus the review's BuzzKey; the returned string must not
		// be null, and empty means nothing is cached.
		String catch_MarketReview = CacheLibs.getObject(this, "ReviewOfReview_" + paramMarketReview.BuzzKey);
		if (!catch_MarketReview.equals("")) {
			try {
				JSONArray jsonArray = new JSONArray(catch_MarketReview);
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						// A bad element is logged and skipped so the rest of the array still
						// loads; the rows go into gMarketReviews, which a successful first-page
						// load later replaces.
						JSONObject json_market_review = jsonArray.getJSONObject(i);
						gMarketReviews.add(new MarketReview(json_market_review));
					} catch (JSONException e) {
						Log.i(TAG, "(GetMarketReviewRequestListener|onComplete|for|JSONException):" + e.getMessage());
					}
				}
			} catch (Exception ex) {
				Log.i(TAG, "(initialLayoutByCatch|step1):" + ex.getMessage());
			}
			loadReviewOfReview(false);
		} else {
			loadReviewOfReview(false);
		}
	}

	private void setLayoutByReview(final boolean pLoadMore) {
		try {
			// A load of more rows inserts into the same list object the adapter holds, so a redraw
			// is enough.
			if (pLoadMore) {
				gAdapter.notifyDataSetChanged();
			} else {
				if (gListMarketReview != null) {
					// Once an adapter is set, the list's count includes header and footer rows as
					// well as replies.
					if (gListMarketReview.getCount() > 0) {
						// remove no-review header
						try {
							if (header_no_review_ListView != null) {
								gListMarketReview.removeHeaderView(header_no_review_ListView);
							}
						} catch (Exception ex) {
							if (header_no_review_ListView != null) {
								header_no_review_ListView.findViewById(R.id.layoutRoot).setVisibility(View.GONE);
							}
						}
					} else if (gMarketReviews.size() > 0) {
						// have-review
						header_no_review_ListView.findViewById(R.id.layoutRoot).setVisibility(View.GONE);
					}
					// no-review
					else {
						try {
							if (header_no_review_ListView != null) {
								gListMarketReview.addHeaderView(header_no_review_ListView);
							}
						} catch (Exception ex) {
							if (header_no_review_ListView != null) {
								header_no_review_ListView.findViewById(R.id.layoutRoot).setVisibility(View.VISIBLE);
							}
						}
					}
				}

				if (getApplicationContext() != null) {
					if (gAdapter == null) {
						// A new adapter is made in both branches because a first-page load
						// replaces gMarketReviews, and an older adapter would keep showing the
						// previous list.
						gAdapter = new MarketReviewOfReviewAdapter(gMarketReviews);
						if (gMarketReviews != null && gMarketReviews.size() > 0) {
							gListMarketReview.setVisibility(View.GONE);
							gListMarketReview.setAdapter(gAdapter);
							gListMarketReview.setVisibility(View.VISIBLE);
						} else {
							gListMarketReview.setVisibility(View.GONE);
							gListMarketReview.setAdapter(gAdapter);
							gListMarketReview.setVisibility(View.VISIBLE);
						}
					} else {
						gAdapter = new MarketReviewOfReviewAdapter(gMarketReviews);
						if (gMarketReviews != null && gMarketReviews.size() > 0) {
							gListMarketReview.setVisibility(View.GONE);
							gListMarketReview.setAdapter(gAdapter);
							gListMarketReview.setVisibility(View.VISIBLE);
						} else {
							gListMarketReview.setVisibility(View.GONE);
							gListMarketReview.setAdapter(gAdapter);
							gListMarketReview.setVisibility(View.VISIBLE);
						}
					}
				}

				// On API 10 and below, the header check is repeated against the rows beyond the
				// headers. For example, 2 headers and 3 replies give 5 - 2 = 3, so the no-review
				// header is removed.
				if (gListMarketReview != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
					if (gListMarketReview.getCount() - gListMarketReview.getHeaderViewsCount() > 0) {
						if (gListMarketReview.getHeaderViewsCount() > 0) {
							try {
								if (header_no_review_ListView != null) {
									gListMarketReview.removeHeaderView(header_no_review_ListView);
								}
							} catch (Exception ex) {
								if (header_no_review_ListView != null) {
									header_no_review_ListView.findViewById(R.id.layoutRoot).setVisibility(View.GONE);
								}
							}
						}
					} else {
						try {
							if (header_no_review_ListView != null) {
								gListMarketReview.addHeaderView(header_no_review_ListView);
							}
						} catch (Exception ex) {
							if (header_no_review_ListView != null) {
								header_no_review_ListView.findViewById(R.id.layoutRoot).setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}

			// hide footer (loading ...)
			try {
				// The loading footer may never have been added; if removing it throws, the catch
				// hides its root instead.
				gListMarketReview.removeFooterView(footerListView);
			} catch (Exception ex) {
				footerListView.findViewById(R.id.layoutRoot).setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			// Any failure here is printed and leaves the list as it was.
			ex.printStackTrace();
		}
	}

	////////////////////////////////////// Load Data ///////////////////////////////////////
	private void loadReviewByBuzzKey(String pBuzzKey) {
		// GET of the review itself. A null key becomes the text "null" in the URL, and the tag
		// routes the response to handlerLoadReviewBuzzKey.
		String url = AppSetting.API_URL_BUZZEBEES + "api/buzz/" + pBuzzKey + "?format=json";
		HttpParams params = new HttpParams();
		serviceApi("@loadReviewByBuzz", url, HttpMethod.GET, params);
	}

	private void loadReviewOfReview(final boolean pLoadMore) {
		// Allows one reply load at a time. The flag is cleared in handlerLoadReviewOfReview
		// when the response arrives.
		if (gLoading) {
			Log.i(TAG, "loadMarketReview --> can not load, because the current loading is not finish...");
			return;
		}
		// The offline check returns before gLoading is set, so a later attempt is not blocked.
		if (!cd.isConnectingToInternet()) {
			showToast("Connection Error!");
			return;
		}
		gLoading = true;

		// Shows the loading state on the main progress bar and, when it exists, on the
		// previous-page header.
		runOnUiThread(new Runnable() {
			public void run() {
				if (gIvLoadingPrevious != null) {
					gIvLoadingPrevious.setVisibility(View.INVISIBLE);
				}
				gPbLoadingReview.setVisibility(View.VISIBLE);
				if (gPbLoadingPrevious != null) {
					gPbLoadingPrevious.setVisibility(View.VISIBLE);
				}
				if (gTvPreviousReview != null) {
					gTvPreviousReview.setText(" " + getString(R.string.market_review_of_review_loading) + " ");
				}
			}
		});

		// The same URL is used with GET to list replies. Parameters are appended with '&', so the
		// URL must already carry a query string.
		String url = Url.postReviewOfReview(AppSetting.API_URL_BUZZEBEES, paramMarketReview.BuzzKey);
		// An older page is keyed by the RowKey of the first, oldest shown row. A request for more
		// with an empty list falls back to $top=2 but is still handled as loadMore, so its rows
		// are inserted at the top.
		if (pLoadMore && gMarketReviews.size() > 0) {
			url = url + "&lastRowKey=" + gMarketReviews.get(0).RowKey;
		} else {
			url = url + "&$top=2";
		}
		HttpParams params = new HttpParams();
		// The loadMore flag is stored in a field before the request; setApi reads it back when the
		// "@loadReview" response arrives.
		serviceApiReviewOfReview("@loadReview", url, HttpMethod.GET, params, pLoadMore);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void doSeeMore(View v) {
		try {
			// The tag is the adapter position set in getView, that is, the index in gMarketReviews
			// with headers not counted; a bad tag is logged.
			final int position = (Integer) v.getTag();
			gMarketReviews.get(position).is_text_show_all = true;
			gAdapter.notifyDataSetChanged();

		} catch (Exception ex) {
			Log.i(TAG, "(Exception|doSeeMore):" + ex.getMessage());
		}
	}

	public void doReviewOfReview(View v) {

	}

	////////////////////////////////////// toast ///////////////////////////////////////
	public void showToast(final String msg) {
		// Posts through gHandler, which was made on the main thread in onCreate, so any thread can
		// call this and the toast still shows on the main thread.
		gHandler.post(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(MarketReviewOfReviewActivity.this, msg, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	////////////////////////////////////// Service API ///////////////////////////////////////
	private void serviceApiPost(String TAG, String url, HttpMethod method, HttpParams params, File imageProfile) {
		// Posts never use the cache flag; the only caller passes no image file.
		executeApi(TAG, url, method, params, false, imageProfile);
	}

	private void serviceApiReviewOfReview(String TAG, String url, HttpMethod method, HttpParams params, boolean loadMore) {
		// Stored for setApi, which hands it to handlerLoadReviewOfReview; gLoading keeps a second
		// load from overwriting it while one is in flight.
		this.loadMore = loadMore;
		executeApi(TAG, url, method, params);
	}

	private void serviceApi(String TAG, String url, HttpMethod method, HttpParams params) {
		executeApi(TAG, url, method, params);
	}

	private void serviceApiLike(String TAG, String url, HttpMethod method, HttpParams params, final boolean like, final TagLikeMarketReview tagLike) {
		// The response is handled with this request's own flag and tag, not the fields.
		this.like = like;
		this.gTagLike = tagLike;
		executeApi(TAG, url, method, params, false, null, new ResponseListener() {
			@Override
			public void successfully(String tag, int code, Headers headers, String result) {
				handlerLike(code, result, like, tagLike);
			}

			@Override
			public void failure(String tag, int code, Headers headers, String result) {
				super.failure(tag, code, headers, result);
				handlerLike(code, result, like, tagLike);
			}
		});
	}

	private void serviceApiCache(String TAG, String url, HttpMethod method, HttpParams params) {
		executeApi(TAG, url, method, params, true, null);
	}

	/**
	 * Values belonging to the request in flight, set by the serviceApi methods just before they
	 * send and read by setApi when the response arrives.
	 */
	private boolean loadMore;
	private boolean like;

	private void executeApi(String TAG, String url, HttpMethod method, HttpParams params) {
		executeApi(TAG, url, method, params, false, null);
	}

	/**
	 * Without connectivity no request is built and the listener hears a failure with code 0, as
	 * for a request that cannot connect, so the caller's dialogs and flags are reset as on any
	 * other failure.
	 */
	private void executeApi(String TAG, String url, HttpMethod method, HttpParams params, boolean cache, File imageProfile) {
		executeApi(TAG, url, method, params, cache, imageProfile, responseListener);
	}

	private void executeApi(String TAG, String url, HttpMethod method, HttpParams params, boolean cache, File imageProfile, ResponseListener listener) {

		// Connectivity is checked again for every request through a fresh detector bound to this
		// activity.
		ConnectionDetector cd = new ConnectionDetector(mActivity);
		if (cd.isConnectingToInternet()) {
			Builder builder = null;
			// With a null method or params, only the URL and tag are set, leaving the request to
			// the builder's defaults.
			if (method == null || params == null) {
				builder = new Builder(mActivity, url).tag(TAG);
			} else {
				builder = new Builder(mActivity, url).tag(TAG).method(method).params(params);
			}
			// Every request carries the user's token header from UserLogin.
			builder.tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity));
			if (imageProfile != null) {
				// When given, the image is attached as a multipart part named "source".
				builder.postImage("source", imageProfile);
			}
			builder.callback(listener);
			// The built request is kept in httpRequest so that onDestroy can disconnect it; the
			// listener receives the response.
			httpRequest = builder.build();
		} else {
			listener.failure(TAG, 0, Headers.of(), "");
		}
	}

	private void setApi(String tag, int code, String result) {
		// The dialog is dismissed before dispatch, so handlers run with it already closed.
		if (gDialog != null) {
			gDialog.dismiss();
		}
		// Tags must equal the constants below; an unknown tag is ignored, and a null tag would
		// throw from the String switch.
		switch (tag) {
		case TAG_POST: {
			handlerPostReview(code, result);
			break;
		}
		case TAG_LOAD_REVIEW_BY_BUZZ: {
			handlerLoadReviewBuzzKey(code, result);
			break;
		}
		case TAG_LOAD_REVIEW: {
			handlerLoadReviewOfReview(code, result, loadMore);
			break;
		}
		case TAG_LIKE: {
			handlerLike(code, result, like, gTagLike);
			break;
		}
		}
	}

	private void handlerLike(int code, String result, boolean like, TagLikeMarketReview tagLike) {
		// On success the first page is reloaded on the main thread, which rebuilds the list and
		// adapter.
		if (code == 200) {
			runOnUiThread(new Runnable() {
				public void run() {
					doRefresh(null);
				}
			});
			// A body of "true" carries nothing more to read; any other body is parsed for points
			// and rank.
			if (result.equals("true")) {

			}
			else {
				try {
					JSONObject jsonRoot = new JSONObject(result);
					JsonUtil.getBoolean(jsonRoot, "result");
					try {
						JSONObject json_buzzebees = jsonRoot.getJSONObject("buzzebees");
						try {
							// Each block has its own try, so missing points do not stop the rank
							// update. Points above 0 are queued in AppSetting.QUEUE_POINTS and
							// shown with their description.
							int points = JsonUtil.getInt(json_buzzebees, "points");
							if (points > 0) {
								AppSetting.QUEUE_POINTS.add(points);
								String pointsDesc = JsonUtil.getString(json_buzzebees, "description");
								AnimationPoint.showToastPointsGalaxyAppCenter(points, gHandler, this, pointsDesc);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						try {
							JSONObject json_new_user_rank = json_buzzebees.getJSONObject("new_user_rank");
							String rank = JsonUtil.getString(json_new_user_rank, "rank");
							UserLogin.SetRank(getApplicationContext(), rank);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} else {
			// A failed like whose body contains "OAuthException" is undone with a permission
			// toast, and other failures are retried. If retry_count starts at 0, the request is
			// resent while the count is 0 to 3, which is four retries, and the fifth failure shows
			// the error and undoes the change. A failed unlike is undone at once, without a retry.
			if (like) {
				if (result.indexOf("OAuthException") > 0) {
					showToast("You don't have permission to like this post!");
					processLikeAction(tagLike);
				} else {
					if (tagLike.retry_count > 3) {
						showToast("Review Like Error!");
						processLikeAction(tagLike);
					} else {
						tagLike.retry_count++;
						doLike(tagLike);
					}
				}
			} else {
				showToast("Review UnLike Error!");
				processLikeAction(tagLike);
			}
		}
	}

	private void handlerLoadReviewOfReview(int code, String result, boolean loadMore) {
		// A null body only resets the loading UI and gLoading, and leaves the list untouched.
		if (result != null) {
			if (code == 200) {
				try {
					JSONArray jsonArray = new JSONArray(result);
					// A first page replaces the list, while an older page is merged into it.
					if (!loadMore) {
						gMarketReviews = new ArrayList<MarketReview>();
					}
					boolean isFoundStream = false;
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject json_market_review = jsonArray.getJSONObject(i);
							if (!loadMore) {
								gMarketReviews.add(new MarketReview(json_market_review));
							} else {
								// add on top
								gMarketReviews.add((0 + i), new MarketReview(json_market_review));
							}

							isFoundStream = true;
						} catch (JSONException e) {
							Log.i(TAG, "(GetMarketReviewRequestListener|onComplete|for|JSONException):" + e.getMessage());
						}
					}
					// Any parsed row counts as more data, even a partial page; only an empty or
					// unparsable page hides the previous-page header.
					if (isFoundStream) {
						gIsHaveMoreData = true;
						if (loadMore) {
							// Moves the saved first-visible position down by the number of
							// inserted rows, so the same reply stays at the top. For example,
							// position 2 after 2 new rows becomes 4.
							mListPosition = mListPosition + jsonArray.length();
						}
					} else {
						gIsHaveMoreData = false;
					}
					setLayoutByReview(loadMore);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Connection Problem
			else {
				showToast("Connection Error!");
			}

			if (gIvLoadingPrevious != null) {
				gIvLoadingPrevious.setVisibility(View.VISIBLE);
			}
			gPbLoadingReview.setVisibility(View.GONE);
			if (gPbLoadingPrevious != null) {
				gPbLoadingPrevious.setVisibility(View.GONE);
			}
			if (gTvPreviousReview != null) {
				gTvPreviousReview.setText(" " + getString(R.string.market_review_of_review_previous) + " ");
			}
			if (gLayoutRootPrevious != null) {
				if (gIsHaveMoreData) {
					gLayoutRootPrevious.setVisibility(View.VISIBLE);
				} else {
					gLayoutRootPrevious.setVisibility(View.GONE);
				}
			}
			// Only an older-page load restores the scroll; a first page leaves the list at its new
			// adapter's start.
			if (loadMore) {
				if (mListState != null) {
					gListMarketReview.onRestoreInstanceState(mListState);
				}
				gListMarketReview.setSelectionFromTop(mListPosition, mItemPosition);
			}

			gLoading = false;
		} else {
			if (gIvLoadingPrevious != null) {
				gIvLoadingPrevious.setVisibility(View.VISIBLE);
			}
			gPbLoadingReview.setVisibility(View.GONE);
			if (gPbLoadingPrevious != null) {
				gPbLoadingPrevious.setVisibility(View.GONE);
			}
			if (gTvPreviousReview != null) {
				gTvPreviousReview.setText(" " + getString(R.string.market_review_of_review_previous) + " ");
			}
			gLoading = false;
		}
	}

	/**
	 * A null body or a parse error leaves the screen without a layout; a non-200 code only shows a
	 * toast.
	 */
	private void handlerLoadReviewBuzzKey(int code, String result) {
		if (result != null) {
			if (code == 200) {
				try {
					JSONObject jsonRoot = new JSONObject(result);
					// The review built from the response takes the place of the intent extra, then
					// the layout is built and the first page loads.
					paramMarketReview = new MarketReview(jsonRoot);

					initialLayout();
					loadReviewOfReview(false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showToast("Error while load review!");
			}

		}
	}

	private void handlerPostReview(int code, String result) {
		if (result != null) {
			Log.i(TAG, "(PostReviewOfReviewListener|onComplete)response={" + code + "}:" + result);
			if (code == 200) {
				try {
					JSONObject jsonRoot = new JSONObject(result);

					// The new reply is parsed from the response and appended at the end, below
					// older replies.
					final MarketReview marketReview = new MarketReview(jsonRoot);
					gMarketReviews.add(marketReview);
					// With no adapter yet, setLayoutByReview makes one over the list, which now
					// holds the new row.
					if (gAdapter == null) {
						setLayoutByReview(false);
					} else {
						gAdapter.notifyDataSetChanged();
					}

					header_no_review_ListView.findViewById(R.id.layoutRoot).setVisibility(View.GONE);

					paramMarketReview.CommentCount = paramMarketReview.CommentCount + 1;
					gTvCommentCount.setText(BBUtil.formatK(paramMarketReview.CommentCount));

					// Marks the review as changed, so the back key returns it with the new comment
					// count.
					gIsChanged = true;
				} catch (JSONException e) {
					showToast("Error while post!");
				}
			} else {
				// The error toast reads "code:message" from the body's error object; if the body
				// has no such object, the exception message is shown instead, with an empty code.
				String strError = "";
				String strCode = "";
				try {
					JSONObject jsonRoot = new JSONObject(result);
					JSONObject json_error = jsonRoot.getJSONObject("error");
					strError = JsonUtil.getString(json_error, "message");
					strCode = JsonUtil.getString(json_error, "code");
				} catch (Exception ex) {
					strError = ex.getMessage();
				}
				showToast(strCode + ":" + strError);
			}
			// On every non-null response, the dialog is closed and the box is cleared and enabled
			// for the next reply.
			gDialog.dismiss();
			gTxtPostComment.setText("");
			gTxtPostComment.setEnabled(true);
			gBtnPostComment.setEnabled(true);
		}
	}

	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every instance and keeps each URI that has been faded in
		 * once.
		 */
		public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is ignored; the loader's own failure image handling applies.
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
	 * Default listener for every request except likes. Success, failure and cache all dismiss the
	 * dialog where needed and dispatch through setApi.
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
			// A cached body is dispatched as code 200, so it goes through the same handlers as a
			// fresh success.
			setApi(tag, 200, result);
		}
	};

	// **************
	// TAG ON CALLBACK
	private final String TAG_POST = "@post";
	private final String TAG_LOAD_REVIEW_BY_BUZZ = "@loadReviewByBuzz";
	private final String TAG_LOAD_REVIEW = "@loadReview";
	private final String TAG_LIKE = "@like";

	/**
	 * Binds reply rows from the list it was given; setLayoutByReview makes a new one whenever that
	 * list is replaced.
	 */
	class MarketReviewOfReviewAdapter extends BaseAdapter {

		private ArrayList<MarketReview> data;

		public MarketReviewOfReviewAdapter(ArrayList<MarketReview> d) {
			// Keeps the caller's list, not a copy, so rows inserted into gMarketReviews show after
			// notifyDataSetChanged.
			data = d;
		}

		class ViewHolderMarketReviewRow {
			public ImageView imgProfile;
			public TextView tvDisplayName;
			public ImageView imgPhotoSmart;
			public TextView tvCreateTime;
			public ImageView imgCreateTime;
			public RelativeLayout layoutStatus;
			public TextView tvStatus;
			public TextView tvSeeMore;
			public LinearLayout contentComment;
			private TextView tvComment;
			public ProgressBar progressBarLoadingIcon;
			public ImageView imgCommentIcon;
			public LinearLayout layoutLike;
			public ImageView imgLike;
			public TextView tvLike;
			public LinearLayout contentProfile;
			public LinearLayout contentReview;
			public RelativeLayout contentPhotoSmart;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the reply; callers that need the reply read data directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final MarketReview marketReview = data.get(position);
			View view = convertView;
			final ViewHolderMarketReviewRow holder;
			// A recycled view is reused only when it carries a holder; otherwise the row is
			// inflated and its holder stored as the view's tag.
			if (convertView != null && view.getTag() != null) {
				holder = (ViewHolderMarketReviewRow) view.getTag();
			} else {
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.market_review_of_review_row, parent, false);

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
			}

			Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");
			holder.tvDisplayName.setTypeface(tf);
			holder.tvCreateTime.setTypeface(tf);
			holder.tvStatus.setTypeface(tf);
			holder.tvSeeMore.setTypeface(tf);
			holder.tvLike.setTypeface(tf);
			holder.tvComment.setTypeface(tf);

			boolean isPhotoLayout = false;
			if (!marketReview.ImageUrl.equals("")) {
				isPhotoLayout = true;
			}

			if (isPhotoLayout) {
				holder.imgPhotoSmart.setVisibility(View.VISIBLE);
				holder.contentPhotoSmart.setVisibility(View.VISIBLE);
			} else {
				holder.imgPhotoSmart.setVisibility(View.GONE);
				holder.contentPhotoSmart.setVisibility(View.GONE);
			}

			// Load Profile Image
			String profile_src = AppSetting.API_URL_BUZZEBEES + "api/profile/" + marketReview.UserId + "/picture?type=large";
			imageLoader.displayImage(profile_src, holder.imgProfile, options, animateFirstListener);
			holder.imgProfile.setTag(position);

			// Load Name
			holder.tvDisplayName.setText(marketReview.Name);

			// Load photosmart
			if (isPhotoLayout) {
				// List rows load the photo over http, while a tap opens the original URL.
				final String imageUrl = marketReview.ImageUrl.replaceAll("https:", "http:");
				Glide.with(MarketReviewOfReviewActivity.this).load(imageUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.t1_1).into(holder.imgPhotoSmart);
				holder.imgPhotoSmart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doViewPhotoSmart(marketReview.ImageUrl);
					}
				});

			} else {
				holder.imgPhotoSmart.setImageDrawable(null);
			}

			// For admin users, tapping a profile picture shows the sticker set text from
			// StickerUtil.
			if (UserLogin.IS_ADMIN(getApplicationContext())) {
				holder.imgProfile.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showToast(StickerUtil.GetStickerSets(getApplicationContext()));
					}
				});
			}

			// Load CreateTime
			holder.tvCreateTime.setText(BBUtil.CDateToTime(marketReview.CreatedTime));

			// Load Status
			if (!marketReview.Message.equals("")) {
				marketReview.text_show_all = marketReview.Message;
				// Messages over 100 characters show the first 100 plus "..." with See more until
				// doSeeMore sets is_text_show_all. For example, a 150-character message shows 103
				// characters. Shorter messages are marked as fully shown.
				if (marketReview.Message.length() > 100) {
					marketReview.text_show_trim = marketReview.Message.substring(0, 100) + "...";
				} else {
					marketReview.text_show_trim = marketReview.Message;
					marketReview.is_text_show_all = true;
				}
				if (marketReview.is_text_show_all) {
					holder.tvStatus.setText(marketReview.text_show_all);
					holder.tvSeeMore.setVisibility(View.GONE);
				} else {
					holder.tvStatus.setText(marketReview.text_show_trim);
					holder.tvSeeMore.setVisibility(View.VISIBLE);
				}
				holder.tvStatus.setVisibility(View.VISIBLE);
			} else {
				marketReview.text_show_all = "";
				marketReview.text_show_trim = "";
				holder.tvStatus.setText("");
				holder.tvStatus.setVisibility(View.GONE);
				holder.tvSeeMore.setVisibility(View.GONE);
			}

			// Position tags let doSeeMore find the row's reply; the comment section is hidden in
			// reply rows.
			holder.tvSeeMore.setTag(position);
			holder.contentComment.setTag(position);
			holder.contentComment.setVisibility(View.GONE);
			holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doSeeMore(v);
				}
			});

			// Load CommentCount
			holder.tvComment.setText(BBUtil.formatK(marketReview.CommentCount));

			// Load Likes
			if (marketReview.Likes < 0)
				marketReview.Likes = 0;
			// Likes are clamped at 0 before display, as processLikeAction does after a toggle.
			holder.tvLike.setText(BBUtil.formatK(marketReview.Likes));

			if (marketReview.IsLiked) {
				holder.imgLike.setImageResource(R.drawable.like_48);
			} else {
				holder.imgLike.setImageResource(R.drawable.like_b_48);
			}

			// A new tag is made for each bind and includes the row's root view, so the like
			// handlers act on the reply now bound to this row.
			TagLikeMarketReview tagLike = new TagLikeMarketReview();
			tagLike.viewRoot = view;
			tagLike.marketReview = marketReview;
			tagLike.layoutLike = holder.layoutLike;
			tagLike.imgLike = holder.imgLike;
			tagLike.tvLike = holder.tvLike;
			holder.layoutLike.setTag(tagLike);

			// Brings the review body and then the profile to the front, so the profile is drawn
			// above the bordered body.
			holder.contentReview.setBackgroundResource(R.drawable.back_border_gray_rounded_special);
			holder.contentReview.bringToFront();
			holder.contentProfile.bringToFront();

			return view;
		}

		public boolean setMessageIcon(String message, ProgressBar progressBarLoadingIcon, ImageView imgReviewIcon) {
			boolean result = false;
			Sticker obj = (Sticker) StickerUtil.STICKERS_MAPPING(getApplicationContext()).get(message);
			if (obj != null) {
				if (message.equals(obj.Text)) {
					Glide.with(MarketReviewOfReviewActivity.this).load(obj.PictureUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.t1_1).into(imgReviewIcon);
					imgReviewIcon.setVisibility(View.VISIBLE);
					result = true;
				} else {
					progressBarLoadingIcon.setVisibility(View.GONE);
					imgReviewIcon.setVisibility(View.GONE);
				}
			} else {
				progressBarLoadingIcon.setVisibility(View.GONE);
				imgReviewIcon.setVisibility(View.GONE);
			}
			return result;
		}

		@SuppressWarnings("deprecation")
		private void doViewPhotoSmart(String photo_src) {
			try {
				Intent intent3 = new Intent(getBaseContext(), PhotoViewerActivity.class);
				intent3.putExtra("image", photo_src);
				startActivity(intent3);

			} catch (Exception ex) {
				Log.i(TAG, "(Exception|doViewPhotoSmart):" + ex.getMessage());
			}
		}
	}
}
