/*
 * Holds a list of strings in the field inputs, reached through getInput and setInput, which store
 * and return the caller's list directly.
 */
package com.pelleren.libs.v2.models.info1;

import java.util.ArrayList;

public class InputModel {

    ArrayList<String> inputs;

    public InputModel() {
    }

    public InputModel(ArrayList<String> input) {
        this.inputs = input;
    }

    public ArrayList<String> getInput() {
        return inputs;
    }

    public void setInput(ArrayList<String> input) {
        this.inputs = input;
    }
}
