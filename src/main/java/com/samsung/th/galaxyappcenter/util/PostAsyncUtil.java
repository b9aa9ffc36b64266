/*
 * Holds static, process-wide state for queued posting. This covers three directory paths under
 * external storage for queued, succeeded and failed items, a process-state value with its three
 * codes, and two working flags. It also holds a shared map, a FIFO queue and a request ID seed.
 * Public fields are visible to and changeable by any caller. LOGCONSOLE has an empty body.
 */
package com.samsung.th.galaxyappcenter.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.samsung.th.galaxyappcenter.AppSetting;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class PostAsyncUtil {

    private static final String LOGCAT = "gift.postasyn";
    private static Context gContext;
    private static Handler gHandler;
    public static final boolean gIS_SHOW_MESSAGE_FAIL_SIMPLE = false;
    public static final boolean gIS_SHOW_NOTIFICATION_SUCCESS = false;
    private static String gSrtMessageFailSimple = "";
    /**
     * Each path is computed once at class load and ends in "/", so a file name can be appended
     * directly.
     */
    public static String gRootPathPostAsync_Queue = Environment.getExternalStorageDirectory() + "/" + AppSetting.PATH_ROOT_BUZZEBEES + "/PostAsync/Queue/";
    public static String gRootPathPostAsync_Success = Environment.getExternalStorageDirectory() + "/" + AppSetting.PATH_ROOT_BUZZEBEES + "/PostAsync/Success/";
    public static String gRootPathPostAsync_Fail = Environment.getExternalStorageDirectory() + "/" + AppSetting.PATH_ROOT_BUZZEBEES + "/PostAsync/Fail/";

    /**
     * Meant to hold one of the ENUM_POSTASYNC_PROCESS codes, 0 to 2.
     */
    private static int POSTASYNC_PROCESS;
    private static final int ENUM_POSTASYNC_PROCESS_QUEUE = 0;
    private static final int ENUM_POSTASYNC_PROCESS_SUCCESS = 1;
    private static final int ENUM_POSTASYNC_PROCESS_FAIL = 2;

    private static boolean TASK_CHECKFILE_WORKING = false;
    private static boolean TASK_POSTASYNC_WORKING = false;

    /**
     * Raw HashMap, so keys and values are untyped and need casts when read.
     */
    public static HashMap MAP_POSTASYN = new HashMap();
    /**
     * LinkedList as a Queue gives FIFO order: poll returns the oldest added entry.
     */
    public static Queue<String> QUEUE_POSTASYNC = new LinkedList<String>();
    /**
     * Casting the millisecond clock to int keeps only its low 32 bits, so the seed can be
     * negative.
     */
    private static int gIntRequestID = (int) System.currentTimeMillis();

    private static String TAG = PostAsyncUtil.class.getName();

    public static String LOG_POST_ASYNC = "";

    public static void LOGCONSOLE(String data, boolean stamp_date) {
    }
}
