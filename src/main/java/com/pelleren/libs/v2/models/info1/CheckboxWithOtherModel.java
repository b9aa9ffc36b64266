/*
 * Pairs a list of integers with one free-text string and stores both as given; the empty
 * constructor leaves both null until the setters run.
 */
package com.pelleren.libs.v2.models.info1;

import java.util.ArrayList;

public class CheckboxWithOtherModel {

    ArrayList<Integer> check_box;
    String check_box_input;

    public CheckboxWithOtherModel() {
    }

    public CheckboxWithOtherModel(ArrayList<Integer> check_box, String check_box_input) {
        this.check_box = check_box;
        this.check_box_input = check_box_input;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this model.
     */
    public ArrayList<Integer> getCheck_box() {
        return check_box;
    }

    public void setCheck_box(ArrayList<Integer> check_box) {
        this.check_box = check_box;
    }

    public String getCheck_box_input() {
        return check_box_input;
    }

    public void setCheck_box_input(String check_box_input) {
        this.check_box_input = check_box_input;
    }
}
