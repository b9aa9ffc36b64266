// Hand-written binding for res/layout/view_holder_history_burn_item.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderHistoryBurnItemBinding extends AppViewBinding {

    public ViewHolderHistoryBurnItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
