/*
 * Shows one image full-screen in a zoomable view. The image string comes from the "image" intent
 * extra and is loaded through PhotoTouchLoader, which is given a placeholder drawable and the
 * loading progress bar. setContentView triggers onContentChanged, which looks up both views, so
 * they exist before InitialImage uses them. The progress dialog is shown and dismissed within
 * onCreate.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.util.image.PhotoTouchLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouchOld;

public class PhotoViewerActivity extends Activity {

    private ProgressDialog gProgressDialog = null;
    private ImageViewTouchOld mImageView;
    private ProgressBar gPbLoading;
    private String paramImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window changes have to happen before setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.photo_viewer);
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.zoom_out);

        // Dismissed at the end of onCreate, right after InitialImage returns.
        gProgressDialog = ProgressDialog.show(PhotoViewerActivity.this, "Please wait...", "Retrieving data ...", true);
        initialParam();
        InitialImage();
        gProgressDialog.dismiss();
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

    private void initialParam() {
        paramImage = getIntent().getStringExtra("image");
    }

    /**
     * setContentView calls this, so the view fields are set before initialParam and InitialImage
     * run.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mImageView = (ImageViewTouchOld) findViewById(R.id.imageTouch);
        gPbLoading = (ProgressBar) findViewById(R.id.pbLoading);
    }

    public void InitialImage() {
        PhotoTouchLoader photoTouchLoader = new PhotoTouchLoader(getApplicationContext(), R.drawable.t1_1);
        try {
            Log.i("MyLog", "paramImage=" + paramImage);
            // The image starts fully transparent.
            mImageView.setAlpha(0);
            mImageView.setTag(paramImage);
            // The loader receives the progress bar through a public field before DisplayImage is
            // called.
            photoTouchLoader.ProgressBarLoading = gPbLoading;
            photoTouchLoader.DisplayImage(paramImage, mImageView);
        } catch (Exception e) {
            // Any exception while setting up the view or starting the load is shown as its text in
            // a toast.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

}
