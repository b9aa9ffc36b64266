// Hand-written binding for res/layout/view_holder_rewards.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderRewardsTabletBinding extends ViewHolderRewardsBinding {

    public ViewHolderRewardsTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
