/*
 * Builds and sends one OkHttp request, then reports the answer to a ResponseListener on the main
 * thread. A Builder collects the URL, method, headers, params and body parts, and build() sends at
 * once. send() can post a cached body first, chooses the body type from the parts that are set,
 * and enqueues the call on a client shared per SSL-pinning flag. Errors before or during the call,
 * and non-2xx answers, all reach onFailure, with status 0 when no HTTP answer came.
 */
package com.pelleren.sdk.service.http

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.cache.CacheManager
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Sends one request to the server with OkHttp and hands the answer to a ResponseListener on the
 * main thread: a 2xx body to onSuccessfully, any other status or an I/O error to onFailure (result
 * = the error body).
 */
class HttpRequest private constructor(private val builder: Builder) {

    enum class HttpMethod { GET, POST, PUT, PATCH, DELETE }

    class Builder() {
        internal var context: Context? = null
        internal var url: String = ""
        internal var listener: ResponseListener? = null
        internal var token: String? = null
        internal var appId: String? = null
        internal var method = HttpMethod.GET
        internal var params: HttpParams? = null
        internal var jsonBody: String? = null
        internal var imagePart: String? = null
        internal var image: File? = null
        internal var files: HttpParamsFile? = null
        internal var cache = false
        internal var tag: String? = null
        internal var sslPinning = false

        constructor(context: Context?, url: String, listener: ResponseListener) : this() {
            this.context = context
            this.url = url
            this.listener = listener
        }

        fun with(context: Context?) = apply { this.context = context }
        fun load(url: String) = apply { this.url = url }
        fun callback(listener: ResponseListener) = apply { this.listener = listener }

        /** Sent as "Authorization: token <token>" when not empty. */
        fun tokenHeader(token: String?) = apply { this.token = token }
        fun appId(appId: String?) = apply { this.appId = appId }
        fun method(method: HttpMethod) = apply { this.method = method }
        fun params(params: HttpParams?) = apply { this.params = params }
        fun jsonBody(jsonBody: String?) = apply { this.jsonBody = jsonBody }

        /** A non-null file makes the request multipart, the file sent under partName. */
        fun postImage(partName: String?, file: File?) = apply {
            imagePart = partName
            image = file
        }

        @Suppress("FunctionName")
        fun MultipartFormData(files: HttpParamsFile?) = apply { this.files = files }

        /** The last body kept for this request goes to listener.cache() before the network call. */
        fun cache(cache: Boolean) = apply { this.cache = cache }
        fun tag(tag: String?) = apply { this.tag = tag }
        fun sslPinning(sslPinning: Boolean) = apply { this.sslPinning = sslPinning }

        /**
         * Creates the request and sends it in one step; there is no separate send call, so each
         * build() is one network request.
         */
        fun build() = HttpRequest(this).also { it.send() }
    }

    private fun send() {
        val context = builder.context ?: BzbsInstance.instance.context
        // The cache key is the method, the URL, a hash of the token and the params in order. For
        // example, a GET of .../card with params a=1 and b=2 gives "GET .../card <hash> a=1&b=2".
        // The JSON body and files are not part of the key.
        val cacheKey = "${builder.method} ${builder.url} ${builder.token.orEmpty().hashCode()} " +
            builder.params?.keyValueModels.orEmpty().joinToString("&") { "${it.key}=${it.value}" }
        if (builder.cache) {
            // Posted before the call is enqueued, so on the main thread cache() runs before this
            // request's onSuccessfully or onFailure.
            CacheManager.get(cacheKey)?.let { cached -> deliver { builder.listener?.cache(cached) } }
        }
        // OkHttp throws IllegalArgumentException for an unparseable URL or a method and body that
        // do not match. That is reported as a failure with status 0 instead of being thrown.
        val request = try {
            Request.Builder().url(url()).apply {
                builder.token?.takeIf { it.isNotEmpty() }?.let { header("Authorization", "token $it") }
                builder.appId?.takeIf { it.isNotEmpty() }?.let { header("App-Id", it) }
                method(builder.method.name, body())
            }.build()
        } catch (e: IllegalArgumentException) {
            fail(0, e.toString())
            return
        }
        // The call is enqueued, so these callbacks run on OkHttp's threads; every listener call
        // goes through deliver to reach the main thread.
        client(context, builder.sslPinning).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = fail(0, e.toString())

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val body = try {
                    response.body()?.string() ?: ""
                } catch (e: IOException) {
                    // A body that cannot be read counts as a failure with status 0, even after a
                    // 2xx status.
                    return fail(0, e.toString())
                }
                if (!response.isSuccessful) return fail(response.code(), body)
                // Only 2xx bodies are cached, so a failure never replaces a cached answer.
                if (builder.cache) CacheManager.put(cacheKey, body)
                deliver { builder.listener?.onSuccessfully(response(response.code(), body)) }
            }
        })
    }

    /** A GET carries its params in the URL's query, as it has no body. */
    private fun url(): String {
        val parts = builder.params?.keyValueModels.orEmpty()
        // Non-GET requests keep the URL as given, because their params go in the body.
        if (builder.method != HttpMethod.GET || parts.isEmpty()) return builder.url
        return HttpUrl.parse(builder.url)?.newBuilder()?.apply { parts.forEach { addQueryParameter(it.key, it.value) } }?.build()?.toString()
            ?: builder.url
    }

    private fun body(): RequestBody? {
        if (builder.method == HttpMethod.GET) return null
        val parts = builder.params?.keyValueModels.orEmpty()
        val image = builder.image
        val files = builder.files?.keyValueModels.orEmpty()
        // Any file makes the body multipart, with the params as text fields first, then the image,
        // then the files. Without files a JSON body is used when set, and the params are then not
        // sent. Otherwise the params are form-encoded, possibly as an empty form.
        return when {
            image != null || files.isNotEmpty() -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                parts.forEach { addFormDataPart(it.key, it.value) }
                // The image goes under the part name "data" when postImage got a null name.
                if (image != null) addFormDataPart(builder.imagePart ?: "data", image.name, fileBody(image))
                files.forEach { addFormDataPart(it.key, it.file.name, fileBody(it.file)) }
            }.build()
            builder.jsonBody != null -> RequestBody.create(MediaType.parse("application/json; charset=utf-8"), builder.jsonBody!!)
            else -> FormBody.Builder().apply { parts.forEach { add(it.key, it.value) } }.build()
        }
    }

    private fun fileBody(file: File) = RequestBody.create(MediaType.parse("application/octet-stream"), file)

    private fun response(code: Int, body: String?) = BzbsResponse().apply {
        this.code = code
        result = body
        tag = builder.tag
    }

    private fun fail(code: Int, body: String?) = deliver { builder.listener?.onFailure(response(code, body)) }

    private fun deliver(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        /**
         * One client per pinning flag, made on first use and then reused. The first caller's
         * context decides how it is built, and with no context a plain OkHttpClient is kept for
         * that flag.
         */
        private val clients = HashMap<Boolean, OkHttpClient>()

        @Synchronized
        private fun client(context: Context?, sslPinning: Boolean): OkHttpClient = clients.getOrPut(sslPinning) {
            context?.let { OkHttpBuilder().build(it, BzbsInstance.instance.isProduction, false, sslPinning) }
                ?: OkHttpClient()
        }
    }
}
