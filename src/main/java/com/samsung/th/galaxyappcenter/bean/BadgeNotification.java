/*
 * Holds a badge entry inside a notification, read from JSON with JsonUtil, including whether
 * others have unlocked it.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class BadgeNotification implements Serializable {
    public String id;
    public String name;
    public int level;
    public int points;
    public boolean unlocked_by_others;
    /**
     * Reads id, name, level, points and the unlocked_by_others flag. It has no description fields,
     * unlike BadgeAlert.
     */
    public BadgeNotification(JSONObject jsonObject) {
        id = JsonUtil.getString(jsonObject,"id");
        name = JsonUtil.getString(jsonObject,"name");
        level = JsonUtil.getInt(jsonObject,"level");
        points = JsonUtil.getInt(jsonObject,"points");
        unlocked_by_others = JsonUtil.getBoolean(jsonObject,"unlocked_by_others");
    }

    public BadgeNotification() {

    }


}
