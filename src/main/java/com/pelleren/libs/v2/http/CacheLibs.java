package com.pelleren.libs.v2.http;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Keeps texts (mostly response bodies) on disk under the app's cache folder, one file a key, so a
 * screen can show the last answer before the network answers again.
 */
public class CacheLibs {

    private static final String FOLDER = "cache_libs";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void initCaching(Context context) {
        folder(context).mkdirs();
    }

    /**
     * The text last put under key, or "" when there is none.
     */
    public static String getObject(Context context, String key) {
        File file = file(context, key);
        if (!file.exists()) return "";
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * A null value removes the key.
     */
    public static void putObject(Context context, String key, String value) {
        File file = file(context, key);
        if (value == null) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * Removes every kept text on a background thread (used at logout).
     */
    public static void clearAsynchronous(Context context) {
        final File folder = folder(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] files = folder.listFiles();
                if (files == null) return;
                for (File file : files) file.delete();
            }
        }).start();
    }

    private static File folder(Context context) {
        return new File(context.getCacheDir(), FOLDER);
    }

    // The key's hash and length name the file, so any key text is a valid file name.
    private static File file(Context context, String key) {
        return new File(folder(context), Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    private static void close(java.io.Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
