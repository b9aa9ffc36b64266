// Hand-written binding for res/layout/view_holder_home_dashboard1.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the banner image of one home dashboard row, found once in the given root view.
 */
public class ViewHolderHomeDashboard1Binding extends AppViewBinding {

    public final ImageView imgBanner;

    public ViewHolderHomeDashboard1Binding(DataBindingComponent component, View root) {
        super(component, root);
        // The field is null if img_banner is missing from the row layout.
        imgBanner = root.findViewById(R.id.img_banner);
    }
}
