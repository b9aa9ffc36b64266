package com.pelleren.libs.v2.models.info1;

import java.util.ArrayList;

/**
 * The answer of a ranking page: the inputs' indexes in the order the user ranked them.
 */
public class RankOrderModel {

    ArrayList<Integer> rank_order;

    public RankOrderModel(ArrayList<Integer> rank_order) {
        this.rank_order = rank_order;
    }

    public ArrayList<Integer> getRank_order() {
        return rank_order;
    }
}
