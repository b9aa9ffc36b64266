// Hand-written binding for res/layout/activity_edit_profile.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Exposes only the included toolbar and the txt_internet text. It has no model setter, so the
 * caller works with toolbarMain directly.
 */
public class ActivityEditProfileBinding extends AppViewBinding {

    public final LayoutToolbarBinding toolbarMain;
    public final TextView txtInternet;

    public ActivityEditProfileBinding(DataBindingComponent component, View root) {
        super(component, root);
        // If the txt_internet view is not a TextView, the implied cast throws ClassCastException
        // when this constructor runs.
        toolbarMain = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar_main));
        txtInternet = root.findViewById(R.id.txt_internet);
    }
}
