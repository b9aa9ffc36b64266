// Stands in for android-smart-image-view's SmartImage (com.loopj.android.image, not served): an image that can be
// turned into a Bitmap (off the main thread). The project's WebImage implements it.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
    Bitmap getBitmap(Context context);
}
