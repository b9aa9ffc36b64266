/*
 * Base callback for HTTP requests. Subclasses must implement successfully. Both failure overloads,
 * cache, onFailure and disconnect do nothing unless overridden, and progress logs an upload
 * percentage.
 */
package com.pelleren.libs.v2.http.okhttp;

import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.utils.Logg;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Headers;

public abstract class ResponseListener {
    public abstract void successfully(String TAG, int statusCode, Headers headers, String responseBody);

    public void failure(String TAG, int statusCode, Headers headers, String responseBody) {
    }

    public void failure(String TAG, int statusCode, Headers headers, String responseBody, ErrorAction.ErrorStatus errorStatus) {
    }

    public void cache(String TAG, String responseBody) {
    }

    public void onFailure(String interfaceName, IOException e) {

    }

    public void progress(long progress, long total, float percent) {
        try {
            // The percentage is float division scaled by 100, so progress 50 of total 200 gives
            // 0.25 and then 25.0. A total of 0 gives Infinity or NaN rather than an exception.
            float f = ((float)progress/(float)total)*100f;
            String r = String.valueOf(f);
            Logg.l("OkHttp Upload", r);

        } catch (UnsupportedEncodingException e) {
            // Java only allows catching a checked exception that the try block can throw, so
            // Logg.l declares UnsupportedEncodingException. Here it is printed, not rethrown.
            e.printStackTrace();
        }
    }

    public void disconnect() {
    }
}
