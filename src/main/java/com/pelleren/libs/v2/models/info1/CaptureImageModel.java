package com.pelleren.libs.v2.models.info1;

import java.util.ArrayList;

/**
 * The answer of a photo page: one picture address per input, in input order ("" for none).
 */
public class CaptureImageModel {

    ArrayList<String> capture_image;

    public CaptureImageModel(ArrayList<String> capture_image) {
        this.capture_image = capture_image;
    }

    public ArrayList<String> getCapture_image() {
        return capture_image;
    }
}
