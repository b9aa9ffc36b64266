/*
 * Holds one nested option inside a Style. It has the same string fields as Style, except that it
 * adds type and has no list of its own. Gson fills it from JSON keys named in private constants,
 * and every value, including price and quantity, stays a raw string.
 */
package com.pelleren.libs.v2.models.marketdetail;

import com.google.gson.annotations.SerializedName;

public class Subitem {

    /**
     * Type is the only field that Style does not also have. Every other key here matches a Style
     * key.
     */
    @SerializedName(Subitem.FIELD_TYPE)
    private String mType;
    /**
     * Like Style, this field is filled from the JSON key "poStrings". Changing this key affects
     * only Subitem, because each class has its own constant.
     */
    @SerializedName(Subitem.FIELD_POStringS)
    private String mPoString;
    @SerializedName(Subitem.FIELD_PRICE)
    private String mPrice;
    @SerializedName(Subitem.FIELD_VALUE)
    private String mValue;
    @SerializedName(Subitem.FIELD_CAMPAIGN_ID)
    private String mCampaignId;
    @SerializedName(Subitem.FIELD_NAME)
    private String mName;
    @SerializedName(Subitem.FIELD_QUANTITY)
    private String mQuantity;

    /**
     * The annotations above need these to be compile-time constants. They are private, so other
     * classes can't reuse them and keep their own copies of the same key strings.
     */
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_POStringS = "poStrings";
    private static final String FIELD_PRICE = "price";
    private static final String FIELD_VALUE = "value";
    private static final String FIELD_CAMPAIGN_ID = "campaignId";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_QUANTITY = "quantity";

    public void setValue(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public void setPoString(String poString) {
        mPoString = poString;
    }

    public String getPoString() {
        return mPoString;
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
     * Prints value first and type second, which is not the order in which the fields are declared.
     * Any code that parses this output must follow the order shown here.
     */
    @Override
    public String toString() {
        return
                "value = " + mValue +
                        ", type = " + mType +
                        ", poString = " + mPoString +
                        ", price = " + mPrice +
                        ", campaignId = " + mCampaignId +
                        ", name = " + mName +
                        ", quantity = " + mQuantity;
    }
}
