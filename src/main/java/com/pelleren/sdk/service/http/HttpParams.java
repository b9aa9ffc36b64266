/*
 * Collects key/value pairs in insertion order, turning each value into a String with toString() as
 * it is added. build and getKeyValueModels both return the same live list, so later addPart calls
 * still change a list already handed out.
 */
package com.pelleren.sdk.service.http;

import java.util.ArrayList;

public class HttpParams {

    ArrayList<PartValue> keyValueModels = new ArrayList<>();

    public HttpParams addPart(String key, Object value) {
        // A null value throws NullPointerException here, and a repeated key is kept as a separate
        // entry.
        keyValueModels.add(new PartValue(key, value.toString()));
        return this;
    }



    public ArrayList<PartValue> build() {
        return keyValueModels;
    }

    public ArrayList<PartValue> getKeyValueModels() {
        return keyValueModels;
    }

    public static class PartValue {

        String key;
        String value;

        public PartValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
