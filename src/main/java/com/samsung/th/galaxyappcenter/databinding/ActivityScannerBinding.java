// Hand-written binding for res/layout/activity_scanner.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Keeps only the scanner container. It is typed ViewGroup, so the view under scanner_container
 * must be a ViewGroup or construction throws ClassCastException.
 */
public class ActivityScannerBinding extends AppViewBinding {

    public final ViewGroup scannerContainer;

    public ActivityScannerBinding(DataBindingComponent component, View root) {
        super(component, root);
        scannerContainer = root.findViewById(R.id.scanner_container);
    }
}
