// Hand-written binding for res/layout/view_holder_request_help_me.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderRequestHelpMeBinding extends AppViewBinding {

    public ViewHolderRequestHelpMeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
