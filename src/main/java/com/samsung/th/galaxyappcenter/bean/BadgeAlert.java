/*
 * Holds the fields of a badge alert, filled either from a JSON object through JsonUtil or directly
 * from given values.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class BadgeAlert implements Serializable {
    public String id;
    public String name;
    public int level;
    public int points;
    public String description;
    public String fb_description;
    /**
     * Each field comes from the JSON key of the same lowercase name. What a missing key yields
     * depends on JsonUtil's getters.
     */
    public BadgeAlert(JSONObject jsonObject) {
        id = JsonUtil.getString(jsonObject,"id");
        name = JsonUtil.getString(jsonObject,"name");
        level = JsonUtil.getInt(jsonObject,"level");
        points = JsonUtil.getInt(jsonObject,"points");
        description = JsonUtil.getString(jsonObject,"description");
        fb_description = JsonUtil.getString(jsonObject,"fb_description");
    }

    /**
     * Builds an alert without JSON. The two description fields are set to empty strings rather
     * than left null.
     */
    public BadgeAlert(String id, String name, int level, int points) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.points = points;
        this.description = "";
        this.fb_description = "";
    }

    public BadgeAlert() {

    }


}
