package com.samsung.th.galaxyappcenter.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file in the background (an ad's video) and tells how far it has got, for a
 * progress bar that polls getLoadedBytePercent. A cancelled or failed download deletes the partial
 * file; the task's result says whether the file is complete.
 */
public class AsyncFileLoader extends AsyncTask<Void, Integer, Boolean> {

    private static final String TAG = "AsyncFileLoader";
    private static final int BUFFER_SIZE = 8 * 1024;

    private final String srcUrl;
    private final File outputFile;
    private volatile int loadedBytePercent;

    public AsyncFileLoader(String srcUrl, File outputFile) {
        this.srcUrl = srcUrl;
        this.outputFile = outputFile;
    }

    /**
     * 0 to 100; stays 0 while the server gives no length.
     */
    public int getLoadedBytePercent() {
        return loadedBytePercent;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection connection = null;
        boolean complete = false;
        try {
            connection = (HttpURLConnection) new URL(srcUrl).openConnection();
            connection.connect();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            long loaded = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while (!isCancelled() && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    loaded += read;
                    if (total > 0) {
                        loadedBytePercent = (int) (loaded * 100 / total);
                    }
                }
            }
            complete = !isCancelled();
            if (complete) {
                loadedBytePercent = 100;
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Download of " + srcUrl + " failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (!complete && outputFile != null) {
                outputFile.delete();
            }
        }
        return complete;
    }
}
