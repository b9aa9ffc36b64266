package com.pelleren.libs.utils;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.pelleren.sdk.utils.BitmapUtilsKt;

/**
 * Image colouring, as static calls onto the SDK's BitmapUtils.kt.
 */
public class BitmapUtils {

    /**
     * Grayscale at half opacity (a stamp not yet collected, a campaign out of reach).
     */
    public static void setGrayColor(ImageView imageView) {
        BitmapUtilsKt.setGrayColor(imageView);
    }

    /**
     * Undoes setGrayColor and convertColorImage: no filter, full opacity.
     */
    public static void setDefaultColor(ImageView imageView) {
        if (imageView != null) {
            BitmapUtilsKt.setDefaultColor(imageView);
        }
    }

    /**
     * Paints the image's shape in one colour (an icon drawn in the theme's colour).
     */
    public static void convertColorImage(ImageView imageView, int color) {
        if (imageView != null) {
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
