/*
 * Shows a ZXing camera preview that passes each decoded code to handleResult. handleResult posts
 * the code on the shared bus and closes the screen. The camera starts in onResume and stops in
 * onPause, so it runs only while the screen is in front. If permission is missing, onCreate asks
 * for it. The index and request code given to createIntent travel as extras and return in the
 * posted event.
 */
package com.pelleren.libs.v3.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.pelleren.libs.bus.BusProvider;
import com.pelleren.libs.bus.event.HandleResultScanner;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans one code with the camera for a field of a survey scan page, hands the text to the survey
 * on the bus (a HandleResultScanner with the field's index and the page's request code, which
 * SurveyActivity passes on to the page), and closes. Without the camera permission it closes with
 * nothing.
 */
public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private static final String KEY_INDEX = ":@scanner_index";
    private static final String KEY_REQUEST_CODE = ":@scanner_request_code";
    /**
     * This is the request code for the camera prompt. onRequestPermissionsResult matches it, so
     * results for other codes are ignored.
     */
    private static final int REQUEST_CAMERA = 9905;

    private ZXingScannerView scannerView;

    public static Intent createIntent(Context context, int index, int requestCode) {
        return new Intent(context, ScannerActivity.class)
                .putExtra(KEY_INDEX, index)
                .putExtra(KEY_REQUEST_CODE, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set before startCamera, so a code decoded at once has a receiver.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, as when the prompt is dismissed, counts as a refusal, just like a
        // denied first entry.
        if (requestCode == REQUEST_CAMERA && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            finish();
        }
    }

    @Override
    public void handleResult(Result result) {
        // If an extra is missing, both the request code and the field index read as 0. RESULT_OK
        // is always posted, because this runs only when a code was decoded.
        BusProvider.getInstance().post(new HandleResultScanner(getIntent().getIntExtra(KEY_REQUEST_CODE, 0),
                Activity.RESULT_OK, result.getText(), getIntent().getIntExtra(KEY_INDEX, 0)));
        finish();
    }
}
