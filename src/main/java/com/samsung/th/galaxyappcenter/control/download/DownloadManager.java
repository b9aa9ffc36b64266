/*
 * enqueue marks a request pending, submits download to a fixed pool and keeps its Future in
 * running, so delete can interrupt it. download fetches the source over HttpURLConnection into the
 * destination + ".tmp", asking for the remaining bytes with a Range header when that file is not
 * empty, then renames it over the destination. Status goes onto the request, and each listener is
 * called on the pool thread. Whatever the outcome, the request leaves running and the connection
 * is closed.
 */
package com.samsung.th.galaxyappcenter.control.download;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads queued requests over HTTP on up to maxThread threads at once, and reports each one's
 * start, progress, pause, error and completion to the listeners (on the download thread). A file
 * is written to its destination + ".tmp" (resumed with a Range request when that file already
 * holds bytes) and renamed to the destination when complete.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT_MS = 15000;
    /** Progress is reported every this many bytes. */
    private static final int PROGRESS_STEP = 64 * 1024;

    private final ExecutorService executor;
    /**
     * A copy-on-write set, so listeners can be added while a download thread iterates over them.
     */
    private final CopyOnWriteArraySet<DownloadListener> listeners = new CopyOnWriteArraySet<DownloadListener>();
    /**
     * Keyed by the request object; DownloadRequest does not override equals or hashCode, so lookup
     * is by identity.
     */
    private final Map<DownloadRequest, Future<?>> running = new ConcurrentHashMap<DownloadRequest, Future<?>>();

    private DownloadManager(int maxThread) {
        // The Builder, the only caller, keeps maxThread at 1 or more.
        executor = Executors.newFixedThreadPool(maxThread);
    }

    /** A listener added twice is told once. */
    public void addDownloadListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void enqueue(final DownloadRequest request) {
        // Status is set before submission, so it reads pending while the task waits for a free
        // thread.
        request.setDownloadStatus(DownloadRequest.STATUS_PENDING);
        running.put(request, executor.submit(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        }));
    }

    /** Stops the request (reported as paused; its ".tmp" bytes stay for a later run) and forgets it. */
    public void delete(DownloadRequest request) {
        // cancel(true) interrupts a running download, which the read loop notices after a read and
        // reports as paused; a task still in the queue never runs. A finished request is no longer
        // in the map, so nothing happens.
        Future<?> task = running.remove(request);
        if (task != null) {
            task.cancel(true);
        }
    }

    private void download(DownloadRequest request) {
        File dest = new File(request.getDestUri());
        File tmp = new File(request.getDestUri() + ".tmp");
        HttpURLConnection connection = null;
        try {
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            // length() is 0 for a missing file, so a first run sends no Range header.
            long resumeFrom = tmp.length();
            connection = (HttpURLConnection) new URL(request.getSrcUri()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (resumeFrom > 0) {
                connection.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
            }
            int code = connection.getResponseCode();
            // Only 200 and 206 count as success; any other code goes to the error path.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // a server that ignores the range sends the whole file again
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            // getContentLength is -1 when the server sends no length. On a 206 it covers only the
            // remaining bytes, so the sizes describe this run only.
            request.setTotalSize(connection.getContentLength());
            request.setDownloadSize(0);
            request.setDownloadStatus(DownloadRequest.STATUS_RUNNING);
            for (DownloadListener listener : listeners) {
                listener.onStart(request);
            }
            // Byte count at the last progress report. With a 64 KiB step and 8 KiB buffers,
            // onProgress fires about every eight full reads.
            long reported = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp, append)) {
                byte[] buffer = new byte[8192];
                long received = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Checked after each read returns; the partial .tmp file stays in place for a
                    // later resume.
                    if (Thread.currentThread().isInterrupted()) {
                        request.setDownloadStatus(DownloadRequest.STATUS_PAUSE);
                        for (DownloadListener listener : listeners) {
                            listener.onPause(request);
                        }
                        return;
                    }
                    out.write(buffer, 0, n);
                    received += n;
                    request.setDownloadSize(received);
                    if (received - reported >= PROGRESS_STEP) {
                        reported = received;
                        for (DownloadListener listener : listeners) {
                            listener.onProgress(request);
                        }
                    }
                }
            }
            // Any existing destination is deleted so the rename can take its place.
            if (dest.exists()) {
                dest.delete();
            }
            if (!tmp.renameTo(dest)) {
                throw new IOException("Could not move " + tmp + " to " + dest);
            }
            request.setDownloadStatus(DownloadRequest.STATUS_COMPLETE);
            for (DownloadListener listener : listeners) {
                listener.onComplete(request);
            }
        } catch (IOException e) {
            Log.w(TAG, "Download failed: " + request, e);
            request.setDownloadStatus(DownloadRequest.STATUS_ERROR);
            for (DownloadListener listener : listeners) {
                listener.onError(request);
            }
        } finally {
            // Runs on every exit, including the early return on pause.
            running.remove(request);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static class Builder {
        private Context context;
        private int maxThread = 1;

        /** The context the downloads run for; required. */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMaxThread(int maxThread) {
            // Values below 1 become 1, because a fixed thread pool needs at least one thread.
            this.maxThread = Math.max(1, maxThread);
            return this;
        }

        public DownloadManager build() {
            // Building without a context fails here rather than later.
            if (context == null) {
                throw new IllegalStateException("DownloadManager.Builder needs a context");
            }
            return new DownloadManager(maxThread);
        }
    }
}
