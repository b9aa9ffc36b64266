/*
 * Builds the REST endpoint strings the app calls, each from a server base URL plus a fixed path
 * and sometimes query values. The base is joined straight onto "api/...", so callers must pass a
 * base that already ends in a slash. Arguments are inserted with String.format and are not
 * encoded, so a null argument becomes the text "null". No state is held and every method is
 * independent.
 */
package com.samsung.th.galaxyappcenter.api;

import androidx.annotation.NonNull;

public class Url {
    /**
     * With base "B/" this returns "B/api/auth/device_login", the endpoint that takes the
     * parameters built in Params.deviceLogin.
     */
    public static String login(@NonNull String url) {
        return String.format("%sapi/auth/device_login", url);
    }

    /**
     * This overload puts the access token in the query string. The one-argument profile overload
     * returns the same path without a token.
     */
    public static String profile(@NonNull String url, @NonNull String AccessToken) {
        return String.format("%sapi/profile/me?token=%s",url, AccessToken);
    }
    public static String point(@NonNull String url) {
        return String.format("%sapi/profile/me/point", url);
    }
    public static String code(@NonNull String url) {
        return String.format("%sapi/profile/me/help", url);
    }
    public static String profile(@NonNull String url){
        return String.format("%sapi/profile/me",url);
    }
    public static String highlightCampaign(@NonNull String url, @NonNull String AppId){
        return String.format("%sapi/main/campaign_hilight?device_app_id=%s",url,AppId);
    }
    public static String tabFilter(@NonNull String url){
        return String.format("%sapi/config/galaxy_reward_tab_filter",url);
    }
    /**
     * Redeem history list: the token and sponsor id go into the query, and mode, format and type
     * are fixed as gift2, json and list2.
     */
    public static String history(@NonNull String url, @NonNull String AccessToken, @NonNull String FacebookSponsorId){
        return String.format("%sapi/redeem?token=%s&sponsorId=%s&mode=gift2&format=json&type=list2",url,AccessToken,FacebookSponsorId);
    }

    public static String postUsed(@NonNull String url, @NonNull String RedeemKey){
        return String.format("%sapi/redeem/%s/use",url,RedeemKey);
    }
    /**
     * SponsorId is not marked NonNull. If it is null, the query reads sponsorId=null.
     */
    public static String redeem(@NonNull String url, @NonNull String RedeemKey,String SponsorId){
        return String.format("%sapi/redeem/%s?sponsorId=%s&mode=gift2&format=json&type=list2",url,RedeemKey,SponsorId);
    }
    /**
     * Delegates to the four-argument overload with redeem_media set to "stamp".
     */
    public static String redeemWallet(@NonNull String url, @NonNull String ObjectId,String WalletCardID){
        return redeemWallet(url,ObjectId,WalletCardID,"stamp");
    }
    /**
     * The query is added only when WalletCardID is not null. With base "B/", ObjectId "12" and
     * card "w1" the result is "B/api/campaign/12/redeem?walletcard=w1&redeem_media=stamp". With a
     * null card it is just "B/api/campaign/12/redeem".
     */
    public static String redeemWallet(@NonNull String url, @NonNull String ObjectId,String WalletCardID, final String redeem_media){
        String reString =  String.format("%sapi/campaign/%s/redeem",url,ObjectId);
        if (WalletCardID != null){
            reString +=  String.format("?walletcard=%s&redeem_media=%s",WalletCardID,redeem_media);
        }

        return reString;
    }
    public static String purchaseItem(@NonNull String url, @NonNull String ObjectId){
        return String.format("%sapi/redeem/%s",url,ObjectId);
    }
    /**
     * Same redeem endpoint as history, but with mode=uninstall and no token in the query.
     */
    public static String verify(@NonNull String url, String SponsorId){
        return String.format("%sapi/redeem?sponsorId=%s&mode=uninstall&format=json&type=list2",url,SponsorId);
    }
    /**
     * Campaign detail without the format and type query that campaign() adds for the full JSON
     * form.
     */
    public static String campaignNoFull(@NonNull String url, String ObjectId){
        return String.format("%sapi/campaign/%s",url,ObjectId);
    }
    public static String campaign(@NonNull String url, String ObjectId){
        return String.format("%sapi/campaign/%s?format=json&type=full",url,ObjectId);
    }
    /**
     * The query always gets both info1 and info2, even when they are null. For example, "B/", "7",
     * "x", "y" gives "B/api/campaign/7/redeem?info1=x&info2=y".
     */
    public static String postSubmit(@NonNull String url, String ObjectId, String info1,  String info2){
        String reString = String.format("%sapi/campaign/%s/redeem?",url,ObjectId);

        reString += String.format("info1=%s&info2=%s",info1,info2);

        return reString;
    }
    public static String postReview(@NonNull String url, String campaignId){
        return String.format("%sapi/campaign/%s/buzz",url,campaignId);
    }
    //ดูตอบกลับ Review
    public static String postReviewOfReview(@NonNull String url, String id){
        return String.format("%sapi/buzz/%s/comments?format=json",url,id);
    }
    //กดไลค์
    public static String like(@NonNull String url, String id){
        return String.format("%sapi/buzz/%s/like",url,id);
    }
    public static String config(@NonNull String url){
        return String.format("%s/api/config/buzzebees",url);
    }
    public static String stickerSet(@NonNull String url){
        return String.format("%sapi/stickerset",url);
    }
    /**
     * The friend id is prefixed with "f-" inside the buzz path.
     */
    public static String postRequestHelp(@NonNull String url, String FiendID){
        return String.format("%sapi/buzz/f-%s/buzz",url,FiendID);
    }
    public static String logout(@NonNull String url){
        return String.format("%sapi/auth/logout",url);
    }
    public static String resume(@NonNull String url){
        return String.format("%sapi/auth/device_resume",url);
    }
    public static String deviceUpdate(@NonNull String url){
        return String.format("%sapi/auth/update_device",url);
    }
}
