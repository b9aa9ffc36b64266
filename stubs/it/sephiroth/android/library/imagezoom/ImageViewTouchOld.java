// Stands in for the older ImageViewTouch of sephiroth74's image zoom library (it.sephiroth.android.library.imagezoom;
// in no served version): the same zooming ImageView under its old name.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

public class ImageViewTouchOld extends ImageViewTouch {

    public ImageViewTouchOld(Context context) {
        super(context);
    }

    public ImageViewTouchOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
