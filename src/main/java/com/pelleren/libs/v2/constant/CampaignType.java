package com.pelleren.libs.v2.constant;

/**
 * Campaign kinds by the server's numeric type code (the codes the current app's CampaignType reads
 * as text).
 */
public enum CampaignType {
    FREE(1),
    BUY(3);

    private final int value;

    CampaignType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
