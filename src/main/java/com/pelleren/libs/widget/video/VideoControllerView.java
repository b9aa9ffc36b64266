package com.pelleren.libs.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The controls laid over a playing video: show() brings them up and they hide again after a few
 * seconds without another show().
 */
public class VideoControllerView extends FrameLayout {

    private static final int DEFAULT_TIMEOUT_MS = 3000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public VideoControllerView(Context context) {
        super(context);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, DEFAULT_TIMEOUT_MS);
    }
}
