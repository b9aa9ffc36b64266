package com.pelleren.libs.req_wallet_stamp_bzbs.url;

import androidx.annotation.NonNull;

import com.pelleren.libs.utils.ValidateUtils;

public class UrlStampWalletBzbs {

    public static class wallet {

        public static String createCard(String baseUrlWallet) {
            return baseUrlWallet + "wallet/create";
        }


        /**
         * Uses the general base_url rather than the wallet base, and campaignId is appended as
         * given instead of going through ValidateUtils.value as in the bzbs group.
         */
        public static String topup(String base_url, String campaignId) {
            return base_url + "api/campaign/" + campaignId + "/topup";
        }

    }

    public static class stamp {

        public static String list(String baseUrlWallet) {
            return baseUrlWallet + "stamp";
        }

        public static String stampProfile(String baseUrlWallet, String stampId, String cardID) {
            return baseUrlWallet + "stamp/" + stampId + "/profile?cardId=" + cardID;
        }

        public static String createCard(String baseUrlWallet) {
            return baseUrlWallet + "stamp/create";
        }

        /**
         * Though grouped with the stamp calls, this targets the wallet paycode path, with cardId
         * and macAddress appended unchanged.
         */
        public static String cardInfo(String baseUrlWallet, String cardId, String macAddress) {
            return baseUrlWallet + "wallet/paycode?cardId=" + cardId + "&mac_address=" + macAddress;
        }

        public static String renew(String baseUrlWallet, String stampId) {
            return baseUrlWallet + "stamp/" + stampId + "/renew";
        }

    }

    public static class bzbs {

        public static String getOtp(String base_url, String appid, String uuid, String contactNo) {
            return base_url + "api/auth/otp?contact_number=" + ValidateUtils.value(contactNo) + "&app_id=" + ValidateUtils.value(appid) + "&uuid=" + ValidateUtils.value(uuid);
        }

        public static String authOTP(String base_url) {
            return base_url + "api/auth/bzbs_authen";
        }

        public static String profile(String base_url) {
            return base_url + "api/profile/me/user";
        }

        public static String place(String base_url, String agencyId, String location, String distance) {
            // Only distance skips ValidateUtils.value, while require_campaign=false and
            // mode=nearby are fixed.
            return base_url + "api/place?agencyId=" + ValidateUtils.value(agencyId) + "&require_campaign=false&mode=nearby&center=" + ValidateUtils.value(location) + "&distance=" + distance;
        }

        public static String transferCoins(String base_url) {
            return base_url + "api/profile/me/transfer";
        }

        /**
         * imageUrl must not be null because equals is called on it. replace changes every "?", so
         * "img.jpg?v=1" becomes "img.jpg-large?v=1", and a URL without "?" comes back unchanged.
         * An empty imageUrl falls back to the campaign picture endpoint with type=large.
         */
        public static String fullImage(String base_url, String imageUrl, String campaignId) {
            String imageFile;

            if (!imageUrl.equals("")) {
                imageFile = imageUrl.replace("?", "-large?");
            } else
                imageFile = base_url + "api/campaign/" + ValidateUtils.value(campaignId) + "/picture?type=large";
            return imageFile;
        }

        public static String detail(String base_url, String campaignId) {
            return base_url + "api/campaign/" + ValidateUtils.value(campaignId) + "?format=json&type=full";
        }

        public static String detailOffice(String base_url, String campaignId) {
            return base_url + "api/campaign/" + ValidateUtils.value(campaignId) + "?format=json&type=office";
        }

        public static String logistic(String baseUrlMiscBuzz, @NonNull String parcelNumber) {
            return baseUrlMiscBuzz + "logistic/status.html?code=" + parcelNumber;
        }

    }
}
