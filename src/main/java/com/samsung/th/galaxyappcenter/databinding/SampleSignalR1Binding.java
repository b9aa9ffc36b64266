// Hand-written binding for res/layout/sample_signal_r1.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SampleSignalR1Binding extends SampleSignalRBinding {

    public SampleSignalR1Binding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
