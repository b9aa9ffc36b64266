// Hand-written binding for res/layout/view_holder_profile_notification.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderProfileNotificationBinding extends AppViewBinding {

    public ViewHolderProfileNotificationBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
