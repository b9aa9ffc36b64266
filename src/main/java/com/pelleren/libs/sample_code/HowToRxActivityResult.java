/*
 * Shows how to launch an intent through a chooser with RxActivityResult and react to the result
 * code that comes back.
 */
package com.pelleren.libs.sample_code;

import android.app.Activity;
import android.content.Intent;

import com.pelleren.libs.utils.Logg;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class HowToRxActivityResult {

    private void howTo(Activity mActivity, Intent intent) {
        // The subscriber runs when the chooser returns; result.data() is read but discarded, and
        // any code other than RESULT_OK is logged as a cancel.
        RxActivityResult.on(mActivity)
                .startIntent(Intent.createChooser(intent, "Send Twitter..."))
                .subscribe(result -> {
                    /* Result 1 */
                    result.data();
                    /* Result 2 */
                    if (result.resultCode() == Activity.RESULT_OK) {
                        Logg.i("Success");
                    } else {
                        Logg.i("Cancel");
                    }
                });
    }
}
