package com.samsung.th.galaxyappcenter.models.wallet;

/**
 * The wallet card the wallet screen is opened with (the JSON of the card that wallet/create
 * answered): its balance in baht.
 */
public class CardModel {

    private long balance;

    public long getBalance() {
        return balance;
    }
}
