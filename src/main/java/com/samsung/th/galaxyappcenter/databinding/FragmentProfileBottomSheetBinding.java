// Hand-written binding for res/layout/fragment_profile_bottom_sheet.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentProfileBottomSheetBinding extends AppViewBinding {

    public FragmentProfileBottomSheetBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
