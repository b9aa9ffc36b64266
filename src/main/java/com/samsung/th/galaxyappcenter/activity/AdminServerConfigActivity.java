/*
 * Lets an admin switch the API base URL at runtime between the production and staging addresses
 * typed on screen. onCreate fills in the current URL and the sponsor ID. Each "use" action asks
 * for confirmation, writes an HTML-formatted log entry with the old and new URL, overwrites the
 * static AppSetting.API_URL_BUZZEBEES, and then ends the session through UserLogin.LogoutNotClose.
 * Because the URL is a static field, every request built afterwards from it, such as the campaign
 * lookup, goes to the new server.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;

public class AdminServerConfigActivity extends Activity {
    private ProgressDialog gDialog;
    private Handler mHandler;
    private EditText etCurrent;
    private EditText etProduction;
    private EditText etStaging;
    private EditText etSponsor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.admin_server_config);

        mHandler = new Handler();

        etCurrent = (EditText) findViewById(R.id.etCurrent);
        etProduction = (EditText) findViewById(R.id.etProduction);
        etStaging = (EditText) findViewById(R.id.etStaging);
        etSponsor = (EditText) findViewById(R.id.etSponsor);

        // Only the current URL and the sponsor ID are filled in here; the production and staging
        // fields hold whatever the layout or the admin puts in them.
        etCurrent.setText(AppSetting.API_URL_BUZZEBEES);
        etSponsor.setText(AppSetting.SPONSOR_ID(this.getApplicationContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void doUseProduction(View view) {
        // Skips the dialog when the activity is finishing, since a dialog cannot be shown on a
        // window that is going away.
        if(!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Use this production url?");

            final String message = etProduction.getText().toString();

            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface p_dialog,
                                                    int id) {
                                    p_dialog.cancel();

                                    // The log entry is written before the assignment below, so the
                                    // "from" part still holds the old URL.
                                    AppSetting.LOG("APP",
                                            "Swap server from <font color=blue>{" + AppSetting.API_URL_BUZZEBEES + "}</font> to <font color=green>{" + etProduction.getText().toString() + "}</font>.<br>");

                                    // The new URL takes effect for all later requests in this
                                    // process as soon as this line runs.
                                    AppSetting.API_URL_BUZZEBEES = etProduction.getText().toString();

                                    LogoutAndGotoLogin();
                                }
                            })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface p_dialog, int id) {
                            p_dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Follows the same confirm, log, switch and logout steps as doUseProduction, using the staging
     * field.
     */
    public void doUseStaging(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Use this staging url?");

        final String message = etStaging.getText().toString();

        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface p_dialog,
                                                int id) {
                                p_dialog.cancel();

                                AppSetting.LOG("APP",
                                        "Swap server from <font color=blue>{" + AppSetting.API_URL_BUZZEBEES + "}</font> to <font color=green>{" + etStaging.getText().toString() + "}</font>.<br>");

                                // The log entry above was written first, so it records the URL
                                // being replaced.
                                AppSetting.API_URL_BUZZEBEES = etStaging.getText().toString();
                                LogoutAndGotoLogin();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface p_dialog, int id) {
                        p_dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void doChangeSponsor(View view) {
        showToast("Change sponsor id success.");
    }


    /**
     * Passes this activity and false to UserLogin.LogoutNotClose, which is called after every
     * confirmed server switch.
     */
    private void LogoutAndGotoLogin() {
        UserLogin.LogoutNotClose(this, false);
    }


    /**
     * Posts to the main-thread handler, so the toast is always shown on the UI thread, whichever
     * thread calls this.
     */
    private void showToast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                {
                    Toast toast = Toast.makeText(AdminServerConfigActivity.this, msg, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }


}
