// Hand-written binding for res/layout/activity_webview.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWebviewBinding extends AppViewBinding {

    public ActivityWebviewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
