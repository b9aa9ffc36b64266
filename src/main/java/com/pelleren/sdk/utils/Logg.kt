/*
 * Wraps the Logger library behind one switch, isDebug, which starts as true. The switch gates d,
 * e, i, t, w and both json methods, while l writes chunked text straight to android.util.Log
 * whatever the switch. Each init overload adds a pretty-format adapter showing thread info, with
 * an optional custom tag, and the Boolean overloads also set the switch.
 */
package com.pelleren.sdk.utils

import android.content.Context
import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import java.net.URLDecoder
import com.google.gson.Gson

object Logg {

    private var isDebug = true

    fun d(o: Any?) {
        if (isDebug) {
            Logger.d(o?.toString() ?: "null")
        }
    }

    fun e(o: Any?) {
        if (isDebug) {
            Logger.e(o?.toString() ?: "null")
        }
    }

    fun i(o: Any?) {
        if (isDebug) {
            Logger.i(o?.toString() ?: "null")
        }
    }

    fun t(o: Any?) {
        if (isDebug) {
            Logger.t(o?.toString() ?: "null")
        }
    }

    fun w(o: Any?) {
        if (isDebug) {
            Logger.w(o?.toString() ?: "null")
        }
    }

    fun setDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    @JvmOverloads
    fun init(mContext: Context, tag: String? = null) {
        when {
            tag == null -> {
                Logger.addLogAdapter(
                    AndroidLogAdapter(
                        PrettyFormatStrategy
                            .newBuilder()
                            .showThreadInfo(true)
                            .build()
                    )
                )
            }
            else -> {
                Logger.addLogAdapter(
                    AndroidLogAdapter(
                        PrettyFormatStrategy
                            .newBuilder()
                            .showThreadInfo(true)
                            .tag(tag)
                            .build()
                    )
                )
            }
        }
    }

    fun init(isDebug: Boolean) {
        this.isDebug = isDebug
        Logger.addLogAdapter(
            AndroidLogAdapter(
                PrettyFormatStrategy
                    .newBuilder()
                    .showThreadInfo(true)
                    .build()
            )
        )
    }

    fun init(isDebug: Boolean, tag: String) {
        this.isDebug = isDebug
        Logger.addLogAdapter(
            AndroidLogAdapter(
                PrettyFormatStrategy
                    .newBuilder()
                    .showThreadInfo(true)
                    .tag(tag)
                    .build()
            )
        )
    }

    fun isDebug() = isDebug

    fun json(o: Any?) {
        // A null object is logged at error level as the text null.
        if (o == null)
            e(null)
        else if (isDebug) {
            // Strings and Ints are passed as text; other objects go through Gson first.
            when (o) {
                is String, is Int -> Logger.json(o.toString())
                else -> Logger.json(Gson().toJson(o))
            }
        }
    }

    fun json(tag: String, o: Any?) {
        if (o == null)
            e(null)
        else if (isDebug)
            // The object is logged through its toString, not Gson, under a one-time tag.
            Logger.t(tag).json(o.toString())
    }

    // Logs the message in chunks of 4000 characters, URL-decoded where possible
    fun l(tag: String, message: String) {
        var i = 0
        val maxLogSize = 4000
        // count is the number of full 4000-character chunks and the loop runs count + 1 times,
        // e.g. 9000 characters give count 2 and chunks 0-4000, 4000-8000 and 8000-9000.
        val count = message.length / maxLogSize
        // As a do-while, an empty message still logs one empty line.
        do {
            val start = maxLogSize * i
            val end = if (maxLogSize * (i + 1) > message.length) message.length else maxLogSize * (i + 1)
            try {
                // Each chunk is decoded on its own, so a percent escape split across a chunk
                // boundary makes decoding throw and that chunk falls back to raw text.
                val decodedMessage = URLDecoder.decode(message.substring(start, end), "UTF-8")
                // Escaped quotes are unescaped in both the decoded and the raw path.
                Log.i(tag, decodedMessage.replace("\\\"", "\""))
            }catch (e : Exception){
                Log.i(tag, message.substring(start, end).replace("\\\"", "\""))
            }
            i++
        } while (i <= count)
    }
}
