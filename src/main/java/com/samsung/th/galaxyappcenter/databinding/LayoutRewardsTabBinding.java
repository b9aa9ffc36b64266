// Hand-written binding for res/layout/layout_rewards_tab.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the title text view of a rewards tab layout, found once in the given root.
 */
public class LayoutRewardsTabBinding extends AppViewBinding {

    public final TextView txtTitle;

    public LayoutRewardsTabBinding(DataBindingComponent component, View root) {
        super(component, root);
        // A missing txt_point-style id would leave this null; here the id is txt_title.
        txtTitle = root.findViewById(R.id.txt_title);
    }
}
