// Hand-written binding for res/layout/view_holder_history_earn_item.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderHistoryEarnItemBinding extends AppViewBinding {

    public ViewHolderHistoryEarnItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
