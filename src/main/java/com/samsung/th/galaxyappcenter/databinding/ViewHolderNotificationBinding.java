// Hand-written binding for res/layout/view_holder_notification.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderNotificationBinding extends AppViewBinding {

    public ViewHolderNotificationBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
