/*
 * Holds two integer lists, set only through the nested Builder. The private constructor copies the
 * builder's list references, not the list contents, so later changes to a passed list remain
 * visible through the getters. Lists never set stay null.
 */
package com.pelleren.libs.v2.models;

import java.util.ArrayList;

public class ChoiceSetupModel {
    ArrayList<Integer> skipSelect;
    ArrayList<Integer> skipUnSelect;

    public ArrayList<Integer> getSkipSelect() {
        return skipSelect;
    }

    public ArrayList<Integer> getSkipUnSelect() {
        return skipUnSelect;
    }

    private ChoiceSetupModel(Builder builder) {
        skipSelect = builder.skipSelect;
        skipUnSelect = builder.skipUnSelect;
    }


    public static final class Builder {
        private ArrayList<Integer> skipSelect;
        private ArrayList<Integer> skipUnSelect;

        public Builder() {
        }

        public Builder skipSelect(ArrayList<Integer> val) {
            skipSelect = val;
            return this;
        }

        public Builder skipUnSelect(ArrayList<Integer> val) {
            skipUnSelect = val;
            return this;
        }

        /**
         * Each call creates a new model from the builder's current values, so one builder can
         * produce several models.
         */
        public ChoiceSetupModel build() {
            return new ChoiceSetupModel(this);
        }
    }
}
