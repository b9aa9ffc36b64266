/*
 * Pairs a time string with a points string, both filled by Gson from the JSON keys "time" and
 * "points".
 */
package com.pelleren.libs.v2.models.marketdetail;

import com.google.gson.annotations.SerializedName;

/**
 * Model : UpdatedPoint
 */
public class UpdatedPoint {

    @SerializedName(UpdatedPoint.FIELD_TIME)
    private String mTime;
    @SerializedName(UpdatedPoint.FIELD_POStringS)
    private String mPoString;

    private static final String FIELD_TIME = "time";
    /**
     * The JSON key is "points", while the field and its accessors use the name poString. Any
     * rename must keep this constant's value the same.
     */
    private static final String FIELD_POStringS = "points";

    public void setPoString(String poString) {
        mPoString = poString;
    }

    public String getPoString() {
        return mPoString;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getTime() {
        return mTime;
    }

    /**
     * Prints poString before time, and an unset field shows as null.
     */
    @Override
    public String toString() {
        return
                "poString = " + mPoString +
                        ", time = " + mTime;
    }
}
