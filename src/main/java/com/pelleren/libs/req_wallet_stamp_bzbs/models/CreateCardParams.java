/*
 * Holds the six device details passed to the constructor; nothing in the class changes them
 * afterwards, and each getter returns the stored value as is.
 */
package com.pelleren.libs.req_wallet_stamp_bzbs.models;

/**
 * The device details a wallet or stamp card is created with (CreateCardWallet sends them).
 */
public class CreateCardParams {

    private String imei;
    private String issuer;
    private String os;
    private String platform;
    private String carrier;
    private String mac_address;

    /**
     * Values are stored without checks, so a null or empty value reaches whoever reads it.
     */
    public CreateCardParams(String imei, String issuer, String os, String platform, String carrier, String mac_address) {
        this.imei = imei;
        this.issuer = issuer;
        this.os = os;
        this.platform = platform;
        this.carrier = carrier;
        this.mac_address = mac_address;
    }

    public String getImei() {
        return imei;
    }

    public String getOs() {
        return os;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getMac_address() {
        return mac_address;
    }
}
