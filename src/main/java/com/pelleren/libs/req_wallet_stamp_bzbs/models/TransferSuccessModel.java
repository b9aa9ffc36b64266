package com.pelleren.libs.req_wallet_stamp_bzbs.models;

/**
 * The answer to a points transfer (api/profile/me/transfer): who sent to whom, the points moved
 * and the sender's points after it (buzzebees.updated_points).
 */
public class TransferSuccessModel {

    private String from;
    private String to;
    private Buzzebees buzzebees;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Buzzebees getBuzzebees() {
        return buzzebees;
    }

    public static class Buzzebees {
        private int points;
        private UpdatedPoints updated_points;

        public int getPoints() {
            return points;
        }

        public UpdatedPoints getUpdated_points() {
            return updated_points;
        }
    }

    public static class UpdatedPoints {
        private long points;

        public long getPoints() {
            return points;
        }
    }
}
