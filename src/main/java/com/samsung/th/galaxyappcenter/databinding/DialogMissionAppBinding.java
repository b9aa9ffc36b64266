// Hand-written binding for res/layout/dialog_mission_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogMissionAppBinding extends AppViewBinding {

    public DialogMissionAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
