package com.pelleren.libs.v2.http;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Sends one request with android-async-http and hands the answer to a CallbackHttpAsyncTask on the
 * main thread. The params (may be null) go in the query string of a GET and in the form body
 * of a POST.
 */
public class HttpAsynctask {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    private final Activity mActivity;
    private final String url;
    private final RequestParams params;
    private final HttpMethod method;

    public HttpAsynctask(Activity mActivity, String url, RequestParams params, HttpMethod method) {
        this.mActivity = mActivity;
        this.url = url;
        this.params = params;
        this.method = method;
    }

    public void execute(final CallbackHttpAsyncTask callback) {
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                callback.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(statusCode, headers, responseBody, error);
            }
        };
        switch (method) {
            case POST:
                client.post(mActivity, url, params, handler);
                break;
            default:
                client.get(mActivity, url, params, handler);
                break;
        }
    }
}
