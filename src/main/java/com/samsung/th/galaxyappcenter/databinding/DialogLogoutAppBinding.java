// Hand-written binding for res/layout/dialog_logout_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogLogoutAppBinding extends AppViewBinding {

    public DialogLogoutAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
