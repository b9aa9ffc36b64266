package com.pelleren.sdk.service.listener;

import com.pelleren.sdk.action.presenter.BasePresenterKt;
import com.pelleren.sdk.service.model.BzbsResponse;

/**
 * Receives the answer of one request parsed into T: an object body becomes one T, an array body a
 * list.
 */
public abstract class Response<T> {
    public abstract void onSuccessfully(BzbsResponse response, T result);

    public void onFailure(BzbsResponse response) {
    }

    public void cache(String response) {
    }

    /** A raw listener that parses each body into cls and hands it on to this one. */
    public ResponseListener responseGeneticListener(Class<?> cls) {
        return BasePresenterKt.responseGeneticListener(this, cls);
    }
}
