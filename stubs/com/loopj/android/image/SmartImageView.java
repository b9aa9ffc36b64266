// Stands in for android-smart-image-view's SmartImageView (com.loopj.android.image, not served), with the 7-argument
// setImageUrl of the project's fork: an ImageView that downloads its picture off the main thread through WebImageCache.
package com.loopj.android.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a picture off the main thread on a shared pool of four threads, from a memory cache or,
 * when the caller asks, a disk cache, downloading and caching it on a miss. It then shrinks the
 * picture by powers of two toward the requested size, optionally rounds its corners, and shows it
 * on the main thread with an optional fade.
 */
public class SmartImageView extends ImageView {

    private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(4);
    private static final int TIMEOUT_MS = 10000;
    private static final int FADE_MS = 300;
    private static WebImageCache memoryCache;
    private static WebImageCache diskCache;

    /** The caller's loading indicator; hidden when a load ends. */
    public ProgressBar ProgressBarLoading;
    private String loadingUrl;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the picture at url, decoded at about width x height. cacheOnDisk also keeps it in the disk cache;
     * cornerRadius (px, 0 for none) rounds its corners; fadeIn fades it in; defaultResId shows when it can't be had.
     */
    public void setImageUrl(final String url, final boolean cacheOnDisk, final int cornerRadius, final boolean fadeIn,
                            final int defaultResId, final int width, final int height) {
        loadingUrl = url;
        if (url == null || url.isEmpty()) {
            show(null, defaultResId, fadeIn);
            return;
        }
        final Context context = getContext().getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        THREAD_POOL.execute(() -> {
            Bitmap bitmap = new UrlImage(url, cacheOnDisk, width, height).getBitmap(context);
            final Bitmap shown = bitmap != null && cornerRadius > 0 ? round(bitmap, cornerRadius) : bitmap;
            // Unlike the library's SmartImageView, which cancels the running task when a new image
            // is set, this stub never cancels a download. It only drops a result whose URL is no
            // longer the view's latest.
            main.post(() -> {
                // a later setImageUrl on this (recycled) view wins
                if (url.equals(loadingUrl)) {
                    show(shown, defaultResId, fadeIn);
                }
            });
        });
    }

    private void show(Bitmap bitmap, int defaultResId, boolean fadeIn) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else if (defaultResId != 0) {
            setImageResource(defaultResId);
        }
        if (ProgressBarLoading != null) {
            ProgressBarLoading.setVisibility(View.GONE);
        }
        if (fadeIn) {
            ValueAnimator fade = ValueAnimator.ofInt(0, 255).setDuration(FADE_MS);
            fade.addUpdateListener(animation -> setImageAlpha((Integer) animation.getAnimatedValue()));
            fade.start();
        } else {
            setImageAlpha(255);
        }
    }

    private static Bitmap round(Bitmap source, int radius) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }

    /** A picture on the web, through the memory (and optionally disk) cache. */
    private static final class UrlImage implements SmartImage {
        private final String url;
        private final boolean cacheOnDisk;
        private final int reqWidth;
        private final int reqHeight;

        UrlImage(String url, boolean cacheOnDisk, int reqWidth, int reqHeight) {
            this.url = url;
            this.cacheOnDisk = cacheOnDisk;
            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;
        }

        @Override
        public Bitmap getBitmap(Context context) {
            WebImageCache cache = cache(context, cacheOnDisk);
            Bitmap bitmap = cache.get(url);
            if (bitmap == null) {
                bitmap = download();
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
            }
            return bitmap;
        }

        private Bitmap download() {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                byte[] data = bytes.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int sample = 1;
                while (reqWidth > 0 && reqHeight > 0
                        && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                return BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (Exception e) {
                Log.w("SmartImageView", "Could not load " + url, e);
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private static synchronized WebImageCache cache(Context context, boolean onDisk) {
            if (onDisk) {
                if (diskCache == null) {
                    diskCache = new WebImageCache(context, true);
                }
                return diskCache;
            }
            if (memoryCache == null) {
                memoryCache = new WebImageCache(context, false);
            }
            return memoryCache;
        }
    }
}
