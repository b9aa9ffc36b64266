package com.pelleren.libs.utils;

import android.content.Context;
import android.widget.ImageView;

import com.pelleren.sdk.utils.BitmapUtilsKt;

import kotlin.Unit;

/**
 * Draws a code into an ImageView with the SDK's encoders (BitmapUtils.kt getBitmapCode /
 * getBitmapQRCode). Text the encoder cannot take leaves the image as it was.
 */
public class BarcodeUtils {

    /**
     * A CODE_128 barcode of text, size pixels wide.
     */
    public static void barcode(Context context, final ImageView imageView, String text, int size) {
        BitmapUtilsKt.getBitmapCode(context, text, size, bitmap -> {
            imageView.setImageBitmap(bitmap);
            return Unit.INSTANCE;
        });
    }

    /**
     * A QR code of text, size pixels square.
     */
    public static void qrcode(Context context, final ImageView imageView, String text, int size) {
        BitmapUtilsKt.getBitmapQRCode(context, text, size, bitmap -> {
            imageView.setImageBitmap(bitmap);
            return Unit.INSTANCE;
        });
    }
}
