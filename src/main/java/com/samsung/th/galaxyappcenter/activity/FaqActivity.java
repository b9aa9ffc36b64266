package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.os.Bundle;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.util.AppConstants;
import com.samsung.th.galaxyappcenter.util.NavigationKt;

/**
 * The FAQ page: hands over to the current program's web view on the FAQ address, in the app's
 * language, and closes.
 */
public class FaqActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationKt.openWebView(this, getString(R.string.profile_tab_txt_faq),
                AppConstants.INSTANCE.getFaqUrl(this), null, false, true);
        finish();
    }
}
