// Hand-written binding for res/layout/sample_signal_r.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SampleSignalRBinding extends AppViewBinding {

    public SampleSignalRBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
