/*
 * Lets the user pick one of two locale codes, "1054" from the TH button or "1033" from EN, confirm
 * it in a dialog, then store it, apply it and post it to the profile endpoint. The two image
 * buttons behave as a radio pair through their selected state. A confirmed "Yes" calls
 * doSelectLanguage, which opens a spinner and starts the POST. Both response callbacks post their
 * UI work through gHandler, so onCreate must have created it before any response arrives. On
 * success the returned token is stored, the choice is marked as made, and the main pager replaces
 * this screen.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ChooseLanguageActivity extends FragmentActivity {

    private String TAG = ChooseLanguageActivity.class.getName();
    /**
     * Created in onCreate; showToast and both response callbacks post through it.
     */
    private Handler gHandler;
    /**
     * Null until the first confirmed choice; either response callback dismisses it.
     */
    private ProgressDialog gDialog;
    private ImageView btnTH;
    private ImageView btnEN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_language);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        gHandler = new Handler();

        btnTH = (ImageView) findViewById(R.id.btnTH);
        btnEN = (ImageView) findViewById(R.id.btnEN);

        // TH starts highlighted whatever locale is already stored.
        btnTH.setSelected(true);
        btnEN.setSelected(false);
        btnTH.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The highlight moves at once, before confirmation, and stays on this button even
                // if the user then taps No.
                btnTH.setSelected(true);
                btnEN.setSelected(false);
                showDialogConfirm(getString(R.string.app_fullname), "\u0E04\u0E38\u0E13\u0E15\u0E49\u0E2D\u0E07\u0E01\u0E32\u0E23\u0E40\u0E25\u0E37\u0E2D\u0E01\u0E20\u0E32\u0E29\u0E32\u0E44\u0E17\u0E22\u0E43\u0E0A\u0E48\u0E2B\u0E23\u0E37\u0E2D\u0E44\u0E21\u0E48?", "1054");
            }
        });

        btnEN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnTH.setSelected(false);
                btnEN.setSelected(true);
                showDialogConfirm(getString(R.string.app_fullname), "Do you want to select English?", "1033");
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Any value other than "1033" takes the else branch, so the stored and sent locale is always
     * "1033" or "1054"; for example "1054" stores and sends "1054". The locale is saved locally
     * before the request starts.
     */
    private void doSelectLanguage(String local) {
        // The final true makes the spinner cancelable, so Back can close it while the request
        // keeps running.
        gDialog = ProgressDialog.show(ChooseLanguageActivity.this, "", "Please wait...", true, true);

        // The stored token goes in the query string; the locale goes in the POST parameters.
        String url = AppSetting.API_URL_BUZZEBEES + "api/profile/me?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext());
        RequestParams paramsRequestParams = new RequestParams();

        if (local.equals("1033")) {
            UserLogin.SetLocale(getApplicationContext(), "1033");
            paramsRequestParams.put("locale", "1033");
        } else {
            UserLogin.SetLocale(getApplicationContext(), "1054");
            paramsRequestParams.put("locale", "1054");
        }
        LanguageSetting.SetLanguage(getApplicationContext());

        AsyncHttpClient myClient = new AsyncHttpClient();
        // 120 * 1000 = 120000 ms, a two-minute timeout.
        myClient.setTimeout(120 * 1000);
        myClient.post(url, paramsRequestParams, new AsyncHttpResponseHandlerListener());
    }

    /**
     * The dialog cannot be cancelled, so only Yes or No closes it. local is final so the anonymous
     * Yes listener can capture it. If building or showing the dialog throws, the error is only
     * logged, and the button stays highlighted with no request sent.
     */
    private void showDialogConfirm(String header, String message, final String local) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChooseLanguageActivity.this);
            builder.setTitle(header);
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface p_dialog, int id) {
                                    p_dialog.cancel();
                                    doSelectLanguage(local);
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface p_dialog, int id) {
                                    p_dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception e) {
            Log.i("buzzebees.login", "Unable to showDialogHasNewVersion():" + e.getMessage());
        }
    }

    /**
     * Posting through gHandler means callers need not be on the UI thread, but onCreate must
     * already have run.
     */
    public void showToast(final String msg) {
        gHandler.post(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(ChooseLanguageActivity.this, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * An inner, non-static class, so its callbacks can reach gHandler, gDialog and the activity
     * itself.
     */
    private class AsyncHttpResponseHandlerListener extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response = null;
            if (responseBody != null) {
                // new String(byte[]) decodes using the platform default charset.
                response = new String(responseBody);
            }
            // With no body, nothing below runs.
            if (response != null) {
                final String s = response;
                gHandler.post(new Runnable() {
                    public void run() {
                        try {
                            // If the body is not a JSON object, this throws before any flag or
                            // token is stored, and the catch shows a toast instead of navigating.
                            JSONObject jsonRoot = new JSONObject(s);
                            UserLogin.SetIsChooseLanguage(getApplicationContext(), true);
                            // The stored token is replaced by the "Token" value read from the
                            // response.
                            UserLogin.SetTokenBuzzeBees(getApplicationContext(), JsonUtil.getString(jsonRoot, "Token"));

                            Intent intent = new Intent(getApplicationContext(), MainGalaxyAppCenterPager.class);
                            startActivity(intent);
                            // finish removes this screen, so Back from the pager does not return
                            // here.
                            ChooseLanguageActivity.this.finish();
                        } catch (Exception e) {
                            showToast("error " + e.toString());
                        }
                        // Runs after the try/catch, so the spinner is closed whether parsing
                        // worked or failed.
                        if (gDialog != null) {
                            gDialog.dismiss();
                        }
                    }
                });

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, final Throwable error) {
            // On failure the spinner is closed and the error is shown; the locale saved earlier
            // is kept and the screen stays open.
            gHandler.post(new Runnable() {
                public void run() {
                    if (gDialog != null) {
                        gDialog.dismiss();
                    }
                    // String concatenation uses the Throwable's toString, or "null" if error is
                    // null.
                    showToast("error " + error);
                }
            });
        }
    }
}
