/*
 * Collects a corner radius, a border width, a border colour and an oval flag, and build() turns
 * them into a Picasso Transformation. The transformation redraws each source bitmap onto a new
 * ARGB_8888 bitmap of the same size through a BitmapShader, clipped to a rounded rectangle or an
 * oval, and strokes a border on top when one is set. Setters convert dp to pixels as they are
 * called and return the builder so calls can be chained. build() copies the fields into finals, so
 * setter calls made later leave an already built transformation unchanged.
 */
package com.samsung.th.galaxyappcenter.control.roundedlayout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;

import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso Transformation that draws the picture with rounded corners (or as an oval) and
 * an optional border around it.
 */
public class RoundedTransformationBuilder {

    private float cornerRadius;
    private float borderWidth;
    /**
     * Only drawn when borderWidth is above zero, and defaults to opaque black.
     */
    private int borderColor = Color.BLACK;
    private boolean oval;

    public RoundedTransformationBuilder borderColor(int color) {
        borderColor = color;
        return this;
    }

    public RoundedTransformationBuilder borderWidthDp(float width) {
        // Converts with the system display metrics rather than a context's; for example, 2dp at
        // density 3.0 gives 6px.
        borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,
                Resources.getSystem().getDisplayMetrics());
        return this;
    }

    public RoundedTransformationBuilder cornerRadiusDp(Context context, float radius) {
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius,
                context.getResources().getDisplayMetrics());
        return this;
    }

    public RoundedTransformationBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation build() {
        final float radius = cornerRadius;
        final float border = borderWidth;
        final int color = borderColor;
        final boolean isOval = oval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                // A stroke is centred on its path, so the rect is inset by half the border: for a
                // 100px-wide source and a 6px border it spans 3 to 97, and the stroke then covers
                // 0 to 100 without being cut off.
                RectF rect = new RectF(border / 2f, border / 2f, source.getWidth() - border / 2f,
                        source.getHeight() - border / 2f);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                draw(canvas, rect, paint);
                if (border > 0) {
                    Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                    stroke.setStyle(Paint.Style.STROKE);
                    stroke.setStrokeWidth(border);
                    stroke.setColor(color);
                    draw(canvas, rect, stroke);
                }
                // The input bitmap is recycled once it has been drawn, so callers must not use it
                // after transform returns.
                source.recycle();
                return out;
            }

            private void draw(Canvas canvas, RectF rect, Paint paint) {
                if (isOval) {
                    canvas.drawOval(rect, paint);
                } else {
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
            }

            @Override
            public String key() {
                // Every setting goes into the key, so transformations that differ in any setting
                // get separate cache entries.
                return "rounded(r=" + radius + ", b=" + border + ", c=" + color + ", o=" + isOval + ")";
            }
        };
    }
}
