/*
 * Runs one HTTP call with a shared OkHttp client and routes every outcome through deliver onto the
 * main thread. Builder only gathers settings; build() constructs the request and calls send at
 * once. send may first post the cached body, then builds the URL, headers and body, and enqueues
 * the call. Callbacks read listener and tag from the same Builder object when they run, so
 * changing it after build() changes who hears the answer. ProgressBody wraps multipart bodies so
 * upload progress goes through the same main-thread path.
 */
package com.pelleren.libs.v2.http.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelleren.libs.v2.http.CacheLibs;
import com.pelleren.sdk.service.http.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Sends one request with OkHttp, off the main thread, and hands the answer to a ResponseListener
 * on the main thread: a 2xx body to successfully, any other status to failure (with the error
 * body), an I/O error to onFailure and then failure with code 0. A request cancelled with
 * disconnect() reports disconnect() instead. The request is sent by Builder.build().
 */
public class HttpRequest {

    /**
     * name() is passed as the OkHttp method; DELETE gets a form body like POST, since body() only
     * leaves GET without one.
     */
    public enum HttpMethod {
        GET, POST, DELETE
    }

    /**
     * Used for failures where no response exists, so listeners get empty headers rather than null.
     */
    private static final Headers NO_HEADERS = new Headers.Builder().build();
    private static OkHttpClient client;

    private final Builder builder;
    /**
     * Bound to the main looper: every listener call is posted here, whatever thread produced it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null when building the request throws, so disconnect must check it.
     */
    private Call call;
    /**
     * Volatile because disconnect() may run on a different thread from the one that reads the flag
     * inside fail's runnable.
     */
    private volatile boolean disconnected;

    private HttpRequest(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private Context context;
        private String url;
        private ResponseListener listener;
        private HttpMethod method = HttpMethod.GET;
        private HttpParams params;
        private HttpHeaders headers;
        private String token;
        /**
         * Callbacks get "" when tag() is never called.
         */
        private String tag = "";
        private String imagePart;
        private File image;
        private boolean cache;

        public Builder() {
        }

        public Builder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public Builder(Context context, String url, ResponseListener listener) {
            this(context, url);
            this.listener = listener;
        }

        /**
         * The constructors chain, so this one sets context, url, listener and method together.
         */
        public Builder(Context context, String url, HttpMethod method, ResponseListener listener) {
            this(context, url, listener);
            this.method = method;
        }

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder load(String url) {
            this.url = url;
            return this;
        }

        public Builder callback(ResponseListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder method(HttpMethod method) {
            this.method = method;
            return this;
        }

        /**
         * Sent as a form body, or in the query string of a GET.
         */
        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Builder headers(HttpHeaders headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Sent as "Authorization: token <token>" when not empty.
         */
        public Builder tokenHeader(String token) {
            this.token = token;
            return this;
        }

        /**
         * Handed back to every callback, so one listener can tell its requests apart.
         */
        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Makes the request multipart, the file sent under partName beside the params; the upload
         * is reported through the listener's progress.
         */
        public Builder postImage(String partName, File file) {
            this.imagePart = partName;
            this.image = file;
            return this;
        }

        /**
         * The body last answered to the same request goes to the listener's cache() first, before
         * the network answers.
         */
        public Builder cache() {
            this.cache = true;
            return this;
        }

        /**
         * Sending starts before this returns; the returned object is only needed to call
         * disconnect().
         */
        public HttpRequest build() {
            HttpRequest request = new HttpRequest(this);
            request.send();
            return request;
        }
    }

    /**
     * Cancels the request if it is still under way; the listener then hears disconnect().
     */
    public void disconnect() {
        // The flag is set before cancel so the IOException that cancel causes is reported through
        // disconnect() rather than failure.
        disconnected = true;
        if (call != null) call.cancel();
    }

    private void send() {
        // Computed once, so the cache read here and the write after a 2xx answer use the same key.
        final String cacheKey = cacheKey();
        if (builder.cache && builder.context != null) {
            // Read on the caller's thread before the call is enqueued, so this runnable is queued
            // on the main thread ahead of any network answer.
            final String cached = CacheLibs.getObject(builder.context, cacheKey);
            if (!cached.equals("")) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        builder.listener.cache(builder.tag, cached);
                    }
                });
            }
        }
        Request request;
        // An unparsable URL or an illegal header value throws IllegalArgumentException; that is
        // turned into an IOException and reported like a network failure, with no call made.
        try {
            Request.Builder rb = new Request.Builder().url(url());
            if (builder.token != null && !builder.token.isEmpty()) {
                rb.header("Authorization", "token " + builder.token);
            }
            if (builder.headers != null) {
                // header() replaces any earlier value of the same name, so a part named
                // Authorization overrides the token and a repeated name keeps its last value.
                for (String[] part : builder.headers.getParts()) rb.header(part[0], part[1]);
            }
            request = rb.method(builder.method.name(), body()).build();
        } catch (IllegalArgumentException e) {
            fail(new IOException(e.getMessage(), e));
            return;
        }
        // enqueue runs the call on OkHttp's own threads; both callbacks below run there, not on
        // the main thread.
        call = client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final Headers headers = response.headers();
                final String body;
                try {
                    // The whole body is read here, off the main thread, so listeners get a ready
                    // String.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    // The response is closed before fail so its connection is released on this
                    // path too.
                    response.close();
                    fail(e);
                    return;
                }
                response.close();
                // Only 2xx bodies are stored, so an error answer never replaces the last good one.
                if (response.isSuccessful() && builder.cache && builder.context != null) {
                    CacheLibs.putObject(builder.context, cacheKey, body);
                }
                final boolean ok = response.isSuccessful();
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            builder.listener.successfully(builder.tag, code, headers, body);
                        } else {
                            builder.listener.failure(builder.tag, code, headers, body);
                        }
                    }
                });
            }
        });
    }

    private String cacheKey() {
        // Method, URL and params in order: GET of url with page=2 gives "GET " + url + " page=2";
        // the same params in another order give another key.
        StringBuilder key = new StringBuilder(builder.method + " " + builder.url);
        if (builder.params != null) {
            for (HttpParams.PartValue part : builder.params.getKeyValueModels()) {
                key.append(' ').append(part.getKey()).append('=').append(part.getValue());
            }
        }
        return key.toString();
    }

    private HttpUrl url() {
        HttpUrl url = HttpUrl.get(builder.url);
        // Params go in the query string only for GET; other methods get them from body().
        if (builder.method != HttpMethod.GET || builder.params == null) return url;
        HttpUrl.Builder ub = url.newBuilder();
        for (HttpParams.PartValue part : builder.params.getKeyValueModels()) {
            ub.addQueryParameter(part.getKey(), part.getValue());
        }
        return ub.build();
    }

    private RequestBody body() {
        // OkHttp does not allow a body on GET, while POST and DELETE here always get a non-null
        // body, even an empty form.
        if (builder.method == HttpMethod.GET) return null;
        if (builder.image != null) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (builder.params != null) {
                for (HttpParams.PartValue part : builder.params.getKeyValueModels()) {
                    mb.addFormDataPart(part.getKey(), part.getValue());
                }
            }
            // The file's own name is sent as the part's file name, with a generic binary type.
            mb.addFormDataPart(builder.imagePart, builder.image.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), builder.image));
            // Only multipart uploads report progress; form bodies go out unwrapped.
            return new ProgressBody(mb.build());
        }
        FormBody.Builder fb = new FormBody.Builder();
        if (builder.params != null) {
            for (HttpParams.PartValue part : builder.params.getKeyValueModels()) {
                fb.add(part.getKey(), part.getValue());
            }
        }
        return fb.build();
    }

    /**
     * The disconnected check runs on the main thread when the runnable runs, so a cancel that
     * lands before then also turns other failures into disconnect().
     */
    private void fail(final IOException e) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (disconnected) {
                    builder.listener.disconnect();
                    return;
                }
                builder.listener.onFailure(builder.tag, e);
                // Called after onFailure with code 0; a null message becomes the text "null".
                builder.listener.failure(builder.tag, 0, NO_HEADERS, String.valueOf(e.getMessage()));
            }
        });
    }

    // A request sent without a listener (a logout, a device update) drops its answer.
    private void deliver(Runnable runnable) {
        if (builder.listener != null) handler.post(runnable);
    }

    /**
     * Synchronized so concurrent first calls build one client; it is kept for the life of the
     * process.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * A request body that tells the listener how much of it has been written.
     */
    private class ProgressBody extends RequestBody {
        /**
         * An inner, non-static class, so it can reach deliver and the Builder's listener.
         */
        private final RequestBody body;

        ProgressBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Taken once per write; when the length is unknown it is -1 and the percent stays 0.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted only after they are passed on, so progress never runs
                    // ahead of what was written.
                    super.write(source, byteCount);
                    written += byteCount;
                    // Copied because written keeps growing before the posted runnable runs; each
                    // post reports its own count.
                    final long now = written;
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            // Example: 512 of 2048 bytes gives percent 25.0f.
                            builder.listener.progress(now, total, total > 0 ? now * 100f / total : 0f);
                        }
                    });
                }
            };
            // The flush pushes the last buffered bytes through the counting sink, so the final
            // progress reaches the total.
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            buffered.flush();
        }
    }
}
