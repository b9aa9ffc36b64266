package com.pelleren.libs.req_wallet_stamp_bzbs.models;

/**
 * The answer to a top-up (api/campaign/{id}/topup): result_wallet holds the amount moved and the
 * card's balance after it.
 */
public class TopupSuccessModel {

    private ResultWallet result_wallet;

    public ResultWallet getResult_wallet() {
        return result_wallet;
    }

    public static class ResultWallet {
        private int amount;
        private long balance;

        public int getAmount() {
            return amount;
        }

        public long getBalance() {
            return balance;
        }
    }
}
