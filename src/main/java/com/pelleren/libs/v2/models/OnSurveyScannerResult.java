/*
 * Callback that forwards an activity result: the request code, the result code and the returned
 * Intent.
 */
package com.pelleren.libs.v2.models;

import android.content.Intent;

public interface OnSurveyScannerResult {
    void onResult(int requestCode, int resultCode, Intent data);
}
