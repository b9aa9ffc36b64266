/*
 * Holds one picture record of six string fields. Gson fills it from JSON keys that are spelled out
 * in private constants, and toString prints all six fields on one line.
 */
package com.pelleren.libs.v2.models.marketdetail;

import com.google.gson.annotations.SerializedName;

/**
 * Model : Picture
 */
public class Picture {

    /**
     * The key comes from a private constant, not a literal. Changing that constant changes which
     * JSON key fills this field, while the getter and setter names stay the same.
     */
    @SerializedName(Picture.FIELD_IMAGE_URL)
    private String mImageUrl;
    @SerializedName(Picture.FIELD_ID)
    private String mID;
    @SerializedName(Picture.FIELD_CAMPAIGN_ID)
    private String mCampaignID;
    @SerializedName(Picture.FIELD_FULL_IMAGE_URL)
    private String mFullImageUrl;
    @SerializedName(Picture.FIELD_SEQUENCE)
    private String mSequence;
    @SerializedName(Picture.FIELD_CAPTION)
    private String mCaption;

    /**
     * These keys must remain compile-time constants, because an annotation argument can use only
     * such values. The annotations above can refer to them even though they are declared further
     * down.
     */
    private static final String FIELD_IMAGE_URL = "ImageUrl";
    private static final String FIELD_ID = "ID";
    private static final String FIELD_CAMPAIGN_ID = "CampaignID";
    private static final String FIELD_FULL_IMAGE_URL = "FullImageUrl";
    private static final String FIELD_SEQUENCE = "Sequence";
    private static final String FIELD_CAPTION = "Caption";

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setID(String iD) {
        mID = iD;
    }

    public String getID() {
        return mID;
    }

    public void setCampaignID(String campaignID) {
        mCampaignID = campaignID;
    }

    public String getCampaignID() {
        return mCampaignID;
    }

    public void setFullImageUrl(String fullImageUrl) {
        mFullImageUrl = fullImageUrl;
    }

    public String getFullImageUrl() {
        return mFullImageUrl;
    }

    public void setSequence(String sequence) {
        mSequence = sequence;
    }

    public String getSequence() {
        return mSequence;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }

    public String getCaption() {
        return mCaption;
    }

    /**
     * Joins the fields with the string + operator, so an unset field prints as null and does not
     * throw.
     */
    @Override
    public String toString() {
        return
                "imageUrl = " + mImageUrl +
                        ", iD = " + mID +
                        ", campaignID = " + mCampaignID +
                        ", fullImageUrl = " + mFullImageUrl +
                        ", sequence = " + mSequence +
                        ", caption = " + mCaption;
    }
}
