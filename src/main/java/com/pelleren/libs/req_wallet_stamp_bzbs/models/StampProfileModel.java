package com.pelleren.libs.req_wallet_stamp_bzbs.models;

import java.util.ArrayList;

/**
 * A stamp card's profile (stamp/{id}/profile?cardId=..): how many stamps the card holds of how
 * many, the campaign each stamp position gives, and the other cards and promotions to show beside
 * it. The fields carry the server's key names.
 */
public class StampProfileModel {

    private String cardId;
    private String name;
    private String imageUrl;
    private String backgroundUrl;
    private int maxQuantity;
    private int currentQuantity;
    private int pricePerStamp;
    private long expireDate;
    private ArrayList<Campaigns> campaigns;
    private ArrayList<OtherStamps> otherStamps;
    private ArrayList<OtherPromotions> otherPromotions;

    public String getCardId() {
        return cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public int getCurrentQuantity() {
        return currentQuantity;
    }

    public int getPricePerStamp() {
        return pricePerStamp;
    }

    /**
     * Seconds since the epoch.
     */
    public long getExpireDate() {
        return expireDate;
    }

    /**
     * An empty list when the profile names none, so callers can walk it as is.
     */
    public ArrayList<Campaigns> getCampaigns() {
        return campaigns == null ? new ArrayList<Campaigns>() : campaigns;
    }

    public ArrayList<OtherStamps> getOtherStamps() {
        return otherStamps;
    }

    public ArrayList<OtherPromotions> getOtherPromotions() {
        return otherPromotions;
    }

    /**
     * The campaign given at one stamp position: qty is that position counted from 1.
     */
    public static class Campaigns {
        private String id;
        private String img_url;
        private int qty;

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getQty() {
            return qty;
        }
    }

    /**
     * Another stamp card of the same user.
     */
    public static class OtherStamps {
        private String name;
        private String imageUrl;
        private int maxQuantity;
        private int currentQuantity;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getMaxQuantity() {
            return maxQuantity;
        }

        public int getCurrentQuantity() {
            return currentQuantity;
        }
    }

    /**
     * A promotion shown under the card, in the dashboard item's shape (id, line1, image_url).
     */
    public static class OtherPromotions {
        private String id;
        private String line1;
        private String image_url;

        public String getId() {
            return id;
        }

        public String getLine1() {
            return line1;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
