/*
 * Helpers that run a callback later or on the UI thread. runnable passes its View to the callback,
 * and the other helpers pass null.
 */
package com.pelleren.sdk.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View

class DelayUtils {

    companion object DeleyUtils {

        /**
         * The no-arg Handler binds to the calling thread's Looper, so the calling thread must have
         * one. delay is in seconds: 1.5 becomes 1500 ms, and fractions of a millisecond are
         * truncated.
         */
        fun handler(listener: ((View?) -> Unit)? = null, delay: Double = 0.0) {
            Handler().postDelayed({
                listener?.invoke(null)
            }, (delay * 1000).toLong())
        }

        fun runnable(v: View, listener: ((View?) -> Unit)? = null) {
            v.post {
                listener?.invoke(v)
            }
        }

        /**
         * runOnUiThread runs the callback at once if the caller is already on the UI thread;
         * otherwise it posts it.
         */
        fun thread(mActivity: Activity, listener: ((View?) -> Unit)? = null) = mActivity.runOnUiThread {
            listener?.invoke(null)
        }

        /**
         * Uses the context's main looper, so it works from any thread.
         */
        fun handler(mContext: Context, function: ((View?) -> Unit)? = null, delay: Double = 0.0) {
            Handler(mContext.mainLooper).postDelayed({
                function?.invoke(null)
            }, (delay * 1000).toLong())
        }
    }

}
