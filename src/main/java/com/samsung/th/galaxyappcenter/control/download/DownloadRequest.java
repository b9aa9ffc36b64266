package com.samsung.th.galaxyappcenter.control.download;

/**
 * One file to fetch from srcUri to destUri, with its progress. Bytes arrive in destUri + ".tmp",
 * which a later request for the same file resumes from; the sizes count this run's bytes only.
 */
public class DownloadRequest {

    public static final String STATUS_PENDING = "status_pending";
    public static final String STATUS_RUNNING = "status_running";
    public static final String STATUS_PAUSE = "status_pause";
    public static final String STATUS_ERROR = "status_error";
    public static final String STATUS_COMPLETE = "status_complete";

    private final String srcUri;
    private final String destUri;
    private volatile long downloadSize;
    private volatile long totalSize;
    private volatile String downloadStatus = STATUS_PENDING;

    public DownloadRequest(String srcUri, String destUri) {
        this.srcUri = srcUri;
        this.destUri = destUri;
    }

    public String getSrcUri() {
        return srcUri;
    }

    public String getDestUri() {
        return destUri;
    }

    /** Bytes received in this run. */
    public long getDownloadSize() {
        return downloadSize;
    }

    /** Bytes this run fetches in all (what the server still had to send), or -1 when it did not say. */
    public long getTotalSize() {
        return totalSize;
    }

    /** One of the STATUS_ values. */
    public String getDownloadStatus() {
        return downloadStatus;
    }

    void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @Override
    public String toString() {
        return srcUri + " -> " + destUri + " " + downloadSize + "/" + totalSize + " " + downloadStatus;
    }
}
