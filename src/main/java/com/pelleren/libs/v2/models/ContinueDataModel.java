package com.pelleren.libs.v2.models;

/**
 * One row of a continuous scan page: the two codes scanned for it.
 */
public class ContinueDataModel {
    String first;
    String second;

    public ContinueDataModel(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
