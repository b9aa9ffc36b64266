package com.samsung.th.galaxyappcenter.control.download;

/**
 * What a DownloadManager reports about each request, from its download threads.
 */
public interface DownloadListener {

    void onStart(DownloadRequest request);

    void onProgress(DownloadRequest request);

    void onPause(DownloadRequest request);

    void onError(DownloadRequest request);

    void onComplete(DownloadRequest request);
}
