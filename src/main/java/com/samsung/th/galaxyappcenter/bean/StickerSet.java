/*
 * Holds a named sticker set whose "Stickers" JSON array is turned, entry by entry, into Sticker
 * objects.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.util.Log;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerSet implements Serializable, Cloneable {

    public String Name = "";
    public String PictureUrl = "";
    public long Timestamp;
    public String PartitionKey = "";
    public String RowKey = "";
    public ArrayList<Sticker> stickers = new ArrayList<>();

    public StickerSet(){

    }

    public StickerSet(String name, String pictureUrl){
        Name = name;
        PictureUrl = pictureUrl;
    }

    public StickerSet(JSONObject jo){
        Name = JsonUtil.getString(jo, "Name");
        PictureUrl = JsonUtil.getString(jo, "PictureUrl");
        Timestamp = JsonUtil.getLong(jo, "Timestamp");
        PartitionKey = JsonUtil.getString(jo, "PartitionKey");
        RowKey = JsonUtil.getString(jo, "RowKey");

        // A missing or non-array "Stickers" key, or an entry that is not an object, throws
        // JSONException, and the exception is only logged. The set keeps the stickers added before
        // the failure; for example, if the third entry is bad, the first two remain.
        try {
            JSONArray jstickers;
            stickers = new ArrayList<>();
            jstickers = jo.getJSONArray("Stickers");
            for (int i = 0; i < jstickers.length(); i++) {
                JSONObject jsticker = jstickers.getJSONObject(i);
                stickers.add(new Sticker(jsticker));
            }
        }catch (JSONException e){
            Log.i("MyLog", "(StickerSet|JSONException):" + e.getMessage());
        }

    }

    /**
     * The copy is shallow, so the clone and the original share one stickers list, and adding or
     * removing through either changes both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
