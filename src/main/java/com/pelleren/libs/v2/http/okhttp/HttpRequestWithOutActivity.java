package com.pelleren.libs.v2.http.okhttp;

/**
 * The same request for a caller that has only a Context (a broadcast receiver, a service): the
 * answer still reaches the listener on the main thread.
 */
public class HttpRequestWithOutActivity {

    public static class Builder extends HttpRequest.Builder {
    }
}
