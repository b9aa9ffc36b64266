// Hand-written binding for res/layout/layout_toast.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the toast message text and wraps the included blink-point layout in a nested
 * LayoutBlinkPointBinding built with the same component.
 */
public class LayoutToastBinding extends AppViewBinding {

    public final TextView txtMessage;
    public final LayoutBlinkPointBinding layoutBlinkPoint;

    public LayoutToastBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtMessage = root.findViewById(R.id.txt_message);
        // The layout must contain layout_blink_point, because the nested constructor looks up
        // txt_point inside that view.
        layoutBlinkPoint = new LayoutBlinkPointBinding(component, root.findViewById(R.id.layout_blink_point));
    }
}
