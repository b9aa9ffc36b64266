/*
 * Parses one campaign JSON object into public fields. The JSON constructor copies each key through
 * JsonUtil's typed getters, then turns the Extra text into a CampaignExtra and each Pictures
 * element into a MarketGalleryView; the FullImageUrl methods derive size variants of the picture
 * URL from FullImageUrl. The no-argument constructor leaves every field at its declared default,
 * so campaignExtra and ExpireIn stay null there. Being Serializable, an instance can be written
 * only while CampaignExtra and MarketGalleryView are serializable too.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.util.Log;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One campaign as the server sends it (the campaign list, the campaign detail, a notification's
 * "Object"), read field by field under the server's own key names. "Extra" is a JSON text: it is
 * kept as sent in jsonExtra and read into campaignExtra; "Pictures" fills MarketGalleryView.
 */
public class CampaignView implements Serializable {

    /**
     * Each string field keeps its initialiser only with the no-argument constructor; the JSON
     * constructor replaces every one with JsonUtil.getString's result.
     */
    public String ID = "";
    public String Name = "";
    public String Type = "";
    public String Caption = "";
    public String CustomCaption = "";
    public String Detail = "";
    public String Condition = "";
    public String ConditionAlert = "";
    public String CustomInput = "";
    public String InterfaceDisplay = "";
    public String PointType = "";
    public String PointPerUnit = "";
    public String PricePerUnit = "";
    public String OriginalPrice = "";
    public String Discount = "";
    public String CategoryID = "";
    public String CategoryName = "";
    public String AgencyID = "";
    public String AgencyName = "";
    public String AgencyAddress = "";
    public String AgencyCity = "";
    public String AgencyCountry = "";
    public String AgencyTel = "";
    public String AgencyWebsite = "";
    public String Website = "";
    public String Location = "";
    public String ReferenceCode = "";
    public String Barcode = "";
    public String UserLevel = "";
    public String Delivered = "";
    public String DayRemain = "";
    public String ExpireDate = "";
    public String ModifyDate = "";
    public String FullImageUrl = "";
    /**
     * A boxed Long, read by getLongs where the primitive fields below use getLong; code that
     * unboxes it must handle null, which it holds after the no-argument constructor.
     */
    public Long ExpireIn;
    /**
     * The primitive fields read 0 or false after the no-argument constructor.
     */
    public long NextRedeemDate;
    public long SoldOutDate;
    public long VoucherExpireDate;
    public int Qty;
    public int Quantity;
    public int ItemCountSold;
    public int ItemRemain;
    public int DayProceed;
    public int RedeemCount;
    public int RedeemMostPerPerson;
    public int RedeemMedia;
    public int PeopleLike;
    public int Buzz;
    public boolean IsLike;
    public boolean IsConditionPass;
    /**
     * Neither constructor reads this from JSON; it stays false until a caller sets it.
     */
    public boolean isFromNoti = false;

    public String jsonExtra = "";
    public CampaignExtra campaignExtra;
    /**
     * The field shares its type's name; in an expression such as MarketGalleryView.add the name
     * means this field, while after new it means the class.
     */
    public ArrayList<MarketGalleryView> MarketGalleryView = new ArrayList<MarketGalleryView>();

    // The application entries of the apps feed carry these lower-case keys.
    public String icon = "";
    public String title = "";
    public String price = "";
    public String description = "";
    public String link = "";
    public String promotion_price = "";

    public CampaignView() {
    }

    /**
     * json must not be null: the Pictures step dereferences it directly.
     */
    public CampaignView(JSONObject json) {
        ID = JsonUtil.getString(json, "ID");
        Name = JsonUtil.getString(json, "Name");
        Type = JsonUtil.getString(json, "Type");
        Caption = JsonUtil.getString(json, "Caption");
        CustomCaption = JsonUtil.getString(json, "CustomCaption");
        Detail = JsonUtil.getString(json, "Detail");
        Condition = JsonUtil.getString(json, "Condition");
        ConditionAlert = JsonUtil.getString(json, "ConditionAlert");
        CustomInput = JsonUtil.getString(json, "CustomInput");
        InterfaceDisplay = JsonUtil.getString(json, "InterfaceDisplay");
        PointType = JsonUtil.getString(json, "PointType");
        PointPerUnit = JsonUtil.getString(json, "PointPerUnit");
        PricePerUnit = JsonUtil.getString(json, "PricePerUnit");
        OriginalPrice = JsonUtil.getString(json, "OriginalPrice");
        Discount = JsonUtil.getString(json, "Discount");
        CategoryID = JsonUtil.getString(json, "CategoryID");
        CategoryName = JsonUtil.getString(json, "CategoryName");
        AgencyID = JsonUtil.getString(json, "AgencyID");
        AgencyName = JsonUtil.getString(json, "AgencyName");
        AgencyAddress = JsonUtil.getString(json, "AgencyAddress");
        AgencyCity = JsonUtil.getString(json, "AgencyCity");
        AgencyCountry = JsonUtil.getString(json, "AgencyCountry");
        AgencyTel = JsonUtil.getString(json, "AgencyTel");
        AgencyWebsite = JsonUtil.getString(json, "AgencyWebsite");
        Website = JsonUtil.getString(json, "Website");
        Location = JsonUtil.getString(json, "Location");
        ReferenceCode = JsonUtil.getString(json, "ReferenceCode");
        Barcode = JsonUtil.getString(json, "Barcode");
        UserLevel = JsonUtil.getString(json, "UserLevel");
        Delivered = JsonUtil.getString(json, "Delivered");
        DayRemain = JsonUtil.getString(json, "DayRemain");
        ExpireDate = JsonUtil.getString(json, "ExpireDate");
        ModifyDate = JsonUtil.getString(json, "ModifyDate");
        FullImageUrl = JsonUtil.getString(json, "FullImageUrl");
        ExpireIn = JsonUtil.getLongs(json, "ExpireIn");
        NextRedeemDate = JsonUtil.getLong(json, "NextRedeemDate");
        SoldOutDate = JsonUtil.getLong(json, "SoldOutDate");
        VoucherExpireDate = JsonUtil.getLong(json, "VoucherExpireDate");
        Qty = JsonUtil.getInt(json, "Qty");
        Quantity = JsonUtil.getInt(json, "Quantity");
        ItemCountSold = JsonUtil.getInt(json, "ItemCountSold");
        ItemRemain = JsonUtil.getInt(json, "ItemRemain");
        DayProceed = JsonUtil.getInt(json, "DayProceed");
        RedeemCount = JsonUtil.getInt(json, "RedeemCount");
        RedeemMostPerPerson = JsonUtil.getInt(json, "RedeemMostPerPerson");
        RedeemMedia = JsonUtil.getInt(json, "RedeemMedia");
        PeopleLike = JsonUtil.getInt(json, "PeopleLike");
        Buzz = JsonUtil.getInt(json, "Buzz");
        IsLike = JsonUtil.getBoolean(json, "IsLike");
        IsConditionPass = JsonUtil.getBoolean(json, "IsConditionPass");

        icon = JsonUtil.getString(json, "icon");
        title = JsonUtil.getString(json, "title");
        price = JsonUtil.getString(json, "price");
        description = JsonUtil.getString(json, "description");
        link = JsonUtil.getString(json, "link");
        promotion_price = JsonUtil.getString(json, "promotion_price");

        // Extra is read as text, not as a nested object, and kept unparsed in jsonExtra before the
        // parse below.
        jsonExtra = JsonUtil.getString(json, "Extra");
        // An Extra that is missing or not a JSON object gives a CampaignExtra with no sections.
        JSONObject extra;
        try {
            // A top-level array such as [1,2] throws JSONException here too, so it also ends as an
            // empty object.
            extra = new JSONObject(jsonExtra);
        } catch (JSONException e) {
            extra = new JSONObject();
        }
        campaignExtra = new CampaignExtra(extra);

        // optJSONArray yields null when Pictures is missing or not an array, and the loop's null
        // test then leaves MarketGalleryView empty.
        JSONArray pictures = json.optJSONArray("Pictures");
        for (int i = 0; pictures != null && i < pictures.length(); i++) {
            // Each element is tried alone: with three entries where the second is a plain string,
            // getJSONObject throws for that one, it is logged, and two galleries are added.
            try {
                MarketGalleryView.add(new MarketGalleryView(pictures.getJSONObject(i)));
            } catch (JSONException e) {
                Log.i("MyLog", "(JSONException|CampaignView|Pictures):" + e.getMessage());
            }
        }
    }

    /**
     * The size variants follow MarketGalleryView's rule: "?" becomes "-small?" or "-large?"; the
     * medium size is the stored URL as is, and "" stays "".
     */
    public String FullImageUrlSmall() {
        // For example, p.jpg?v=1 becomes p.jpg-small?v=1; replace changes every question mark, and
        // a URL without one comes back unchanged.
        return FullImageUrl.equals("") ? "" : FullImageUrl.replace("?", "-small?");
    }

    public String FullImageUrlMedium() {
        // Returns the stored URL unchanged, so the medium picture is whatever FullImageUrl holds.
        return FullImageUrl;
    }

    public String FullImageUrlLarge() {
        // Same substitution with -large: p.jpg?v=1 becomes p.jpg-large?v=1.
        return FullImageUrl.equals("") ? "" : FullImageUrl.replace("?", "-large?");
    }
}
