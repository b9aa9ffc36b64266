/*
 * Holds one reference code string, read and written through a getter and setter.
 */
package com.pelleren.libs.stamp_v1.models;

public class ResOTPModel {
    private String refcode;

    public String getRefcode() {
        return refcode;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }
}
