/*
 * Holds one style option as string fields plus a list of Subitem objects, all filled by Gson from
 * JSON keys named in private constants. Price and quantity are kept as strings, so any arithmetic
 * needs a parse step done by the caller. toString prints the nested subitems as well.
 */
package com.pelleren.libs.v2.models.marketdetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Style {

    @SerializedName(Style.FIELD_VALUE)
    private String mValue;
    /**
     * The field is read from the JSON key "poStrings", not from a key that matches the field name.
     * This key is shared with Subitem.
     */
    @SerializedName(Style.FIELD_POStringS)
    private String mPoString;
    /**
     * Is null when the JSON has no subitems key, so callers must check for null before looping
     * over the list. The getter and setter pass the same list reference in and out.
     */
    @SerializedName(Style.FIELD_SUBITEMS)
    private List<Subitem> mSubitems;
    @SerializedName(Style.FIELD_PRICE)
    private String mPrice;
    @SerializedName(Style.FIELD_CAMPAIGN_ID)
    private String mCampaignId;
    @SerializedName(Style.FIELD_NAME)
    private String mName;
    @SerializedName(Style.FIELD_QUANTITY)
    private String mQuantity;

    /**
     * The annotations above can use these constants only because they are compile-time constants.
     * Editing a value here changes which JSON key fills the matching field.
     */
    private static final String FIELD_VALUE = "value";
    private static final String FIELD_POStringS = "poStrings";
    private static final String FIELD_SUBITEMS = "subitems";
    private static final String FIELD_PRICE = "price";
    private static final String FIELD_CAMPAIGN_ID = "campaignId";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_QUANTITY = "quantity";


    public void setValue(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public void setPoString(String poString) {
        mPoString = poString;
    }

    public String getPoString() {
        return mPoString;
    }

    public void setSubitems(List<Subitem> subitems) {
        mSubitems = subitems;
    }

    public List<Subitem> getSubitems() {
        return mSubitems;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setCampaignId(String campaignId) {
        mCampaignId = campaignId;
    }

    public String getCampaignId() {
        return mCampaignId;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setQuantity(String quantity) {
        mQuantity = quantity;
    }

    public String getQuantity() {
        return mQuantity;
    }

    /**
     * Prints the subitems through List.toString, which calls Subitem.toString for each element.
     * For example, a style with two subitems shows both in square brackets, and a missing list
     * prints as null.
     */
    @Override
    public String toString() {
        return
                "value = " + mValue +
                        ", poString = " + mPoString +
                        ", subitems = " + mSubitems +
                        ", price = " + mPrice +
                        ", campaignId = " + mCampaignId +
                        ", name = " + mName +
                        ", quantity = " + mQuantity;
    }
}
