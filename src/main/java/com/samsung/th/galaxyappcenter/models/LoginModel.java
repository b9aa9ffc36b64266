/*
 * Mirrors a flat set of login values, with three nested static beans, as a mutable object:
 * strings, ints, a long and flags, plus DetailBean, VersionBean and UpdatedPointsBean. Every
 * getter and setter reads or assigns its field directly, so nothing is validated or derived. The
 * nested beans are reached only through getDetail, getVersion and getUpdated_points, which return
 * null until their setters have been called. Each nested type can be built on its own and attached
 * in any order.
 */
package com.samsung.th.galaxyappcenter.models;

public class LoginModel {

    private String logon_message;
    private String logon_message_id;
    /**
     * Held as a plain String with no null or format check. Any value set here is returned
     * unchanged by getToken.
     */
    private String token;
    private String userId;
    private String appId;
    private boolean isFbUser;
    private int locale;
    /**
     * userLevel is a long, while sponsorId, locale and joinDate are ints. Copying userLevel into
     * an int needs an explicit cast, and values above 2,147,483,647 would wrap.
     */
    private long userLevel;
    private int sponsorId;
    private boolean canRedeem;
    private String uuid;
    private int joinDate;
    /**
     * Null until setDetail runs, so getDetail().getEwallet_token() needs a null check first.
     */
    private DetailBean detail;
    private int cart_count;
    private String platform;
    private VersionBean version;
    private String sponsor_pages;
    private UpdatedPointsBean updated_points;

    public String getLogon_message() {
        return logon_message;
    }

    public void setLogon_message(String logon_message) {
        this.logon_message = logon_message;
    }

    public String getLogon_message_id() {
        return logon_message_id;
    }

    public void setLogon_message_id(String logon_message_id) {
        this.logon_message_id = logon_message_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * With the getter built by putting "is" in front of the field name, isIsFbUser and setIsFbUser
     * both resolve to the property isFbUser under JavaBeans naming rules.
     */
    public boolean isIsFbUser() {
        return isFbUser;
    }

    public void setIsFbUser(boolean isFbUser) {
        this.isFbUser = isFbUser;
    }

    public int getLocale() {
        return locale;
    }

    public void setLocale(int locale) {
        this.locale = locale;
    }

    public long getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(long userLevel) {
        this.userLevel = userLevel;
    }

    public int getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(int sponsorId) {
        this.sponsorId = sponsorId;
    }

    public boolean isCanRedeem() {
        return canRedeem;
    }

    public void setCanRedeem(boolean canRedeem) {
        this.canRedeem = canRedeem;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(int joinDate) {
        this.joinDate = joinDate;
    }

    /**
     * Returns the stored reference, so changes made to the returned DetailBean are seen by anyone
     * else holding this LoginModel.
     */
    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public int getCart_count() {
        return cart_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    public String getSponsor_pages() {
        return sponsor_pages;
    }

    public void setSponsor_pages(String sponsor_pages) {
        this.sponsor_pages = sponsor_pages;
    }

    public UpdatedPointsBean getUpdated_points() {
        return updated_points;
    }

    public void setUpdated_points(UpdatedPointsBean updated_points) {
        this.updated_points = updated_points;
    }

    /**
     * Holds a single string. Being static, it keeps no link to the LoginModel that refers to it.
     */
    public static class DetailBean {
        private String ewallet_token;

        public String getEwallet_token() {
            return ewallet_token;
        }

        public void setEwallet_token(String ewallet_token) {
            this.ewallet_token = ewallet_token;
        }
    }

    /**
     * Nine boolean flags, each false until set. A VersionBean that was created but never filled
     * reads as every flag off.
     */
    public static class VersionBean {
        private boolean allow_use;
        private boolean has_new_version;
        private boolean is_show_intro;
        private boolean is_show_whatshot;
        private boolean is_show_marketplace;
        private boolean is_show_marketplace_tab;
        private boolean is_show_topup_tab;
        private boolean is_show_survey_tab;
        private boolean is_show_winner_tab;

        public boolean isAllow_use() {
            return allow_use;
        }

        public void setAllow_use(boolean allow_use) {
            this.allow_use = allow_use;
        }

        public boolean isHas_new_version() {
            return has_new_version;
        }

        public void setHas_new_version(boolean has_new_version) {
            this.has_new_version = has_new_version;
        }

        /**
         * The doubled "is" keeps this getter and setIs_show_intro paired on the property
         * is_show_intro. The remaining is_show_* accessors follow the same pattern.
         */
        public boolean isIs_show_intro() {
            return is_show_intro;
        }

        public void setIs_show_intro(boolean is_show_intro) {
            this.is_show_intro = is_show_intro;
        }

        public boolean isIs_show_whatshot() {
            return is_show_whatshot;
        }

        public void setIs_show_whatshot(boolean is_show_whatshot) {
            this.is_show_whatshot = is_show_whatshot;
        }

        public boolean isIs_show_marketplace() {
            return is_show_marketplace;
        }

        public void setIs_show_marketplace(boolean is_show_marketplace) {
            this.is_show_marketplace = is_show_marketplace;
        }

        public boolean isIs_show_marketplace_tab() {
            return is_show_marketplace_tab;
        }

        public void setIs_show_marketplace_tab(boolean is_show_marketplace_tab) {
            this.is_show_marketplace_tab = is_show_marketplace_tab;
        }

        public boolean isIs_show_topup_tab() {
            return is_show_topup_tab;
        }

        public void setIs_show_topup_tab(boolean is_show_topup_tab) {
            this.is_show_topup_tab = is_show_topup_tab;
        }

        public boolean isIs_show_survey_tab() {
            return is_show_survey_tab;
        }

        public void setIs_show_survey_tab(boolean is_show_survey_tab) {
            this.is_show_survey_tab = is_show_survey_tab;
        }

        public boolean isIs_show_winner_tab() {
            return is_show_winner_tab;
        }

        public void setIs_show_winner_tab(boolean is_show_winner_tab) {
            this.is_show_winner_tab = is_show_winner_tab;
        }
    }

    /**
     * Has the same shape as LikePointMarketModel.BuzzebeesEntity.UpdatedPointsEntity, but Java
     * treats the two as distinct types with no shared supertype besides Object.
     */
    public static class UpdatedPointsBean {
        private int points;
        private int time;

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        /**
         * Returns the int exactly as stored. This class does not convert or interpret it.
         */
        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
