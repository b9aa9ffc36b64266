package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.os.Bundle;

import com.samsung.th.galaxyappcenter.util.NavigationKt;

/**
 * The user terms and conditions: hands over to the current program's terms page (its web view
 * on the terms address, in the app's language) and closes.
 */
public class UserTermsConditionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationKt.openTerms(this, false);
        finish();
    }
}
