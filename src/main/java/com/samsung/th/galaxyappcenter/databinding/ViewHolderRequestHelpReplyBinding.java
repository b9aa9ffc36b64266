// Hand-written binding for res/layout/view_holder_request_help_reply.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderRequestHelpReplyBinding extends AppViewBinding {

    public ViewHolderRequestHelpReplyBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
