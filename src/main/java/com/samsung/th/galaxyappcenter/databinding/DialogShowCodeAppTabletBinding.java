// Hand-written binding for res/layout/dialog_show_code_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogShowCodeAppTabletBinding extends DialogShowCodeAppBinding {

    public DialogShowCodeAppTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
