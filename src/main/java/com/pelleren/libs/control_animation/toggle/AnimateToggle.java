package com.pelleren.libs.control_animation.toggle;

import android.app.Activity;
import android.view.View;

/**
 * Fades a collapsible panel between its open look (full opacity) and its closed look (dimmed),
 * alongside the resize its screen runs. The panel starts closed.
 */
public class AnimateToggle {

    private static final float ALPHA_OPEN = 1f;
    private static final float ALPHA_CLOSED = 0.6f;
    private static final long DURATION = 300;

    private final View view;
    private final Activity activity;

    public AnimateToggle(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Puts the panel in its closed look at once.
     */
    public void run() {
        if (view != null) {
            view.animate().cancel();
            view.setAlpha(ALPHA_CLOSED);
        }
    }

    public void open() {
        animateTo(ALPHA_OPEN);
    }

    public void close() {
        animateTo(ALPHA_CLOSED);
    }

    private void animateTo(float alpha) {
        if (view != null && activity != null && !activity.isFinishing()) {
            view.animate().alpha(alpha).setDuration(DURATION).start();
        }
    }
}
