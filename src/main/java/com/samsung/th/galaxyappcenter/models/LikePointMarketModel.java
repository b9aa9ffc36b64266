/*
 * Nests two static classes three levels deep, each a plain bean with paired getters and setters
 * and no logic. The outer object holds two like counts and a BuzzebeesEntity, which in turn holds
 * points, a description and an UpdatedPointsEntity.
 */
package com.samsung.th.galaxyappcenter.models;

public class LikePointMarketModel {
    private int PeopleLike;
    private int Like;
    /**
     * This field stays null until setBuzzebees is called. Chained reads such as
     * getBuzzebees().getPoints() need a null check at each nested level.
     */
    private BuzzebeesEntity buzzebees;

    public void setPeopleLike(int PeopleLike) {
        this.PeopleLike = PeopleLike;
    }

    public void setLike(int Like) {
        this.Like = Like;
    }

    public void setBuzzebees(BuzzebeesEntity buzzebees) {
        this.buzzebees = buzzebees;
    }

    public int getPeopleLike() {
        return PeopleLike;
    }

    public int getLike() {
        return Like;
    }

    public BuzzebeesEntity getBuzzebees() {
        return buzzebees;
    }

    public static class BuzzebeesEntity {
        private int points;
        private UpdatedPointsEntity updated_points;
        private String description;

        public void setPoints(int points) {
            this.points = points;
        }

        public void setUpdated_points(UpdatedPointsEntity updated_points) {
            this.updated_points = updated_points;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getPoints() {
            return points;
        }

        public UpdatedPointsEntity getUpdated_points() {
            return updated_points;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Static, so it can be created without an enclosing instance. It has the same two int
         * fields as LoginModel.UpdatedPointsBean, but the two types are unrelated, so moving data
         * between them means copying each field.
         */
        public static class UpdatedPointsEntity {

            private int points;
            private int time;

            public void setPoints(int points) {
                this.points = points;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getPoints() {
                return points;
            }

            public int getTime() {
                return time;
            }
        }
    }
}
