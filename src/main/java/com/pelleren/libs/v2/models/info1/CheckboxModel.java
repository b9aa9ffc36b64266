/*
 * Wraps a list of integers; the constructor and setter store the caller's list reference, and
 * getcheck_box returns that same list.
 */
package com.pelleren.libs.v2.models.info1;

import java.util.ArrayList;

public class CheckboxModel {

    ArrayList<Integer> check_box;

    public CheckboxModel() {
    }

    public CheckboxModel(ArrayList<Integer> check_box) {
        this.check_box = check_box;
    }

    public ArrayList<Integer> getcheck_box() {
        return check_box;
    }

    public void setcheck_box(ArrayList<Integer> check_box) {
        this.check_box = check_box;
    }
}
