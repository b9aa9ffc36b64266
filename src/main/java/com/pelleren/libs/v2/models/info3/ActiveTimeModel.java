/*
 * Holds one long value, activetime, that can be set through the constructor or the setter and read
 * back.
 */
package com.pelleren.libs.v2.models.info3;

public class ActiveTimeModel {
    public long activetime;

    public ActiveTimeModel() {

    }

    public ActiveTimeModel(long activetime) {
        this.activetime = activetime;
    }

    public long getActivetime() {
        return activetime;
    }

    public void setActivetime(long activetime) {
        this.activetime = activetime;
    }
}
