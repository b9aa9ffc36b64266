/*
 * Holds a single reference code string, read and written through a plain getter and setter.
 */
package com.pelleren.libs.req_wallet_stamp_bzbs.models;

public class OTPModel {

    private String refcode;

    public String getRefcode() {
        return refcode;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }
}
