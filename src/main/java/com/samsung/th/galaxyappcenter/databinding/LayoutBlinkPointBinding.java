// Hand-written binding for res/layout/layout_blink_point.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the point text view; LayoutToastBinding builds one from its layout_blink_point view, so
 * the lookup searches only that subtree.
 */
public class LayoutBlinkPointBinding extends AppViewBinding {

    public final TextView txtPoint;

    public LayoutBlinkPointBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The field is null if no view with id txt_point is under the root.
        txtPoint = root.findViewById(R.id.txt_point);
    }
}
