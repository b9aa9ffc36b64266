// Hand-written binding for res/layout/view_holder_winner.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderWinnerBinding extends AppViewBinding {

    public ViewHolderWinnerBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
