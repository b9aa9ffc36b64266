/*
 * Builds endpoint URLs by plain concatenation, so each base must end with a slash: "x/" plus
 * "api/stamp" gives "x/api/stamp". Query values are appended exactly as given, without encoding.
 */
package com.pelleren.libs.stamp_v1.models;

public class StampUrlModel {
    public static String list(String baseUrl) {
        return baseUrl + "api/stamp";
    }

    public static String authOTP(final String baseUrlBuzz) {
        return baseUrlBuzz + "api/auth/bzbs_authen";
    }

    public static String getOtp(final String baseUrlBuzz, String appId, String udid, String contactNumber) {
        // The udid argument goes out under the query name uuid.
        return baseUrlBuzz + "api/auth/otp?contact_number=" + contactNumber + "&app_id=" + appId + "&uuid=" + udid;
    }

    public static String stampProfile(final String baseUrl, final String stampId) {
        return baseUrl + "api/stamp/" + stampId + "/publish";
    }

    public static String createCard(String baseUrl) {
        return baseUrl + "api/wallet/create";
    }

    public static String cardInfo(String urlWallet, String cardId, String macAddress) {
        return urlWallet + "api/wallet/paycode?cardId=" + cardId + "&mac_address=" + macAddress;
    }
}
