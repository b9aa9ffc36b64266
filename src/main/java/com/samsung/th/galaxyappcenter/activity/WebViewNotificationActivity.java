/*
 * Shows a notification's web page under a caption and closes when the page navigates to a return
 * link. initialParam reads the "url" and "message" extras and fills the <token>, <uid> and
 * <deviceId> placeholders in the address with values from UserLogin. onCreate then styles the
 * caption, configures the WebView and loads the address, or restores it after recreation. The back
 * key and doBack both return RESULT_OK with an empty "bzbs_return_url" extra.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelleren.libs.utils.Logg;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.util.ResumeUtil;

public class WebViewNotificationActivity extends Activity {
	private WebView gWebView;
	private String gUrl;
	private String TAG = WebViewNotificationActivity.class.getName();
	private String message;

	private void initialParam() {
		Log.i(TAG, "initialParam()");
		Intent intent = getIntent();

		gUrl = (String) intent.getStringExtra("url");
		message = (String) intent.getStringExtra("message");
		Log.i(TAG, "1gUrl := " + gUrl);
		// If one replacement throws, for example on a null url, the rest are skipped and gUrl
		// keeps what was done so far.
		try {
			gUrl = gUrl.replaceAll("\\<token\\>", UserLogin.GetTokenBuzzeBees(getApplicationContext()));
			gUrl = gUrl.replaceAll("\\<uid\\>", UserLogin.GetFacebookUID(getApplicationContext()));
			gUrl = gUrl.replaceAll("\\<deviceId\\>", UserLogin.getDeviceId(this));
		} catch (Exception e) {

		}

		Log.i(TAG, "gUrl := " + gUrl);

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// hide titlebar

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Log.i(TAG, "onCreate(Bundle savedInstanceState)");
		setContentView(R.layout.webview_custominput);

		new Handler();

		initialParam();

		// If the caption view is missing, setText throws and the catch skips it, leaving the page
		// to load anyway.
		try {
			TextView tvPageHeader = (TextView) findViewById(R.id.tvPageHeader);
			if (tvPageHeader != null) {
				Typeface font;
				font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/kit55p.ttf");
				tvPageHeader.setTypeface(font);
			}

			tvPageHeader.setText(message);

		} catch (Exception e) {

		}

		gWebView = ((WebView) findViewById(R.id.webViewCustomInput));

		// Unlike the buy-point screen, zoom is off and there is no wide-viewport fitting.
		WebSettings webSettings = gWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setSupportZoom(false);
		webSettings.setDefaultTextEncodingName("UTF-8");

		gWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Activities and WebViews measure progress with different scales.
				// The progress meter will automatically disappear when we reach 100%
				WebViewNotificationActivity.this.setProgress(progress * 1000);
			}
		});

		gWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logg.d(url);
				if (url != null && url.contains("return_url")) {
					finish();
					return true;
				}
				return false;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				Logg.i(url);
				return null;
			}
		});

		// A saved bundle restores page history; otherwise the address built in initialParam is
		// loaded.
		if (savedInstanceState != null) {
			gWebView.restoreState(savedInstanceState);
		} else {
			Log.i(TAG, "loadUrl gUrl" + gUrl);
			gWebView.loadUrl(gUrl);
		}
	}

	/**
	 * Back always closes with an empty "bzbs_return_url" result instead of going back in page
	 * history.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean intercepted = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Uri uri = Uri.parse("content://someURI");
			Intent returnIntent = new Intent(null, uri);
			returnIntent.putExtra("bzbs_return_url", "");
			setResult(RESULT_OK, returnIntent);
			finish();
		} else
			intercepted = false; // continue default keyCode handling

		return intercepted ? true : super.onKeyDown(keyCode, event);
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		gWebView.saveState(savedInstanceState);

		// Call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(savedInstanceState);

	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// Call the superclass so it can restore the view hierarchy state
		super.onRestoreInstanceState(savedInstanceState);
		gWebView.restoreState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		ResumeUtil.callResume(getApplicationContext(), this, false, false);

	}

	/**
	 * Gives the same result as the back key.
	 */
	public void doBack(View view) {
		Uri uri = Uri.parse("content://someURI");
		Intent returnIntent = new Intent(null, uri);
		returnIntent.putExtra("bzbs_return_url", "");
		setResult(RESULT_OK, returnIntent);
		finish();
	}
}
