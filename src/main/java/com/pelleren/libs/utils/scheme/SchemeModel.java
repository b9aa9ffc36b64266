package com.pelleren.libs.utils.scheme;

/**
 * One key of a scheme or web link and its value.
 */
public class SchemeModel {

    private final String key;
    private final String value;

    public SchemeModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key() {
        return key;
    }

    public String value() {
        return value;
    }
}
