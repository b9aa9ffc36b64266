// Stands in for android-smart-image-view's WebImageCache (com.loopj.android.image, not served; the project's WebImage
// uses it): downloaded bitmaps by URL, kept in memory and, when asked, as PNG files in the app's cache directory.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebImageCache {

    private static final String DISK_CACHE_DIR = "web_image_cache";

    private final ConcurrentHashMap<String, SoftReference<Bitmap>> memoryCache = new ConcurrentHashMap<>();
    private final File diskCacheDir;
    private final ExecutorService writeThread = Executors.newSingleThreadExecutor();

    /** diskCache: whether bitmaps are also kept as files (else in memory only). */
    public WebImageCache(Context context, boolean diskCache) {
        // The diskCache flag is specific to this stub's constructor: the library's WebImageCache
        // takes only a Context and always uses its disk cache. Here false leaves diskCacheDir
        // null, so get, put and remove work on memory alone.
        File dir = diskCache ? new File(context.getApplicationContext().getCacheDir(), DISK_CACHE_DIR) : null;
        diskCacheDir = dir != null && (dir.isDirectory() || dir.mkdirs()) ? dir : null;
    }

    public Bitmap get(String url) {
        String key = cacheKey(url);
        SoftReference<Bitmap> ref = memoryCache.get(key);
        Bitmap bitmap = ref != null ? ref.get() : null;
        if (bitmap == null && diskCacheDir != null) {
            File file = new File(diskCacheDir, key);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    memoryCache.put(key, new SoftReference<>(bitmap));
                }
            }
        }
        return bitmap;
    }

    public void put(String url, Bitmap bitmap) {
        final String key = cacheKey(url);
        memoryCache.put(key, new SoftReference<>(bitmap));
        if (diskCacheDir != null) {
            writeThread.execute(() -> {
                try (OutputStream out = new FileOutputStream(new File(diskCacheDir, key))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    Log.w("WebImageCache", "Could not cache " + url, e);
                }
            });
        }
    }

    public void remove(String url) {
        if (url == null) {
            return;
        }
        String key = cacheKey(url);
        memoryCache.remove(key);
        if (diskCacheDir != null) {
            new File(diskCacheDir, key).delete();
        }
    }

    private static String cacheKey(String url) {
        return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
    }
}
