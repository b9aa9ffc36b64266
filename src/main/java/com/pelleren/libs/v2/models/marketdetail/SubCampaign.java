package com.pelleren.libs.v2.models.marketdetail;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of a campaign detail's "SubCampaigns" (a top-up package, for one): its own campaign id
 * and type. The image is the one the wallet screens show for it, set by them.
 */
public class SubCampaign {

    @SerializedName("ID")
    int campaignId;
    @SerializedName("Type")
    String type;
    @SerializedName("FullImageUrl")
    String imageUrl;

    public int getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
