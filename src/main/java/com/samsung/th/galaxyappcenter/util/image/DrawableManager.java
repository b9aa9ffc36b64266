/*
 * Loads a Drawable for a URL by checking an in-memory map, then an SD-card cache addressed through
 * WebImageCacheSD, and only then downloading it over HTTP. A downloaded image that decodes as a
 * BitmapDrawable is saved back to the SD cache by a background task. fetchDrawableOnThread runs
 * the same lookup on a new thread and posts the result to a Handler, which sets the image and
 * hides a progress bar.
 */
package com.samsung.th.galaxyappcenter.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.loopj.android.image.WebImageCacheSD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DrawableManager {
    /**
     * Static, so one SD cache object, created by the first constructor call, serves every
     * instance.
     */
    private static WebImageCacheSD webImageCacheSD = null;
    private final Map<String, Drawable> drawableMap;
    private final String LOGCAT = "buzzebees." + DrawableManager.class.getSimpleName();

    public DrawableManager() {
        drawableMap = new HashMap<String, Drawable>();
        if(webImageCacheSD == null) {
        	webImageCacheSD = new WebImageCacheSD();
        }
    }

    public Drawable fetchDrawable(String urlString) {
        if (drawableMap.containsKey(urlString)) {
            return drawableMap.get(urlString);
        }

        Log.d(this.getClass().getSimpleName(), "image url:" + urlString);
        try {

            // The SD file path is the cache root joined with the cache key derived from the URL.
            String fullpath = WebImageCacheSD.gRootPath + webImageCacheSD.getCacheKey(urlString);
            Drawable drawable = null;
            drawable = webImageCacheSD.GetDrawableFromSD(fullpath, 0);
            
            if(drawable != null) {
                Log.i(LOGCAT, "from SD:" + fullpath);
            } else {
				InputStream is = fetch(urlString);
				// createFromStream returns null when the bytes cannot be decoded, which leads to
				// the null return below.
				drawable = Drawable.createFromStream(is, "src");

				if (drawable != null) {
					try {
						// The cast assumes a BitmapDrawable; any other type throws, is caught, and
						// only skips the SD save, so the drawable is still returned.
						Bitmap bitmap_gen = ((BitmapDrawable) drawable).getBitmap();
						new WebImageCacheSD.BitmapSaveToSDTask(bitmap_gen, "", fullpath).execute("");

					} catch (Exception exSave) {
						Log.e(LOGCAT, "(Exception|BitmapSaveToSDTask):" + exSave.getMessage());
					}
					Log.d(this.getClass().getSimpleName(), "got a thumbnail drawable: " + drawable.getBounds() + ", " + drawable.getIntrinsicHeight() + "," + drawable.getIntrinsicWidth() + ", " + drawable.getMinimumHeight() + "," + drawable.getMinimumWidth());
				} else {
					Log.w(this.getClass().getSimpleName(), "could not get thumbnail");
				}
            }
            return drawable;
            
        } catch (MalformedURLException e) {
            Log.e(this.getClass().getSimpleName(), "fetchDrawable failed", e);
            return null;
        } catch (IOException e) {
            Log.e(this.getClass().getSimpleName(), "fetchDrawable failed", e);
            return null;
        }
    }


    public void fetchDrawableOnThread(final String urlString, final ImageView imageView,final ProgressBar pbLoading) {
        // A map hit sets the image at once, yet the background fetch below still runs.
        if (drawableMap.containsKey(urlString)) {
        	imageView.setImageDrawable(drawableMap.get(urlString));
        }

        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a Looper thread such as the UI thread; a null result clears the image and still
        // hides the bar.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
            	imageView.setImageDrawable((Drawable) message.obj);
            	pbLoading.setVisibility(View.GONE);
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {
                Drawable drawable = fetchDrawable(urlString);
                Message message = handler.obtainMessage(1, drawable);
                handler.sendMessage(message);
            }
        };
        thread.start();
    }

    private InputStream fetch(String urlString) throws MalformedURLException, IOException {
        // The whole body is copied into memory before the finally shuts down the connection
        // manager, so the returned stream no longer depends on the connection.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet(urlString);
        try {
            HttpResponse response = httpClient.execute(request);
            return new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

}
