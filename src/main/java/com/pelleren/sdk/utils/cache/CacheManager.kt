package com.pelleren.sdk.utils.cache

import android.content.Context
import java.io.File

/**
 * The response bodies kept for requests that ask for a cache (HttpRequest.Builder.cache), on disk
 * under the app's cache folder. Past maxSize bytes the oldest bodies go first.
 */
object CacheManager {
    private var folder: File? = null
    private var maxSize = 0L

    @JvmStatic
    fun configure(context: Context, maxSize: Long) {
        folder = File(context.cacheDir, "bzbs_response").apply { mkdirs() }
        this.maxSize = maxSize
    }

    // Synchronized: a body being written on a network thread is never read half-written.
    @JvmStatic @Synchronized
    fun get(key: String): String? = file(key)?.takeIf { it.exists() }?.readText()

    @JvmStatic @Synchronized
    fun put(key: String, body: String) {
        val file = file(key) ?: return
        file.writeText(body)
        val files = folder?.listFiles()?.sortedBy { it.lastModified() } ?: return
        var size = files.sumOf { it.length() }
        for (old in files) {
            if (size <= maxSize) break
            size -= old.length()
            old.delete()
        }
    }

    @JvmStatic @Synchronized
    fun clear() {
        folder?.listFiles()?.forEach { it.delete() }
    }

    private fun file(key: String) = folder?.let { File(it, Integer.toHexString(key.hashCode()) + key.length) }
}
