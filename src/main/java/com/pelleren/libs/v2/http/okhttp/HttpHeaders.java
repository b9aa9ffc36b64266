package com.pelleren.libs.v2.http.okhttp;

import java.util.ArrayList;

/**
 * Extra request headers, in call order (HttpRequest.Builder.headers sends them).
 */
public class HttpHeaders {

    private final ArrayList<String[]> parts = new ArrayList<>();

    public HttpHeaders addPart(String name, String value) {
        parts.add(new String[]{name, value});
        return this;
    }

    ArrayList<String[]> getParts() {
        return parts;
    }
}
