/*
 * Shows the open-source licenses screen. On create it applies the language setting, sets the
 * title, and loads an HTML raw resource into a WebView. If reading fails, it shows a toast on the
 * main thread through a Handler and logs the error. The back control only finishes the activity.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;

import java.io.InputStream;

public class TermsApache2Activity extends FragmentActivity {
    private final String LOGCAT = "TermsApacheActivity";

    private Typeface gFont;
    private Handler gHandler;

    public TermsApache2Activity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            Log.i(LOGCAT, "public void onCreate(Bundle savedInstanceState != null) {");
        } else {
            Log.i(LOGCAT, "public void onCreate(Bundle savedInstanceState == null) {");
        }

        LanguageSetting.SetLanguage(getApplicationContext());
        setContentView(R.layout.terms_apache);
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.zoom_out);

        gHandler = new Handler();
        gFont = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Open source licenses");

        this.initialLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.zoom_in, R.anim.animation_leave_right);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initialLayout() {
        WebView webView1 = (WebView) findViewById(R.id.webView1);

        // try-with-resources closes the stream on every path. The buffer is sized from available()
        // and filled with a single read.
        try (InputStream in_s = getResources().openRawResource(R.raw.terms_condition_en)) {

            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            // new String(b) decodes with the platform default charset before the HTML is handed to
            // the WebView.
            webView1.loadData(new String(b), "text/html", null);

        } catch (Exception e) {
            showToast(getString(R.string.aboutus_terms_apache_error));
            Log.i("OAT", "error= " + e);
        }
    }

    /**
     * Posts through the Handler created in onCreate, so the toast always shows on the main thread.
     */
    private void showToast(final String msg) {
        gHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(TermsApache2Activity.this, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Its (View) signature matches what an android:onClick attribute calls.
     */
    public void doBack(View v) {
        this.finish();
    }
}
