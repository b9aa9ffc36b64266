package com.pelleren.libs.v2.models;

import java.util.ArrayList;

/**
 * The answers of a survey, one entry per page in page order (each page's own answer model), sent as
 * the "info1" JSON array.
 */
public class Info1Model {
    ArrayList<Object> object = new ArrayList<>();

    public ArrayList<Object> getObject() {
        return object;
    }
}
