/*
 * Shows a dialog that loads a terms-and-conditions page into a WebView and reports the user's
 * choice through a DialogEvent. The dialog cannot be cancelled and spans the full width. show()
 * builds the window, then init() looks up the views and setup() picks the Thai or English URL and
 * wires the buttons. Those two steps must run after setContentView and in that order, because
 * setup() uses the views init() found. The dialog and the callback are kept in fields because the
 * button listeners use them after show() returns.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelleren.libs.first.question.DialogEvent;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;

public class TermConditionDialog {

    private TextView tvTitle;
    private Button btnAgree;
    private Button btnCancel;
    private WebView webView;

    private Activity mActivity;
    private Dialog dialog;
    private DialogEvent dialogEvent;

    public void show(Activity mActivity, final DialogEvent dialogEvent) {
        this.mActivity = mActivity;
        this.dialogEvent = dialogEvent;

        dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so the Agree and Cancel buttons are the
        // only way out through the UI, and each one fires its own callback.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_wallet_term_condition);
        // A colour value of 0 is fully transparent, so only the layout's own background shows
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The current window attributes are copied first, so changing width, height and gravity
        // leaves every other attribute as it was.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        init(dialog);
        setup();
        dialog.show();
    }

    private void init(Dialog dialog) {
        tvTitle = ButterKnife.findById(dialog, R.id.tv_title);
        btnAgree = ButterKnife.findById(dialog, R.id.btn_agree);
        btnCancel = ButterKnife.findById(dialog, R.id.btn_cancel);
        webView = ButterKnife.findById(dialog, R.id.webView);
    }

    private void setup() {
        // Only a stored locale string equal to "1054" selects the Thai page; every other value
        // gets the English page.
        if (UserLogin.GetLocale(mActivity).equals("1054")) {
            setWebView(AppSetting.URL_TERM_TH);
        } else {
            setWebView(AppSetting.URL_TERM_EN);
        }

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogEvent.onSubmit();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogEvent.onClose();
            }
        });
    }

    private void setWebView(String url) {
        WebSettings webSettings = webView.getSettings();

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(true);

        // 5 * 1024 * 1024 = 5,242,880 bytes of application cache, kept under the activity's cache
        // directory.
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        webSettings.setAppCachePath(mActivity.getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Starts from the normal cache policy. When the device reports no internet connection, the
        // WebView switches to serving a cached copy where one exists, so a page loaded before can
        // still show offline.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (!new ConnectionDetector(mActivity).isConnectingToInternet()) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Enables pinch zoom while hiding the on-screen zoom buttons; the version check keeps
        // these calls off platforms older than Honeycomb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        }

        webSettings.setDefaultTextEncodingName("UTF-8");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {

            }

        });

        // Installing a WebViewClient keeps link navigation inside this WebView. Both overrides
        // defer to the default behaviour, so requests load normally.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });

        webView.loadUrl(url);
    }

}
