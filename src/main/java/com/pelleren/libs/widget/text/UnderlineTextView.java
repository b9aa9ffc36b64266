package com.pelleren.libs.widget.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is underlined, as a link; setUnderline(false) drops the line (a row of
 * text tabs underlines only the chosen one).
 */
public class UnderlineTextView extends TextView {

    public UnderlineTextView(Context context) {
        super(context);
        setUnderline(true);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUnderline(true);
    }

    public void setUnderline(boolean underline) {
        int flags = getPaintFlags();
        setPaintFlags(underline ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
