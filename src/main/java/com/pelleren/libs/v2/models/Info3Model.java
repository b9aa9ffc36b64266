/*
 * Mutable holder of one long value, reachable both as a public field and through accessors.
 */
package com.pelleren.libs.v2.models;

public class Info3Model {
    public long activetime;

    public long getActivetime() {
        return activetime;
    }

    public void setActivetime(long activetime) {
        this.activetime = activetime;
    }
}
