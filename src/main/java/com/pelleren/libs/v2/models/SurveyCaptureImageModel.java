package com.pelleren.libs.v2.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the server's answer to a survey photo upload: where the stored picture is.
 */
public class SurveyCaptureImageModel {
    @SerializedName("ImageUrl")
    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
