/*
 * Shows a points-purchase web page in a WebView and reports to the calling activity how it ended.
 * createIntent stores the page address in the "url" extra, which onCreate reads through
 * initialParam into gUrl before it sets up the header and WebView and then loads that address. Two
 * SchemeUtils listeners steer control: the first may hand off to MarketPlaceDetail, and the second
 * watches pages for APP_SCHEME links, "tg=new" links and buy-return addresses. Each exit that sets
 * a result uses RESULT_OK with a "bzbs_buy_return_url" extra. That extra is empty on back or a
 * title tap, and holds the matched address on return.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.scheme.SchemeModel;
import com.pelleren.libs.utils.scheme.SchemeUtils;
import com.pelleren.sdk.service.http.HttpParams;
import com.samsung.th.galaxyappcenter.MainActivity;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.util.LogUtil;
import com.samsung.th.galaxyappcenter.util.ResumeUtil;

import java.util.ArrayList;

public class WebViewBuyPointActivity extends Activity {
	private WebView gWebView;
	private String gUrl;
	private String TAG = WebViewBuyPointActivity.class.getName();
	/**
	 * Scheme prefix checked in the page listener; an address starting with it finishes the
	 * activity without setting a result.
	 */
	private static final String APP_SCHEME = "rewards-app:";

	public static String getAppScheme(){
	    return APP_SCHEME;
    }
	
	/**
	 * The address goes into the "url" extra, the only key initialParam reads back.
	 */
	public static Intent createIntent(Context mContext, @NonNull String url) {
	    Intent intent = new Intent(mContext, WebViewBuyPointActivity.class);
        intent.putExtra("url", url);
        return intent;
    }
	
	/**
	 * Must run before gUrl is read; onCreate calls it right after setContentView, and it stores
	 * the ValidateUtils.encode form of the extra.
	 */
	private void initialParam() {
		LogUtil.LogI(TAG, "initialParam()");
		Intent intent = getIntent();

		gUrl = ValidateUtils.encode(intent.getStringExtra("url"));

		Logg.i(ValidateUtils.encode(intent.getStringExtra("url")));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LogUtil.LogI(TAG, "onCreate(Bundle savedInstanceState)");
		setContentView(R.layout.bz_webview_buy_point);
		initialParam();

		// If the launching intent carries an "id" parameter, the activity hands off to
		// MarketPlaceDetail with it parsed as the int "campaign_id" and closes. A value such as
		// "abc" makes parseInt throw, so the catch opens MainActivity instead.
		SchemeUtils.schemeIntent(getIntent(), new SchemeUtils.OnSchemesListener() {
			@Override
			protected void onValue(String urlScheme, ArrayList<SchemeModel> result) {
				for (SchemeModel model : result) {
					if (model.key().equals("id")) {
						try {
							String id = ValidateUtils.value(model.value(), "-1", true, false);
							Intent intentRedirect = new Intent(WebViewBuyPointActivity.this, MarketPlaceDetail.class);
							intentRedirect.putExtra("campaign_id", Integer.parseInt(id));
							startActivity(intentRedirect);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
							startActivity(new Intent(WebViewBuyPointActivity.this, MainActivity.class));
							finish();
						}
					}
				}
			}
		}, "id", "name");
		// Any exception while styling the header or wiring the title tap is swallowed, so page
		// loading below still runs.
		try {
			TextView tvPageHeader = (TextView) findViewById(R.id.tvPageHeader);
			if (tvPageHeader != null) {
				Typeface font;
				font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/DSNSKW_.TTF");
				tvPageHeader.setTypeface(font);
			}

			LinearLayout contentTitle = (LinearLayout) findViewById(R.id.contentTitle);
			// Tapping the title returns the same empty-URL result as the back key.
			contentTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Uri uri = Uri.parse("content://someURI");
					Intent returnIntent = new Intent(null, uri);
					returnIntent.putExtra("bzbs_buy_return_url", "");
					setResult(RESULT_OK, returnIntent);
					finish();

				}
			});
		} catch (Exception e) {

		}

		// The check is case-insensitive, so "...?nativeHeader=FALSE" also hides the native header
		// bar.
		if (gUrl.toLowerCase().contains("nativeheader=false")) {
			RelativeLayout layoutHeader = (RelativeLayout) ButterKnife.findById(this, R.id.layoutHeader);
			if (layoutHeader != null) {
				layoutHeader.setVisibility(View.GONE);
			}
		}
		gWebView = ((WebView) findViewById(R.id.webView));
		// JavaScript and DOM storage are on, while popups and extra windows are off. Pinch zoom
		// works with no on-screen buttons, and the page is fitted to the screen width.
		WebSettings webSettings = gWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setDomStorageEnabled(true);

		webSettings.setDefaultTextEncodingName("UTF-8");

		gWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Activities and WebViews measure progress with different scales.
				// The progress meter will automatically disappear when we reach 100%
				WebViewBuyPointActivity.this.setProgress(progress * 1000);
			}
		});
		gWebView.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtil.LogI(TAG, "Oh no! " + description);
			}
		});
		// Only the "tg=new" case is tested before the scheme and return-address checks. Such a
		// link opens outside the app through ACTION_VIEW, and the return ends the listener so no
		// later branch runs.
		SchemeUtils.webViewScheme(this, gWebView, APP_SCHEME, new SchemeUtils.OnSchemesListener() {
			@Override
			protected void onValue(String urlScheme, ArrayList<SchemeModel> result) {
				Logg.d("webViewScheme:= " + urlScheme + ", gWebView:= " + gWebView.getUrl());
				for (SchemeModel model : result) {
					if (model.key().equals("tg") && model.value().equals("new")) {
						Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(urlScheme));
						startActivity(browserIntent);
						finish();
						return;
					}
				}

				// Params "id" and "name" are parsed here and not kept, and the activity closes
				// without calling setResult.
				if (urlScheme != null && urlScheme.startsWith(WebViewBuyPointActivity.getAppScheme())) {
					SchemeUtils.getParams(urlScheme, "id", "name");
					finish();
				}
				else {

					String url_return = "bzbs_buy_return_url";
					String url_return_payment = "payment/bzbs_buy_return_url";
					String url_return_done = "payment/bzbs_buy_return_url?result=success";
					String url_return_done_pay = "bzbs_buy_return_url?result=success";

					if( ValidateUtils.value(urlScheme).toLowerCase().endsWith(url_return.toLowerCase())
                            || ValidateUtils.value(urlScheme).toLowerCase().endsWith(url_return_payment.toLowerCase())
                            || ValidateUtils.value(urlScheme).toLowerCase().endsWith(url_return_done.toLowerCase())
                            || ValidateUtils.value(urlScheme).toLowerCase().endsWith(url_return_done_pay.toLowerCase())){
						Uri uri = Uri.parse("content://someURI");
						Intent returnIntent = new Intent(null, uri);
						returnIntent.putExtra("bzbs_buy_return_url", ValidateUtils.value(urlScheme));
						setResult(RESULT_OK, returnIntent);

						finish();
					}


				}
			}
		}, new String[0], new HttpParams.PartValue("tg", "new"));

		// On recreation the WebView's saved history is restored instead of reloading gUrl.
		if (savedInstanceState != null) {
			gWebView.restoreState(savedInstanceState);
		} else {
			LogUtil.LogI(TAG, "loadUrl gUrl" + gUrl);
			gWebView.loadUrl(gUrl);
		}

	}

	/**
	 * Back always closes the screen with an empty return URL rather than stepping back through
	 * WebView history; other keys get default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean intercepted = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Uri uri = Uri.parse("content://someURI");
			Intent returnIntent = new Intent(null, uri);
			returnIntent.putExtra("bzbs_buy_return_url", "");
			setResult(RESULT_OK, returnIntent);

			finish();
		} else
			intercepted = false; // continue default keyCode handling

		return intercepted ? true : super.onKeyDown(keyCode, event);
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The WebView state goes into the same bundle that onCreate later passes to restoreState.
		if (gWebView != null) gWebView.saveState(savedInstanceState);

		// Call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(savedInstanceState);

	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// Call the superclass so it can restore the view hierarchy state
		super.onRestoreInstanceState(savedInstanceState);
		if (gWebView != null) gWebView.restoreState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		ResumeUtil.callResume(getApplicationContext(), this, true, false);
	}
}
