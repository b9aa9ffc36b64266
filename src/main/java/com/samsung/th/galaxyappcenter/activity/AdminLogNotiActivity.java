/*
 * Shows the stored notification log, read once from UserLogin.GetNotificationList when the screen
 * is created, in a text field; onResume does not reload it.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;

public class AdminLogNotiActivity extends Activity {
    private Handler gHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.admin_log_noti);

        gHandler = new Handler();

        EditText etLog = (EditText) findViewById(R.id.etLog);

        String logs = UserLogin.GetNotificationList(this.getApplicationContext());
        etLog.setText(logs);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
