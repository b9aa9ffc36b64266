package com.pelleren.libs.req_wallet_stamp_bzbs.models;

/**
 * The card that wallet/create or stamp/create answers with: its id and its balance in baht.
 */
public class CreateCardModel {

    private String cardId;
    private long balance;

    public String getCardId() {
        return cardId;
    }

    public long getBalance() {
        return balance;
    }
}
