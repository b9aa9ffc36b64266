package com.pelleren.libs.stamp_v1.anim;

import android.view.View;
import android.widget.ImageView;

/**
 * The stamping of one stamp: over the stamp's square, the background fades in, the stamp image
 * comes down from three times its size onto its place, the centre mark pops, then the square is
 * cleared and the callback runs (the caller then shows the stamp in colour).
 */
public class AnimateStamp {
    private static final long DURATION = 400L;

    private final ImageView imgStampCenterAnim;
    private final View vBgStampAnim;
    private final ImageView imgStampAnim;
    private final View squaredFrameLayout;

    public AnimateStamp(ImageView imgStampCenterAnim, View vBgStampAnim, ImageView imgStampAnim, View squaredFrameLayout) {
        this.imgStampCenterAnim = imgStampCenterAnim;
        this.vBgStampAnim = vBgStampAnim;
        this.imgStampAnim = imgStampAnim;
        this.squaredFrameLayout = squaredFrameLayout;
    }

    public void start(final CallbackAnimate callback) {
        squaredFrameLayout.setVisibility(View.VISIBLE);
        vBgStampAnim.setVisibility(View.VISIBLE);
        imgStampAnim.setVisibility(View.VISIBLE);
        imgStampCenterAnim.setVisibility(View.INVISIBLE);

        vBgStampAnim.setAlpha(0f);
        vBgStampAnim.animate().alpha(1f).setDuration(DURATION);

        imgStampAnim.setAlpha(0f);
        imgStampAnim.setScaleX(3f);
        imgStampAnim.setScaleY(3f);
        imgStampAnim.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                imgStampCenterAnim.setVisibility(View.VISIBLE);
                imgStampCenterAnim.setScaleX(0.5f);
                imgStampCenterAnim.setScaleY(0.5f);
                imgStampCenterAnim.animate().scaleX(1f).scaleY(1f).setDuration(DURATION / 2).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        squaredFrameLayout.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onAnimationEnd();
                        }
                    }
                });
            }
        });
    }

    public interface CallbackAnimate {
        void onAnimationEnd();
    }
}
