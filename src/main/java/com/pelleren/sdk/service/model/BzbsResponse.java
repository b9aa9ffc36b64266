package com.pelleren.sdk.service.model;

/**
 * One answer of the server: the body text (on success and on failure), the HTTP status and the tag
 * the request carried.
 */
public class BzbsResponse {
    private String result;
    private String tag;
    private int code;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
