// Stands in for the Fresco image viewer (com.stfalcon:frescoimageviewer, not served): shows one picture of a list full screen.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageViewer {

    private ImageViewer() {
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private int startPosition;

        /** The pictures (URLs, files or anything else Glide loads) the viewer can show. */
        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images;
        }

        /** Index in the list of the picture shown first. */
        public Builder<T> setStartPosition(int position) {
            this.startPosition = position;
            return this;
        }

        /** Opens a plain full-screen dialog with the picture at the start position; Back closes it. */
        public void show() {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load(images.get(startPosition)).into(imageView);
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(imageView);
            dialog.show();
        }
    }
}
