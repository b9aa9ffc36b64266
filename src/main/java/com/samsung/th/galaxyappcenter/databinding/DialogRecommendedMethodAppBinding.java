// Hand-written binding for res/layout/dialog_recommended_method_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogRecommendedMethodAppBinding extends AppViewBinding {

    public DialogRecommendedMethodAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
