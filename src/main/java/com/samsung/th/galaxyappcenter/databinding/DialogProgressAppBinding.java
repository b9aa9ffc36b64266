// Hand-written binding for res/layout/dialog_progress_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogProgressAppBinding extends AppViewBinding {

    public DialogProgressAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
