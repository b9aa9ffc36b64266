/*
 * Holds one sticker's text, name, key, picture URL, timestamp and partition key, filled from two
 * arguments or from a JSONObject through JsonUtil.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Sticker implements Serializable, Cloneable {

    public String Text = "";
    public String Name = "";
    public String StickerKey = "";
    public String PictureUrl = "";
    public long Timestamp;
    public String PartitionKey = "";

    public Sticker(){}

    /**
     * Sets only Text and PictureUrl, so Name, StickerKey and PartitionKey stay "" and Timestamp
     * stays 0.
     */
    public Sticker(String text, String pictureUrl){
        this.Text = text;
        this.PictureUrl = pictureUrl;
    }

    public Sticker(JSONObject jo){
        Text = JsonUtil.getString(jo, "Text");
        Name = JsonUtil.getString(jo, "Name");
        StickerKey = JsonUtil.getString(jo, "StickerKey");
        PictureUrl = JsonUtil.getString(jo, "PictureUrl");
        Timestamp = JsonUtil.getLong(jo, "Timestamp");
        PartitionKey = JsonUtil.getString(jo, "PartitionKey");
    }

    /**
     * Object.clone copies field by field, and every field is a String or a long, so the copy
     * shares nothing mutable with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
