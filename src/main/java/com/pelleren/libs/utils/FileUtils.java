package com.pelleren.libs.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for the survey's photo answers.
 */
public class FileUtils {

    /** The request code the camera's result comes back with. */
    public static final int REQUEST_TAKE_PHOTO = 9900;

    /**
     * Opens the camera to take a photo into a new file in the app's pictures folder and returns
     * that file; the result reaches the activity's onActivityResult with REQUEST_TAKE_PHOTO.
     * Returns null when the file cannot be made or the camera cannot be started.
     */
    public static File dispatchTakePictureIntent(Activity activity) {
        File photo;
        try {
            String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
            photo = File.createTempFile(name, ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            Logg.e("Unable to create the photo file: " + e.getMessage());
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through the app's file provider, which lends it this file alone
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (RuntimeException e) {
            // No camera app (ActivityNotFoundException)
            Logg.e("Camera not started: " + e.getMessage());
            photo.delete();
            return null;
        }
        return photo;
    }
}
