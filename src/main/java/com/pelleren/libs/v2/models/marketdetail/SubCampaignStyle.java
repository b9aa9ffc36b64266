/*
 * Groups a list of Style entries under one master campaign id, with a flag named hasStyle. Gson
 * fills the three fields from the keys named in private constants.
 */
package com.pelleren.libs.v2.models.marketdetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model : SubCampaignStyle
 */
public class SubCampaignStyle {

    @SerializedName(SubCampaignStyle.FIELD_STYLES)
    private List<Style> mStyles;
    @SerializedName(SubCampaignStyle.FIELD_MASTER_CAMPAIGN_ID)
    private String mMasterCampaignId;
    /**
     * This is a primitive, so when the JSON has no hasStyle key it stays false and never becomes
     * null. The flag is not checked against whether mStyles is empty.
     */
    @SerializedName(SubCampaignStyle.FIELD_HAS_STYLE)
    private boolean mHasStyle;

    private static final String FIELD_STYLES = "styles";
    private static final String FIELD_MASTER_CAMPAIGN_ID = "masterCampaignId";
    private static final String FIELD_HAS_STYLE = "hasStyle";

    public void setStyles(List<Style> styles) {
        mStyles = styles;
    }

    public List<Style> getStyles() {
        return mStyles;
    }

    public void setMasterCampaignId(String masterCampaignId) {
        mMasterCampaignId = masterCampaignId;
    }

    public String getMasterCampaignId() {
        return mMasterCampaignId;
    }

    public void setHasStyle(boolean hasStyle) {
        mHasStyle = hasStyle;
    }

    /**
     * Gives the boolean with the is prefix, which makes the getter name isHasStyle.
     */
    public boolean isHasStyle() {
        return mHasStyle;
    }

    /**
     * Prints the whole tree of objects: each Style prints its own fields and then its Subitems.
     */
    @Override
    public String toString() {
        return
                "styles = " + mStyles +
                        ", masterCampaignId = " + mMasterCampaignId +
                        ", hasStyle = " + mHasStyle;
    }
}
