/*
 * Shows a bundled HTML page in a WebView. It picks the Thai raw resource when the stored locale is
 * "1054" and the English one otherwise. onCreate creates the handler and font, reads the
 * "isPolicy" extra, loads the page and then reports the "How To" screen to analytics. The whole
 * resource is read into memory and given to the WebView as an HTML string.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;

import java.io.InputStream;

public class HowToGetCoinActivity extends FragmentActivity {

    private final String LOGCAT = "PrivacyPolicyInsingInsingActivity";
    private Handler gHandler;
    private Typeface gFont;
    /**
     * Filled from the "isPolicy" intent extra, false when the extra is absent.
     */
    private boolean isPolicy = false;
    private Activity mActivity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Log.i(LOGCAT, "public void onCreate(Bundle savedInstanceState != null) {");
        } else {
            Log.i(LOGCAT, "public void onCreate(Bundle savedInstanceState == null) {");
        }

        // Title removal must be requested before setContentView on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.howtogetcoin);
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.zoom_out);

        // Created before initialLayout because that method's error path calls showToast, which
        // posts through gHandler.
        gHandler = new Handler();
        gFont = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");
        initialParams();
        initialLayout();
        AnalyticsApp.sendAnalyticsScreen(mActivity, "How To");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the exit animation that pairs with the entry animation chosen in onCreate.
        overridePendingTransition(R.anim.zoom_in, R.anim.animation_leave_right);
    }

    private void initialParams() {
        isPolicy = getIntent().getBooleanExtra("isPolicy", false);
    }

    private void initialLayout() {
        WebView webView1 = (WebView) findViewById(R.id.webView1);

        try {
            int terms = R.raw.howtogetcoin_th;

            // Only "1054" keeps the Thai page. If GetLocale returned null, equals would throw
            // NullPointerException here, and the catch below would handle it.
            if (!UserLogin.GetLocale(getApplicationContext()).equals("1054")) {
                terms = R.raw.howtogetcoin_en;
            }

            Resources res = getResources();
            InputStream in_s;
            if (isPolicy) {
                in_s = res.openRawResource(terms);
            } else {
                in_s = res.openRawResource(terms);
            }

            byte[] b;
            try {
                // The buffer is sized from available() and filled by one read; the finally closes
                // the stream even if the read throws.
                b = new byte[in_s.available()];
                in_s.read(b);
            } finally {
                in_s.close();
            }

            // The cache and back history are cleared so the page starts with an empty back stack.
            webView1.clearCache(true);
            webView1.clearHistory();
            webView1.getSettings().setDefaultTextEncodingName("utf-8");
            webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView1.loadDataWithBaseURL(null, new String(b), "text/html", "utf-8", null);

        } catch (Exception e) {
            // On any failure the WebView stays empty and the user only sees an "error" toast.
            this.showToast("error");
            Log.i("OAT", "error= " + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showToast(final String msg) {
        gHandler.post(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(HowToGetCoinActivity.this, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; it just closes the screen.
     */
    public void doBack(View v) {
        finish();
    }
}
