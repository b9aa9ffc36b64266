/*
 * Describes one stamp slot: an id, a checked flag, an image URL, an int current, a double sec, and
 * an isAnimate flag that starts false. The fields are package-private, so code in the same package
 * can bypass the accessors.
 */
package com.pelleren.libs.stamp_v1.models;

public class StampAnimModel {
    String id;
    boolean check;
    String stampUrl;
    int current;
    double sec;
    /**
     * No constructor sets this; only setAnimate changes it.
     */
    boolean isAnimate = false;

    public StampAnimModel() {
    }

    public StampAnimModel(String id, boolean check, String stampUrl, int current, double sec) {
        this.id = id;
        this.check = check;
        this.stampUrl = stampUrl;
        this.current = current;
        this.sec = sec;
    }

    /**
     * This constructor sets id to an empty string, while the no-argument constructor leaves it
     * null.
     */
    public StampAnimModel(boolean check, String stampUrl, int current, double sec) {
        this.check = check;
        this.stampUrl = stampUrl;
        this.current = current;
        this.sec = sec;
        this.id = "";
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getStampUrl() {
        return stampUrl;
    }

    public void setStampUrl(String stampUrl) {
        this.stampUrl = stampUrl;
    }

    public double getSec() {
        return sec;
    }

    public void setSec(double sec) {
        this.sec = sec;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public boolean isAnimate() {
        return isAnimate;
    }

    public void setAnimate(boolean animate) {
        isAnimate = animate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
