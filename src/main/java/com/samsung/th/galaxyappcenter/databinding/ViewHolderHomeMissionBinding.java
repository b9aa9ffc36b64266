// Hand-written binding for res/layout/view_holder_home_mission.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderHomeMissionBinding extends AppViewBinding {

    public ViewHolderHomeMissionBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
