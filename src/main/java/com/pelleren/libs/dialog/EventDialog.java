package com.pelleren.libs.dialog;

import okhttp3.Headers;

/**
 * What a dialog of this library tells its caller: it has shown, it was submitted, it has closed,
 * or the request it needed failed (with the server's answer). Each is a no-op unless overridden.
 */
public abstract class EventDialog {

    public void show() {
    }

    public void submit() {
    }

    public void close() {
    }

    public void failure(String tag, int code, Headers headers, String result) {
    }
}
