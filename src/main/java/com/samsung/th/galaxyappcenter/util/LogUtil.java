/*
 * Static logging entry points, one per Android log level; every body is empty, so calls produce no
 * output.
 */
package com.samsung.th.galaxyappcenter.util;

public class LogUtil {

    public static void LogI(String tag, String msg) {
    }

    public static void LogD(String tag, String msg) {
    }

    public static void LogW(String tag, String msg) {
    }

    public static void LogE(String tag, String msg) {
    }

    public static void LogV(String tag, String msg) {
    }
}
