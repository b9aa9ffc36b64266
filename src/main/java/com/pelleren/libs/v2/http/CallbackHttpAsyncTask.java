package com.pelleren.libs.v2.http;

import cz.msebera.android.httpclient.Header;

/**
 * The answer of an HttpAsynctask, on the main thread: a 2xx answer to onSuccess, anything else
 * (another status, no connection) to onFailure.
 */
public abstract class CallbackHttpAsyncTask {

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e);
}
