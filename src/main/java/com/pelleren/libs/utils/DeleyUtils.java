package com.pelleren.libs.utils;

import com.pelleren.sdk.utils.DelayUtils;

import kotlin.Unit;

/**
 * Runs a callback on the calling thread's looper after a delay in seconds (the SDK's DelayUtils).
 */
public class DeleyUtils {

    public interface CallbackThread {
        void onHandler();
    }

    /**
     * second may have a fraction: 0.5 waits 500 ms.
     */
    public static void handler(final CallbackThread callback, double second) {
        DelayUtils.DeleyUtils.handler(view -> {
            callback.onHandler();
            return Unit.INSTANCE;
        }, second);
    }
}
