package com.samsung.th.galaxyappcenter.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose too-long text, once setAlwaysMarquee(true), scrolls across without
 * the view having focus.
 */
public class AlwaysMarqueeTextView extends TextView {

    private boolean alwaysMarquee;

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlwaysMarquee(boolean alwaysMarquee) {
        this.alwaysMarquee = alwaysMarquee;
        if (alwaysMarquee) {
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(-1);
        }
        // the marquee runs while the view counts as selected
        setSelected(alwaysMarquee);
    }

    @Override
    public boolean isFocused() {
        return alwaysMarquee || super.isFocused();
    }
}
