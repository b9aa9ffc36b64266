package com.pelleren.libs.utils;

/**
 * Progress text.
 */
public class ProgressUtils {

    /**
     * done out of total as a whole percentage, e.g. 512 of 2048 gives "25%". An unknown total
     * (0 or less) gives "0%".
     */
    public static String withPercent(long done, long total) {
        if (total <= 0) {
            return "0%";
        }
        return (done * 100 / total) + "%";
    }
}
