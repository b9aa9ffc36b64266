package com.pelleren.libs.v2.models.event;

/**
 * Posted on the bus when the free-text "other" field of a checkbox page is used; clear asks the page
 * to reset its inputs.
 */
public class EventCheckboxWithOtherModel {
    private final boolean clear;

    public EventCheckboxWithOtherModel(boolean clear) {
        this.clear = clear;
    }

    public boolean isClear() {
        return clear;
    }
}
