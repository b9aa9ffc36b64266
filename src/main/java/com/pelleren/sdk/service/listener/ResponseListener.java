package com.pelleren.sdk.service.listener;

import com.pelleren.sdk.service.model.BzbsResponse;

/**
 * Receives the raw answer of one request: the cached body first (when the request asked for it),
 * then success or failure.
 */
public abstract class ResponseListener {
    public abstract void onSuccessfully(BzbsResponse response);

    public void onFailure(BzbsResponse response) {
    }

    public void cache(String response) {
    }
}
